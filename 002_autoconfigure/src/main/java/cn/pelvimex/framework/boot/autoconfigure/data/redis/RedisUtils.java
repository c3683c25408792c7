/*
 * Gives static Redis access over one RedisTemplate and switches the logical database on the
 * template's Lettuce factory. init must run before any other call, because every method reads the
 * static template. A switch affects every user of that factory.
 */
package cn.pelvimex.framework.boot.autoconfigure.data.redis;

import java.util.concurrent.TimeUnit;

import org.springframework.data.redis.connection.lettuce.LettuceConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;

/**
 * Redis 工具：切换数据库、读写
 * 切换数据库会改变模板共用的连接工厂，之后所有操作都落在该库，直到 resetDatabase
 */
public class RedisUtils {

    private static RedisTemplate<String, Object> template;

    private static int defaultDbIndex;

    private RedisUtils() {
    }

    public static void init(RedisTemplate<String, Object> redisTemplate, int dbIndex) {
        template = redisTemplate;
        defaultDbIndex = dbIndex;
    }

    public static void setDatabase(int dbIndex) {
        // Expects a Lettuce-backed template; any other factory type fails this cast.
        LettuceConnectionFactory factory = (LettuceConnectionFactory) template.getConnectionFactory();
        factory.setDatabase(dbIndex);
        // Drops the shared connection so the next operation cannot reuse one bound to the old
        // database.
        factory.resetConnection();
        // 库号在客户端创建时写入连接地址，重建客户端后新连接才落在该库
        factory.afterPropertiesSet();
    }

    public static void resetDatabase() {
        setDatabase(defaultDbIndex);
    }

    /**
     * 写入，过期时间单位：秒
     */
    public static void set(String key, Object value, long seconds) {
        // Writes the value with a time-to-live in seconds, using the template's serializers.
        template.opsForValue().set(key, value, seconds, TimeUnit.SECONDS);
    }

    public static Object get(String key) {
        // Returns null when the key is absent or expired.
        return template.opsForValue().get(key);
    }
}
