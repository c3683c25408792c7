package cn.pelvimex.framework.boot.autoconfigure.fastjson;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * FastJson配置属性
 */
@Data
@ConfigurationProperties(prefix = "ziyi.fast-json.http-message-converter")
public class FastJsonProperties {
    /**
     * 是否开启使用fastJson转换器
     */
    private boolean enable;
    /**
     * 配置序列到Json字段时：蛇形行转换
     */
    private boolean snakeCase;
    /**
     * 配置序列到Json字段时：禁止使用默认的Map
     */
    private boolean serializerMap;
    /**
     * 配置序列到Json字段时：禁止使用默认的枚举
     */
    private boolean serializerEnum;
    /**
     * 配置序列到Json字段时：禁止使用默认的List
     */
    private boolean serializerList = true;
    /**
     * 配置序列到Json字段时：禁止使用默认的String
     */
    private boolean serializerString;
    /**
     * 配置序列到Json字段时：禁止使用默认的Number
     */
    private boolean serializerNumber;
    /**
     * 配置序列到Json字段时：禁止使用默认的Boolean
     */
    private boolean serializerBoolean = true;
    /**
     * 配置序列到Json字段时：SerializerFeature.SkipTransientField，
     * skip static fields or transient fields
     */
    private boolean serializerSkip = true;
    /**
     * 配置序列到Json字段时：SerializerFeature.SortField
     */
    private boolean serializerSort;
    /**
     * 配置序列到Json字段时：禁止使用默认的Class类型序列化
     */
    private boolean serializerClass;
    /**
     * 配置序列到Json字段时：日期格式类型 SerializerFeature.WriteDateUseDateFormat，
     * 如：yyyy/MM/dd HH:mm:ss
     */
    private boolean serializerDate;
    /**
     * 配置序列到Json字段时：字符串里面双斜杆去掉单斜杠 SerializerFeature.WriteSlashAsSpecial
     */
    private boolean serializerSlash;
    /**
     * 配置序列到Json字段时：fastjson序列化默认配置
     */
    private boolean serializerDefault;
}
