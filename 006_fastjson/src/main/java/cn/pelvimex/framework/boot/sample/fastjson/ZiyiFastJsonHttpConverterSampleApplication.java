/*
 * Spring Boot entry point that is also a REST controller. main starts the application and prints
 * the /json address, which is built from the server.port property. The GET handlers return a fixed
 * text at the root path and a ZiyiDataResponse wrapping a filled SampleEntity at /json.
 */
package cn.pelvimex.framework.boot.sample.fastjson;

import cn.pelvimex.framework.boot.annotation.AnonymousAccess;
import cn.pelvimex.framework.boot.model.ZiyiDataResponse;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.core.env.Environment;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 应用启动类
 */
@SpringBootApplication
@RestController
public class ZiyiFastJsonHttpConverterSampleApplication {

    private final static Logger log = LoggerFactory.getLogger(ZiyiFastJsonHttpConverterSampleApplication.class);

    public static void main(String[] args) {
        SpringApplication app = new SpringApplication(ZiyiFastJsonHttpConverterSampleApplication.class);
        Environment env = app.run(args).getEnvironment();
        log.info("「「「「Ziyi Boot Http Converter Sample Application 启动完成.」」」」」");
        // If server.port is not set, getProperty returns null and string concatenation prints the
        // literal "null" as the port.
        System.out.println("项目地址: \t\thttp://localhost:" + env.getProperty("server.port") + "/json");
    }

    @GetMapping("/")
    @AnonymousAccess
    public String index() {
        return "Backend service started successfully";
    }

    @GetMapping("/json")
    public ZiyiDataResponse<SampleEntity> jsonResult() {
        SampleEntity sampleEntity = new SampleEntity();
        // The String constructor keeps the exact decimal 23.5599 with scale 4.
        sampleEntity.setDecimalValue(new BigDecimal("23.5599"));
        sampleEntity.setCodePhose("12345678901");
        return new ZiyiDataResponse<>(sampleEntity);
    }

}
