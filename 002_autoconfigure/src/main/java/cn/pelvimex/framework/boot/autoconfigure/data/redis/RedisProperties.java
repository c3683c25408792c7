package cn.pelvimex.framework.boot.autoconfigure.data.redis;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Redis 配置项
 */

@Data
@ConfigurationProperties(prefix = "ziyi.redis")
public class RedisProperties {

    /**
     * 是否启用fastjson作为 Redis 序列化方式，默认为：false
     */
    private boolean fastJson = false;
    /**
     * 默认过期时间
     */
    private int defaultExpireTime = 1800;
}
