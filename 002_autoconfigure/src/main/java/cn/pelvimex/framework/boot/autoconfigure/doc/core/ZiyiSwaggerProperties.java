/*
 * Binds settings under ziyi.doc.swagger into a Lombok bean whose defaults are: automatic setup on,
 * group name ziyi-boot, and a nested API-info object present from the start. The prefix here is a
 * literal equal to Constants.SWAGGER_PREFIX, so the two must be kept in step.
 */
package cn.pelvimex.framework.boot.autoconfigure.doc.core;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.NestedConfigurationProperty;

@Data
@ConfigurationProperties(prefix = "ziyi.doc.swagger")
public class ZiyiSwaggerProperties {

    public static final String DEFAULT_GROUP_NAME = "ziyi-boot";

    /**
     * 是否开启Swagger
     */
    private boolean auto = true;

    /**
     * Host
     */
    private String host;

    /**
     * 包路径
     */
    private String basePackage;

    /**
     * 分组名称
     */
    private String groupName = DEFAULT_GROUP_NAME;

    /**
     * API信息配置
     */
    private @NestedConfigurationProperty ZiyiApiInfo apiInfo = new ZiyiApiInfo();

}
