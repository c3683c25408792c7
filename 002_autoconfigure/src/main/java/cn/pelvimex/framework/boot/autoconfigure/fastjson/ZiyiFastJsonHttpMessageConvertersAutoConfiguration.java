/*
 * When ziyi.fast-json.http-message-converter.enable is true and both fastjson and Reflections are
 * on the classpath, this registers an HttpMessageConverters bean before Spring Boot's own
 * converter setup runs. It does so only if no such bean already exists. The bean pairs a fastjson
 * converter limited to UTF-8 application/json with a UTF-8 String converter. The properties decide
 * snake-case naming and which serializer features are added. Every ValueFilter subclass found
 * under the application's auto-configuration packages and the built-in filter package is
 * instantiated and applied to serialization.
 */
package cn.pelvimex.framework.boot.autoconfigure.fastjson;

import cn.pelvimex.framework.boot.util.reflect.ReflectUtils;

import com.alibaba.fastjson.PropertyNamingStrategy;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.ValueFilter;
import com.alibaba.fastjson.support.config.FastJsonConfig;
import com.alibaba.fastjson.support.spring.FastJsonHttpMessageConverter;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.reflections.util.ConfigurationBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.boot.autoconfigure.AutoConfigurationPackages;
import org.springframework.boot.autoconfigure.AutoConfigureBefore;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.autoconfigure.http.HttpMessageConverters;
import org.springframework.boot.autoconfigure.http.HttpMessageConvertersAutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.util.ObjectUtils;

/*
 * <p>
 * Fastjson 默认消息转换器配置
 * 在HttpMessageConvertersAutoConfiguration之前进行注册
 * 使fastjson成为http消息转换器
 * 从自动配置包及内置filter包中加载ValueFilter
 * </p>
 */
@Configuration
@ConditionalOnClass({FastJsonHttpMessageConverter.class, ConfigurationBuilder.class})
@EnableConfigurationProperties({ZiyiFastJsonProperties.class})
@AutoConfigureBefore({HttpMessageConvertersAutoConfiguration.class})
@ConditionalOnProperty(name = "ziyi.fast-json.http-message-converter.enable", havingValue = "true")
public class ZiyiFastJsonHttpMessageConvertersAutoConfiguration {

    private static final Logger log = LoggerFactory.getLogger(ZiyiFastJsonHttpMessageConvertersAutoConfiguration.class);

    private final ZiyiFastJsonProperties properties;

    private final BeanFactory beanFactory;

    // Packages scanned for ValueFilter implementations in addition to the application's
    // auto-configuration packages.
    private static final String[] VALUE_FILTER_PACKAGE = {
            "cn.pelvimex.framework.boot.autoconfigure.fastjson.filter"
    };

    // Spring supplies the bound properties, enabled by EnableConfigurationProperties, and the bean
    // factory, which is needed later to look up the auto-configuration packages.
    public ZiyiFastJsonHttpMessageConvertersAutoConfiguration(ZiyiFastJsonProperties properties, BeanFactory beanFactory) {
        this.properties = properties;
        this.beanFactory = beanFactory;
        log.info("FastJsonHttpMessageConvertersAutoConfiguration");
    }

    // ConditionalOnMissingBean means an HttpMessageConverters bean defined elsewhere takes
    // precedence, and none of this setup runs.
    @Bean
    @ConditionalOnMissingBean
    public HttpMessageConverters fastJsonHttpMessageConverters() {
        // 1.需要定义一个converter 转换消息的对象
        FastJsonHttpMessageConverter fastConverter = new FastJsonHttpMessageConverter();
        // 2.添加 fastjson 的配置信息 比如: 是否要格式化输出以及 是否处理null等相关的数据配置
        FastJsonConfig fastJsonConfig = new FastJsonConfig();

        // A fresh SerializeConfig is installed only when snakeCase is set; otherwise
        // FastJsonConfig keeps its own serialize config. For example, a field userName is written
        // as user_name.
        if (this.properties.isSnakeCase()) {
            SerializeConfig serializeConfig = new SerializeConfig();
            serializeConfig.propertyNamingStrategy = PropertyNamingStrategy.SnakeCase;
            fastJsonConfig.setSerializeConfig(serializeConfig);
        }

        // Feature flags are resolved once here, at bean creation; changing the properties later
        // has no effect on this converter.
        fastJsonConfig.setSerializerFeatures(getSerializerFeatures());

        // 3.在convert中添加配置信息
        List<MediaType> fastMediaTypes = new ArrayList<>();
        // Restricts the fastjson converter to application/json with a UTF-8 charset.
        fastMediaTypes.add(new MediaType("application", "json", StandardCharsets.UTF_8));
        fastConverter.setSupportedMediaTypes(fastMediaTypes);

        // This throws IllegalStateException when no auto-configuration packages are registered.
        // A copy, so the filter package is not added to the shared auto-configuration packages.
        List<String> packages = new ArrayList<>(AutoConfigurationPackages.get(this.beanFactory));
        // For example, with the application rooted at com.example, the list becomes com.example
        // followed by the built-in filter package.
        packages.addAll(Arrays.asList(VALUE_FILTER_PACKAGE));

        fastJsonConfig.setSerializeFilters(getDefineFilters(packages));

        fastConverter.setFastJsonConfig(fastJsonConfig);
        // 处理String类型的返回值无法json的问题
        StringHttpMessageConverter stringConverter = new StringHttpMessageConverter(StandardCharsets.UTF_8);
        // Both are passed as additional converters, which HttpMessageConverters combines with
        // Spring Boot's default converters.
        return new HttpMessageConverters(new HttpMessageConverter<?>[]{fastConverter, stringConverter});
    }

