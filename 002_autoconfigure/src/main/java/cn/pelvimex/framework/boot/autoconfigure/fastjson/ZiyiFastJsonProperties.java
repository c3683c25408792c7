/*
 * Binds the ziyi.fast-json.http-message-converter switches read by the fastjson converter
 * configuration. snakeCase selects the naming strategy, and each serializer flag adds one fastjson
 * serializer feature when true. The enable key is the one the configuration's condition checks,
 * though that condition reads the property itself.
 */
package cn.pelvimex.framework.boot.autoconfigure.fastjson;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

@Data
@ConfigurationProperties(prefix = "ziyi.fast-json.http-message-converter")
public class ZiyiFastJsonProperties {

    private boolean enable;

    private boolean snakeCase;

    private boolean serializerMap;
    /**
     * 枚举类型使用 name 输出
     */
    private boolean serializerEnum;

    /**
     * Defaults to true, like serializerBoolean and serializerSkip; all other flags default to
     * false.
     */
    private boolean serializerList = true;

    private boolean serializerString;

    private boolean serializerNumber;

    private boolean serializerBoolean = true;

    /**
     * 是否跳过 transient 修饰的字段
     */
    private boolean serializerSkip = true;

    /**
     * 按字段名排序输出
     */
    private boolean serializerSort;

    /**
     * 序列化 JSON 时，将 class 的类名一起序列化
     */
    private boolean serializerClass;

    /**
     * 日期使用默认日期格式输出
     */
    private boolean serializerDate;

    /**
     * 使用 "/" 斜杠特殊符号对重要字符进行转义
     */
    private boolean serializerSlash;

    /**
     * 不输出值为默认值的字段
     */
    private boolean serializerDefault;

}
