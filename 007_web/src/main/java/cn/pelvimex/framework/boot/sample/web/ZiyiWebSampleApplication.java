/*
 * Starts a Spring Boot application whose main class is also a REST controller with Knife4j
 * enabled, then logs completion and prints the documentation page URL using the configured port.
 * The root path returns a fixed message and is marked for anonymous access.
 */
package cn.pelvimex.framework.boot.sample.web;

import cn.pelvimex.framework.boot.annotation.AnonymousAccess;
import cn.pelvimex.framework.boot.autoconfigure.knife4j.annotation.EnableZiyiKnife4j;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.core.env.Environment;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@SpringBootApplication
@EnableZiyiKnife4j
public class ZiyiWebSampleApplication {

    private static final Logger log = LoggerFactory.getLogger(ZiyiWebSampleApplication.class);

    public static void main(String[] args) {
        SpringApplication app = new SpringApplication(ZiyiWebSampleApplication.class);
        // The environment is read from the started context so the printed port reflects the
        // resolved configuration. If server.port is unset, getProperty returns null and the URL
        // shows "null".
        Environment env = app.run(args).getEnvironment();
        log.info("「「「「「 启动完成.」」」」」");
        System.out.println("文档路径: \t\thttp://localhost:" + env.getProperty("server.port") +"/doc.html");
    }

    @GetMapping("/")
    @AnonymousAccess
    public String index() {
        // Because the class is a @RestController, this string is written directly as the response
        // body.
        return "Backend service started successfully";
    }
}
