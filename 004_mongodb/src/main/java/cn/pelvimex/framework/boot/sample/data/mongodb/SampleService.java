/*
 * Hands each entity to the injected MongoTemplate's save, so the persistence behaviour is that
 * template's.
 */
package cn.pelvimex.framework.boot.sample.data.mongodb;

import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.stereotype.Service;

@Service
public class SampleService {
    private final MongoTemplate template;

    public SampleService(MongoTemplate template) {
        this.template = template;
    }

    public void save(SampleEntity sampleEntity) {
        template.save(sampleEntity);
    }

}
