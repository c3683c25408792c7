/*
 * Starts a Spring Boot application that also serves two anonymous GET endpoints. "/" points the
 * template's shared Lettuce connection factory at database 8 and writes key "test" there. "/redis"
 * delegates to SampleService. main prints the sample URL using the configured server port.
 */
package cn.pelvimex.framework.boot.sample.data.redis;

import cn.pelvimex.framework.boot.annotation.AnonymousAccess;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.core.env.Environment;
import org.springframework.data.redis.connection.lettuce.LettuceConnectionFactory;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 启动项目
 */
@SpringBootApplication
@RestController
public class ZiyiDataRedisSampleApplication {
    private static final Logger log = LoggerFactory.getLogger(ZiyiDataRedisSampleApplication.class);
    private final SampleService sampleService;
    private final StringRedisTemplate stringRedisTemplate;

    public ZiyiDataRedisSampleApplication(SampleService sampleService, StringRedisTemplate stringRedisTemplate) {
        this.sampleService = sampleService;
        this.stringRedisTemplate = stringRedisTemplate;
    }

    public static void main(String[] args) {
        SpringApplication app = new SpringApplication(ZiyiDataRedisSampleApplication.class);
        // Starts the context and the web server. If server.port is not set, getProperty returns
        // null and the printed URL shows "null".
        Environment env = app.run(args).getEnvironment();

        log.info("「「「「「 ZiyiBoot Data Redis Sample Application启动完成.」」」」」");
        System.out.println("路径: \t\thttp://localhost:" + env.getProperty("server.port") + "/redis");
    }

    @GetMapping("/")
    @AnonymousAccess
    public String index() {
        // The cast assumes a Lettuce-backed template. A null factory is rejected on the next line
        // with the given message.
        LettuceConnectionFactory redisConnectionFactory = (LettuceConnectionFactory) stringRedisTemplate.getConnectionFactory();
        Objects.requireNonNull(redisConnectionFactory, "redis connection factory cannot null");
        // The factory is shared and is never switched back, so later operations through it stay on
        // database 8.
        redisConnectionFactory.setDatabase(8);
        // Drops the shared connection and rebuilds the client, whose address carries the database
        // index, so that connections opened afterwards use the new database index.
        redisConnectionFactory.resetConnection();
        redisConnectionFactory.afterPropertiesSet();
        stringRedisTemplate.setConnectionFactory(redisConnectionFactory);
        // This lands in database 8 only because the client was rebuilt above.
        stringRedisTemplate.opsForValue().set("test", "test");
        return "Backend service started successfully";
    }

    @GetMapping("/redis")
    @AnonymousAccess
    public Object redis(){
        return sampleService.redis();
    }
}
