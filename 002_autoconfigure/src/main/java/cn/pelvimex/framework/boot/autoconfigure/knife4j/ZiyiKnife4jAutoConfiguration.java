/*
 * Sets up Swagger 2 documentation with Knife4j when the Springfox Swagger classes are on the
 * classpath and ziyi.knife4j.enable is true or unset. Bound properties come in through the
 * constructor, which keeps the swagger group and the bean factory. docket() and apiInfo() turn
 * these into the document definition, and three more beans build the Markdown, Basic-auth and
 * production filters from the same properties. As a WebMvcConfigurer it also exempts the
 * documentation URLs from the interceptors already in the registry.
 */
package cn.pelvimex.framework.boot.autoconfigure.knife4j;

import com.github.xiaoymin.knife4j.spring.filter.ProductionSecurityFilter;
import com.github.xiaoymin.knife4j.spring.filter.SecurityBasicAuthFilter;
import com.github.xiaoymin.knife4j.spring.model.MarkdownFiles;

import java.lang.reflect.Field;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.boot.autoconfigure.AutoConfigurationPackages;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.util.ReflectionUtils;
import org.springframework.web.servlet.config.annotation.InterceptorRegistration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

import springfox.bean.validators.configuration.BeanValidatorPluginsConfiguration;
import springfox.documentation.builders.ApiInfoBuilder;
import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger.configuration.SwaggerCommonConfiguration;
import springfox.documentation.swagger2.configuration.Swagger2DocumentationConfiguration;
import springfox.documentation.swagger2.web.Swagger2ControllerWebMvc;

/**
 * Knife4j基础配置类
 */
@Configuration
@EnableConfigurationProperties(ZiyiKnife4jProperties.class)
@ConditionalOnClass(value = {SwaggerCommonConfiguration.class, Swagger2DocumentationConfiguration.class, Swagger2ControllerWebMvc.class})
@ConditionalOnProperty(prefix = ZiyiKnife4jProperties.ZIYI_BOOT_API_PREFIX, name = "enable", havingValue = "true",
        matchIfMissing = true)
@ComponentScan(value = {"com.github.xiaoymin.knife4j.spring.plugin"})
@Import({Swagger2DocumentationConfiguration.class, BeanValidatorPluginsConfiguration.class})
public class ZiyiKnife4jAutoConfiguration implements WebMvcConfigurer {

    private static final Logger log = LoggerFactory.getLogger(ZiyiKnife4jAutoConfiguration.class);

    private final ZiyiKnife4jProperties knife4jProperties;
    // The swagger group is read once here; the properties class holds it in a final field, so this
    // reference stays the same object that binding fills.
    private final ZiyiKnife4jProperties.ZiyiSwaggerProperties swaggerProperties;
    private final BeanFactory beanFactory;

    public ZiyiKnife4jAutoConfiguration(ZiyiKnife4jProperties knife4jProperties, BeanFactory beanFactory) {

        this.knife4jProperties = knife4jProperties;
        this.swaggerProperties = knife4jProperties.getSwagger();
        this.beanFactory = beanFactory;
    }

    @Bean
    public Docket docket() {
        // With no configured base package, the first auto-configuration package is scanned
        // instead, normally the main application class's package; e.g. an application class in
        // com.example.shop makes com.example.shop the scanned root. AutoConfigurationPackages.get
        // throws IllegalStateException if no package was registered.
        String basePackage = swaggerProperties.getBasePackage();
        if (StringUtils.isEmpty(basePackage)) {
            basePackage = AutoConfigurationPackages.get(this.beanFactory).get(0);
        }
        // Only the package filter narrows the handlers; every path under that package is
        // documented.
        return new Docket(DocumentationType.SWAGGER_2)
                .apiInfo(apiInfo())
                .select()
                .apis(RequestHandlerSelectors.basePackage(basePackage))
                .paths(PathSelectors.any())
                .build();
    }

    /**
     * 接口文档的md配置类
     *
     * @return MarkdownFiles
     */
    @Bean(initMethod = "init")
    public MarkdownFiles markdownFiles() {
        // An unset markdowns value becomes an empty string, so MarkdownFiles is never given null
        // before Spring calls its init method.
        return new MarkdownFiles(knife4jProperties.getMarkdowns() == null ? "" : knife4jProperties.getMarkdowns());
    }


    /**
     * 接口文档的Basic认证过滤器
     *
     * @return SecurityBasicAuthFilter
     */
    @Bean
    public SecurityBasicAuthFilter securityBasicAuthFilter() {
        // Enable flag, user name and password come from ziyi.knife4j.basic.*; with the defaults
        // the filter is built with enable false.
        return knife4jProperties.getBasic().toKnife4jAuthFilter();
    }

    /**
     * 生产环境屏蔽接口文档
     *
     * @return ProductionSecurityFilter
     */
    @Bean
    public ProductionSecurityFilter productionSecurityFilter() {
        // Passes the production flag to the Knife4j filter that blocks the documentation; it is
        // false unless set, since the boolean field has no initializer.
        return new ProductionSecurityFilter(knife4jProperties.isProduction());
    }


    private ApiInfo apiInfo() {
        // getContact() never returns null here, because the contact group is a final field created
        // with the properties object.
        return new ApiInfoBuilder()
                .title(swaggerProperties.getTitle())
                .description(swaggerProperties.getDescription())
                .version(swaggerProperties.getVersion())
                .license(swaggerProperties.getLicense())
                .licenseUrl(swaggerProperties.getLicenseUrl())
                .contact(swaggerProperties.getContact().toSwaggerContact())
                .build();
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        try {
            // InterceptorRegistry offers no getter for its registrations, so the field is read by
            // reflection; the true flag forces access to it despite its visibility.
            Field registrationsField = FieldUtils.getField(InterceptorRegistry.class, "registrations", true);
            List<InterceptorRegistration> registrations = (List<InterceptorRegistration>) ReflectionUtils.getField(registrationsField,
                    registry);
            // Only registrations present when this method runs are changed; interceptors added by
            // configurers called later do not get these exclusions. Each one skips the Swagger UI,
            // webjar, v2 and v3 API-doc and doc.html paths.
            if (registrations != null) {
                for (InterceptorRegistration interceptorRegistration : registrations) {
                    interceptorRegistration
                            .excludePathPatterns("/swagger**/**")
                            .excludePathPatterns("/webjars/**")
                            .excludePathPatterns("/v2/**")
                            .excludePathPatterns("/v3/**")
                            .excludePathPatterns("/META-INF/resources/webjars/**")
                            .excludePathPatterns("/doc.html");
                }
            }

        } catch (Exception e) {
            // Any reflection failure is printed and swallowed, leaving the interceptors as
            // registered, and startup continues.
            e.printStackTrace();
        }
    }
}
