package cn.pelvimex.framework.boot.sample.data.redis;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.cache.CacheManager;
import org.springframework.data.redis.core.RedisTemplate;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

@SpringBootTest(properties = {"ziyi.data.redis.fast-json=false", "ziyi.data.redis.default-expire-time=100"})
class RedisTemplateTest {

    @Autowired
    private RedisTemplate<String, Object> redisTemplate;

    @Autowired
    private CacheManager cacheManager;

    @Test
    void jacksonTemplateReadsTheObjectBackAsItsClass() {
        SampleEntity entity = new SampleEntity();
        entity.setName("jackson");
        entity.setItems(new ArrayList<>(Collections.singletonList(new SampleEntity.item("a"))));
        redisTemplate.opsForValue().set("redis-template-test", entity);
        assertEquals(entity, redisTemplate.opsForValue().get("redis-template-test"));
        redisTemplate.delete("redis-template-test");
    }

    @Test
    void cacheEntriesExpireAfterTheDefaultTime() {
        cacheManager.getCache("redis-test-cache").put("k", "v");
        Long ttl = redisTemplate.getExpire("redis-test-cache::k");
        assertTrue(ttl > 90 && ttl <= 100, "ttl " + ttl);
        assertEquals("v", cacheManager.getCache("redis-test-cache").get("k").get());
        redisTemplate.delete("redis-test-cache::k");
    }
}
