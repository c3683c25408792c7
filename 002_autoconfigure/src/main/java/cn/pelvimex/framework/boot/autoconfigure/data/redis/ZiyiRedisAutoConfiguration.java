/*
 * Sets up Redis access: a RedisTemplate with string keys and JSON values, and a Redis-backed
 * CacheManager whose entries expire after a configured number of seconds. Both beans get their
 * value serializer from getValueSerializer, which picks FastJson or Jackson according to
 * ZiyiRedisProperties. When the template bean is built, it is stored in the template field and
 * then passed, with the database index, to RedisUtils.init.
 */
package cn.pelvimex.framework.boot.autoconfigure.data.redis;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.jsontype.impl.LaissezFaireSubTypeValidator;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import lombok.Getter;
import lombok.Setter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.AutoConfigureBefore;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.data.redis.RedisAutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.cache.CacheManager;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.cache.RedisCacheConfiguration;
import org.springframework.data.redis.cache.RedisCacheManager;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisOperations;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.GenericJackson2JsonRedisSerializer;
import org.springframework.data.redis.serializer.RedisSerializationContext;
import org.springframework.data.redis.serializer.RedisSerializer;
import org.springframework.data.redis.serializer.SerializationException;
import org.springframework.data.redis.serializer.StringRedisSerializer;

/**
 * Active only when RedisOperations is on the classpath. It runs before Spring Boot's Redis
 * auto-configuration, so the redisTemplate bean here is registered first and Boot's default
 * template of that name backs off.
 */
@Getter
@Setter
@Configuration
@EnableConfigurationProperties(ZiyiRedisProperties.class)
@ConditionalOnClass(RedisOperations.class)
@AutoConfigureBefore(RedisAutoConfiguration.class)
public class ZiyiRedisAutoConfiguration {

    private static final Logger log = LoggerFactory.getLogger(ZiyiRedisAutoConfiguration.class);

    /**
     * Database index from spring.redis.database, 0 when unset; it is only passed on to
     * RedisUtils.init.
     */
    @Value("${spring.redis.database:0}")
    private int defaultDbIndex;

    /**
     * Filled by redisTemplate through the Lombok setter; it stays null until that bean method has
     * run.
     */
    private RedisTemplate<String, Object> template;

    /**
     * Bound from the ziyi.data.redis prefix; read for the serializer choice and the cache entry
     * lifetime.
     */
    private final ZiyiRedisProperties properties;

    public ZiyiRedisAutoConfiguration(ZiyiRedisProperties properties) {
        this.properties = properties;
    }

    @Bean
    public RedisTemplate<String, Object> redisTemplate(RedisConnectionFactory redisConnectionFactory){
        RedisTemplate<String, Object> redisTemplate = new RedisTemplate();
        // Keys and hash keys are stored as plain strings so they stay readable in Redis tools,
        // while values and hash values share one JSON serializer instance.
        redisTemplate.setKeySerializer(new StringRedisSerializer());
        redisTemplate.setHashKeySerializer(new StringRedisSerializer());
        RedisSerializer<Object> valueSerializer=getValueSerializer();
        redisTemplate.setValueSerializer(valueSerializer);
        redisTemplate.setHashValueSerializer(valueSerializer);
        redisTemplate.setConnectionFactory(redisConnectionFactory);
        // The field must be set before the next call, because RedisUtils.init receives the field,
        // not the local variable.
        setTemplate(redisTemplate);
        RedisUtils.init(template,defaultDbIndex);
        return redisTemplate;
    }

    /**
     * Skipped when the application already defines its own CacheManager bean.
     */
    @Bean
    @ConditionalOnMissingBean
    public CacheManager cacheManager(RedisConnectionFactory lettuceConnectionFactory) {
        RedisCacheConfiguration defaultCacheConfig= RedisCacheConfiguration.defaultCacheConfig();
        // With the default of 1800 seconds, each cache entry lives 30 minutes; a setting of 0
        // gives Duration.ZERO, which Spring Data Redis treats as no expiry. Null results are not
        // cached.
        defaultCacheConfig=defaultCacheConfig.entryTtl(Duration.ofSeconds(properties.getDefaultExpireTime()))
                .serializeKeysWith(RedisSerializationContext.SerializationPair.fromSerializer(new StringRedisSerializer()))
                .serializeValuesWith(RedisSerializationContext.SerializationPair.fromSerializer(getValueSerializer()))
                .disableCachingNullValues();
        return RedisCacheManager.builder(lettuceConnectionFactory).cacheDefaults(defaultCacheConfig).build();
    }

    /**
     * Called once per bean, so the template and the cache manager each get a separate serializer
     * instance built from the same setting.
     */
    private RedisSerializer<Object> getValueSerializer(){
        if (properties.isFastJson()){
            log.info("用FastJson做为redis值的序列化");
            return new FastJsonRedisSerializer<>(Object.class);
        }
        ObjectMapper mapper=new ObjectMapper();
        // Writes the concrete class name into each JSON object as a property for non-final types,
        // so values read back as their original classes rather than as maps.
        mapper.activateDefaultTyping(LaissezFaireSubTypeValidator.instance, ObjectMapper.DefaultTyping.NON_FINAL, JsonTypeInfo.As.PROPERTY);
        // Dates are written as ISO strings instead of numeric timestamps, and JavaTimeModule adds
        // support for java.time types.
        mapper.disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);
        mapper.registerModule(new JavaTimeModule());
        return new GenericJackson2JsonRedisSerializer(mapper);
    }


    /**
     * Value serializer based on FastJson: serialize embeds the class name through WriteClassName,
     * and deserialize parses with clazz and this instance's ParserConfig, so with clazz set to
     * Object the embedded type name decides the class of the result.
     */
    static class FastJsonRedisSerializer<T> implements RedisSerializer<T> {

        private final byte[] EMPTY_ARRAY = new byte[0];

        private final Class<T> clazz;

        private final ParserConfig parserConfig;

        public FastJsonRedisSerializer(Class<T> clazz) {
            this.clazz = clazz;
            this.parserConfig = new ParserConfig();
            this.parserConfig.setAutoTypeSupport(true);
        }

        @Override
        public byte[] serialize(T t) throws SerializationException {
            // Null becomes an empty byte array, and deserialize maps empty or null input back to
            // null, so a null value survives the round trip.
            if (t == null) {
                return EMPTY_ARRAY;
            }
            return JSON.toJSONString(t, SerializerFeature.WriteClassName).getBytes(StandardCharsets.UTF_8);
        }

        @Override
        public T deserialize(byte[] bytes) throws SerializationException {
            if (bytes == null || bytes.length <= 0) {
                return null;
            }
            // UTF-8 is used on both sides, which keeps non-ASCII text intact between serialize and
            // deserialize.
            String str = new String(bytes, StandardCharsets.UTF_8);
            return JSON.parseObject(str, clazz, parserConfig);
        }

    }


}
