/*
 * Starts a Spring application that also serves two GET endpoints. One returns a fixed status text,
 * and the other writes two sample entities to MongoDB through SampleService. After startup, main
 * prints the URL of that MongoDB endpoint, built from the server.port property.
 */
package cn.pelvimex.framework.boot.sample.data.mongodb;

import cn.pelvimex.framework.boot.annotation.AnonymousAccess;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.core.env.Environment;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@SpringBootApplication
@RestController
public class ZiyiDataMongodbSampleApplication {

    private static final Logger log = LoggerFactory.getLogger(ZiyiDataMongodbSampleApplication.class);
    private final SampleService sampleService;
    public ZiyiDataMongodbSampleApplication(SampleService sampleService) {
        this.sampleService = sampleService;
    }

    @SuppressWarnings("all")
    public static void main(String[] args) {
        SpringApplication app = new SpringApplication(ZiyiDataMongodbSampleApplication.class);
        // run starts the context and returns only after startup finishes. Its environment supplies
        // server.port, which Environment returns as null when unset, so the printed URL would then
        // contain "null".
        Environment env = app.run(args).getEnvironment();
        log.info("「「「「「 启动完成.」」」」」");
        System.out.println("文档路径: " + "\t\thttp://localhost:" + env.getProperty("server.port") + "/mongodb");
    }

    @GetMapping("/")
    @AnonymousAccess
    public String index() {
        return "Backend service started successfully";
    }

    @GetMapping("/mongodb")
    @AnonymousAccess
    public String mongodb() {
        SampleEntity sampleEntity1 = new SampleEntity("ziyi-boot-test");
        // Fixing the id at "2" lets MongoTemplate.save replace that same document on repeated
        // requests instead of adding new ones.
        sampleEntity1.setId("2");
        SampleEntity sampleEntity2 = new SampleEntity("ziyi-boot-mongodb");
        sampleService.save(sampleEntity1);
        sampleService.save(sampleEntity2);
        return "success";
    }
}
