/*
 * Holds the settings under ziyi.data.redis: whether FastJson replaces Jackson for Redis values,
 * and the cache entry lifetime in seconds, 1800 by default.
 */
package cn.pelvimex.framework.boot.autoconfigure.data.redis;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

@Data
@ConfigurationProperties(prefix = "ziyi.data.redis")
public class ZiyiRedisProperties {

    /**
     * 是否用fastJson做为redis值的序列化
     */
    private boolean fastJson = false;
    /**
     * 默认过期时间 秒
     */
    private int defaultExpireTime=1800;
}
