package cn.pelvimex.framework.boot.sample.data.redis;

import com.alibaba.fastjson.JSON;
import io.lettuce.core.RedisClient;
import io.lettuce.core.api.StatefulRedisConnection;
import io.lettuce.core.api.sync.RedisCommands;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class RedisSampleTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    @Test
    void redisWritesToDatabaseTenAndSwitchesBack() {
        RedisClient client = RedisClient.create("redis://127.0.0.1:6379");
        try (StatefulRedisConnection<String, String> connection = client.connect()) {
            RedisCommands<String, String> redis = connection.sync();
            redis.select(10);
            // Clears both keys in database 10 first, so the assertions see only what this call
            // writes.
            redis.del("ziyi-boot", "redis-test");

            String body = rest.getForObject("/redis", String.class);
            // Both sides are parsed into JSON objects, so key order and spacing don't affect the
            // comparison.
            assertEquals(JSON.parseObject("{\"name\":\"ziyi-boot\",\"age\":2,\"items\":[{\"name\":\"ziyi-boot-common\"},"
                    + "{\"name\":\"ziyi-boot-autoconfigure\"},{\"name\":\"ziyi-boot-dependencies\"}]}"), JSON.parseObject(body));
            // The stored value is JSON text, so the string keeps its quotes.
            assertEquals("\"redis-test\"", redis.get("redis-test"));
            long ttl = redis.ttl("ziyi-boot");
            // TTL returns -1 for a key with no expiry and -2 for a missing key. Requiring 1 to 20
            // seconds proves the key exists and was given an expiry of at most 20 seconds.
            assertTrue(ttl > 0 && ttl <= 20, "ttl " + ttl);

            // Written after /redis returns; reading it back from database 0 shows the template's
            // database is 0 again.
            stringRedisTemplate.opsForValue().set("redis-sample-test", "0");
            redis.select(0);
            assertEquals("0", redis.get("redis-sample-test"));
            redis.del("redis-sample-test");
        } finally {
            // Runs even when an assertion fails, releasing the client's connections.
            client.shutdown();
        }
    }
}