    // Two features are always added, and each enabled property flag adds one more. With the
    // property defaults (serializerList, serializerBoolean and serializerSkip true, the rest
    // false), the array holds five entries.
    private SerializerFeature[] getSerializerFeatures() {
        List<SerializerFeature> serializerFeatures = new ArrayList<>();
        // 循环引用
        serializerFeatures.add(SerializerFeature.DisableCircularReferenceDetect);
        // 是否格式化输出
        serializerFeatures.add(SerializerFeature.PrettyFormat);

        // 是否输出值为null的字段,默认为false
        if (this.properties.isSerializerMap()) {
            serializerFeatures.add(SerializerFeature.WriteMapNullValue);
        }

        // 枚举类型使用name输出
        if (this.properties.isSerializerEnum()) {
            serializerFeatures.add(SerializerFeature.WriteEnumUsingName);
        }

        // List字段如果为null,输出为[],而非null
        if (this.properties.isSerializerList()) {
            serializerFeatures.add(SerializerFeature.WriteNullListAsEmpty);
        }

        // 字符类型字段如果为null,输出为"",而非null
        if (this.properties.isSerializerString()) {
            serializerFeatures.add(SerializerFeature.WriteNullStringAsEmpty);
        }

        // 数值字段如果为null,输出为0,而非null
        if (this.properties.isSerializerNumber()) {
            serializerFeatures.add(SerializerFeature.WriteNullNumberAsZero);
        }

        // Boolean字段如果为null,输出为false,而非null
        if (this.properties.isSerializerBoolean()) {
            serializerFeatures.add(SerializerFeature.WriteNullBooleanAsFalse);
        }

        // 是否跳过transient修饰的字段
        if (this.properties.isSerializerSkip()) {
            serializerFeatures.add(SerializerFeature.SkipTransientField);
        }

        // 按字段名排序输出
        if (this.properties.isSerializerSort()) {
            serializerFeatures.add(SerializerFeature.SortField);
        }

        // 序列化JSON时,将class的类名一起序列化
        if (this.properties.isSerializerClass()) {
            serializerFeatures.add(SerializerFeature.WriteClassName);
        }

        // 日期使用默认日期格式输出
        if (this.properties.isSerializerDate()) {
            serializerFeatures.add(SerializerFeature.WriteDateUseDateFormat);
        }

        // 使用 "/" 斜杠特殊符号对重要字符进行转义
        if (this.properties.isSerializerSlash()) {
            serializerFeatures.add(SerializerFeature.WriteSlashAsSpecial);
        }

        // 不输出值为默认值的字段
        if (this.properties.isSerializerDefault()) {
            serializerFeatures.add(SerializerFeature.NotWriteDefaultValue);
        }

        return serializerFeatures.toArray(new SerializerFeature[0]);
    }

    // Scans each package through ReflectUtils for ValueFilter subclasses, then creates each class
    // found with its no-argument constructor.
    private ValueFilter[] getDefineFilters(List<String> packages) {
        // A set, so a class reached from two overlapping packages is instantiated only once; a
        // HashSet also gives no fixed order, so filter order does not follow package order.
        Set<Class> filterClass = new HashSet<>();
        // An empty or null list yields no filters; from the single caller here, the list always
        // holds at least the built-in package.
        if (ObjectUtils.isEmpty(packages)) {
            return new ValueFilter[0];
        }
        packages.forEach(pack -> {
            filterClass.addAll(ReflectUtils.getSubClassList(pack, ValueFilter.class));
        });
        List<ValueFilter> filters = new LinkedList<>();
        filterClass.forEach(filter -> {
            try {
                // Class.newInstance needs an accessible no-argument constructor. A class that
                // cannot be created this way is logged and skipped, and startup continues without
                // it.
                filters.add((ValueFilter) filter.newInstance());
            } catch (Exception e) {
                log.error("ValueFilter new instance have error.", e);
            }
        });
        // Logs every discovered class, including any whose instantiation failed above.
        log.info("Loaded ValueFilter : {}", filterClass.toString());
        return filters.toArray(new ValueFilter[0]);
    }

}
