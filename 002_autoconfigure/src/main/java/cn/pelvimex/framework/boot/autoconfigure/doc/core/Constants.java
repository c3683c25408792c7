/*
 * Holds the configuration key prefixes and full property names for the documentation settings,
 * plus one knife4j package name. Each derived key is its prefix plus a suffix, so changing a
 * prefix moves the keys built from it.
 */
package cn.pelvimex.framework.boot.autoconfigure.doc.core;

public class Constants {

    /**
     * ZiyiSpringfoxProperties
     */
    public static final String KNIFE4J_SPRINGFOX_PREFIX = "ziyi.doc.knife4j";

    /**
     * Resolves to ziyi.doc.knife4j.enabled, the key for the enabled field of the properties bound
     * under the knife4j prefix.
     */
    public static final String KNIFE4J_SPRINGFOX_PLUS_ENABLED = KNIFE4J_SPRINGFOX_PREFIX + ".enabled";

    public static final String KNIFE4J_SPRINGFOX_CORS = KNIFE4J_SPRINGFOX_PREFIX + ".cors";

    public static final String KNIFE4J_SPRINGFOX_BASIC_ENABLED = KNIFE4J_SPRINGFOX_PREFIX + ".basic.enabled";

    public static final String KNIFE4J_SPRINGFOX_PRODUCTION = KNIFE4J_SPRINGFOX_PREFIX + ".production";

    /**
     * ZiyiSpringdocProperties
     */
    public static final String SPRINGDOC_PREFIX = "ziyi.doc.springdoc";

    /**
     * ZiyiSwaggerProperties
     */
    public static final String SWAGGER_PREFIX = "ziyi.doc.swagger";

    public static final String SWAGGER_AUTO_CONFIG = SWAGGER_PREFIX + ".auto";

    /**
     * A Java package name rather than a property key.
     */
    public static final String KNIFE4J_SPRING_PLUGIN_PACKAGE = "com.github.xiaoymin.knife4j.spring.plugin";

}
