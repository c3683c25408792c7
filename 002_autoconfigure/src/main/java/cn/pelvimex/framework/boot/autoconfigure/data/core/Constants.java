/*
 * Holds the configuration property prefix for the Redis data settings.
 */
package cn.pelvimex.framework.boot.autoconfigure.data.core;

public class Constants {

    public static final String REDIS_PROPERTY_PREFIX = "ziyi.data.redis";
}
