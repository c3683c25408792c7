/*
 * Wraps Jackson parsing and writing around one shared ObjectMapper that skips unknown keys.
 * Jackson's checked failures are rethrown as ZiyiException with UTIL_ERROR.
 */
package cn.pelvimex.framework.boot.util.json;

import cn.pelvimex.framework.boot.enums.ErrorCodeEnum;
import cn.pelvimex.framework.boot.exception.ZiyiException;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON工具(Jackson)
 */
public class JsonUtils {

    /**
     * 忽略未映射的字段
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private JsonUtils() {
    }

    public static <T> T parse(String json, Class<T> clazz) {
        try {
            // An unknown key, such as a watermark object that WechatUserInfo lacks, is skipped;
            // truncated input like "{" raises ZiyiException.
            return MAPPER.readValue(json, clazz);
        } catch (JsonProcessingException e) {
            throw new ZiyiException(ErrorCodeEnum.UTIL_ERROR, e);
        }
    }

    public static String toJson(Object object) {
        try {
            return MAPPER.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            throw new ZiyiException(ErrorCodeEnum.UTIL_ERROR, e);
        }
    }
}
