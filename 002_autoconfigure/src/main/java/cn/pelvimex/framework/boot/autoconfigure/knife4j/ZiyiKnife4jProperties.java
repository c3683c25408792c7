/*
 * Holds the settings bound under ziyi.knife4j and turns groups of them into Knife4j and Springfox
 * objects. Two top-level values sit beside nested groups for Basic auth and Swagger metadata, and
 * the Swagger group in turn holds contact and authorization groups. Each nested group is created
 * once in a final field, so binding fills it in place through its getter, and Lombok generates no
 * setter for it. The converter methods build a filter, an ApiKey and a Contact from the field
 * values at the time of the call.
 */
package cn.pelvimex.framework.boot.autoconfigure.knife4j;

import com.github.xiaoymin.knife4j.spring.filter.SecurityBasicAuthFilter;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

import org.springframework.boot.context.properties.ConfigurationProperties;

import springfox.documentation.service.ApiKey;
import springfox.documentation.service.Contact;

/**
 * ZiyiBoot-API Knife4j配置类
 */
@Data
@ConfigurationProperties(prefix = ZiyiKnife4jProperties.ZIYI_BOOT_API_PREFIX)
public class ZiyiKnife4jProperties {

    /**
     * Also used by the auto-configuration's enable condition; e.g. ziyi.knife4j.swagger.title sets
     * the document title and ziyi.knife4j.basic.enable the Basic-auth switch.
     */
    public static final String ZIYI_BOOT_API_PREFIX = "ziyi.knife4j";

    private final ZiyiKnife4jHttpBasic basic = new ZiyiKnife4jHttpBasic();

    private final ZiyiSwaggerProperties swagger = new ZiyiSwaggerProperties();

    /**
     * 是否为生产环境(生产环境屏蔽接口文档)
     */
    private boolean production;

    /**
     * Markdown接口文档目录
     */
    private String markdowns;


    /**
     * Bound from ziyi.knife4j.basic.*; the defaults apply whenever a key is left unset.
     */
    @Getter
    @Setter
    public static class ZiyiKnife4jHttpBasic {

        /**
         * 默认关闭Basic认证功能
         */
        private boolean enable = false;

        /**
         * 默认Basic认证用户名
         */
        private String username = "ziyi";

        /**
         * 默认Basic认证密码
         */
        private String password = "CHANGE_ME";


        /**
         * Builds a new filter on each call from the current values; with the defaults it is
         * created disabled.
         */
        public SecurityBasicAuthFilter toKnife4jAuthFilter() {
            return new SecurityBasicAuthFilter(enable, username, password);
        }

    }

    /**
     * swagger 配置属性
     */
    @Getter
    @Setter
    public static class ZiyiSwaggerProperties {

        /**
         * api扫描包根路径
         */
        private String basePackage;

        /**
         * api标题
         */
        private String title = "ZiyiBoot快速集成Swagger+Knife4j文档";

        /**
         * api描述
         */
        private String description = "ZiyiBoot通过自动化配置快速集成Swagger2+Knife4j文档，仅需一个注解、一个依赖即可。";

        /**
         * api版本信息
         */
        private String version = "1.0.0";

        /**
         * api证书license
         */
        private String license = "Example Author";

        /**
         * api证书urL
         */
        private String licenseUrl = "";


        /**
         * 创建人员(联系人)
         */
        private final ZiyiContact contact = new ZiyiContact();

        /**
         * api认证头的一些信息,注意,这里仅仅是Swagger接口文档级别的认证
         */
        private final Authorization authorization = new Authorization();

    }


    /**
     * Bound from ziyi.knife4j.swagger.authorization.* through the final field of the swagger
     * group.
     */
    @Getter
    @Setter
    public static class Authorization {
        /**
         * Swagger接口认证API名称
         */
        private String name = "ZiyiBoot Security Oauth 认证头信息";

        /**
         * Swagger认证的请求头名称
         */
        private String keyName = "Authorization";

        /**
         * API的授权范围
         * 默认规则为：支持任意请求
         */
        private String authRegex = "^.*$";


        /**
         * Passes name, keyName and authRegex to the ApiKey constructor in that order, creating a
         * new key on each call.
         */
        public ApiKey toSwaggerApiKey() {
            return new ApiKey(name, keyName, authRegex);
        }
    }

    @Getter
    @Setter
    public static class ZiyiContact {
        /**
         * 创建人员
         */
        private String name = "Example Author";
        /**
         * 创建人员网站
         */
        private String website = "https://author-blog.example/";

        /**
         * 创建人员邮箱
         */
        private String email = "author@mail.example";

        /**
         * Creates a new Contact on each call from name, website and email; apiInfo() in the
         * auto-configuration uses it for the document's contact.
         */
        public Contact toSwaggerContact() {
            return new Contact(name, website, email);
        }
    }

}
