/*
 * Registers the auto-increment save listener when Spring Data MongoDB is on the classpath, and
 * wires it with the MongoOperations bean that keeps the counters.
 */
package cn.pelvimex.framework.boot.autoconfigure.data.mongo;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.mongodb.core.MongoOperations;

/**
 * Mongo 自增长
 */
@Configuration
@ConditionalOnClass(MongoOperations.class)
public class ZiyiMongoAutoConfiguration {

    @Bean
    public ZiyiMongoAutoIncrementListener ziyiMongoAutoIncrementListener(MongoOperations mongoOperations) {
        return new ZiyiMongoAutoIncrementListener(mongoOperations);
    }
}
