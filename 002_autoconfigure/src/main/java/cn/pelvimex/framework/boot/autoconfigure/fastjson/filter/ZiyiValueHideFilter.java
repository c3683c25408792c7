/*
 * Fastjson value filter that masks part of an annotated String field by position: the first length
 * characters, the last length characters, or length characters from start.
 */
package cn.pelvimex.framework.boot.autoconfigure.fastjson.filter;

import cn.hutool.core.util.StrUtil;
import cn.pelvimex.framework.boot.autoconfigure.fastjson.filter.annotation.ZiyiValueHide;
import cn.pelvimex.framework.boot.util.reflect.ReflectUtils;

import com.alibaba.fastjson.serializer.ValueFilter;

import java.lang.reflect.Field;

/**
 * 按 @ZiyiValueHide 用占位符替换 String 字段的部分字符
 */
public class ZiyiValueHideFilter implements ValueFilter {

    @Override
    public Object process(Object object, String name, Object value) {
        if (!(value instanceof String)) {
            return value;
        }
        Field field = ReflectUtils.getField(object, name);
        if (field == null || !field.isAnnotationPresent(ZiyiValueHide.class)) {
            return value;
        }
        ZiyiValueHide hide = field.getAnnotation(ZiyiValueHide.class);
        String text = (String) value;
        int start;
        switch (hide.position()) {
            case FRONT:
                start = 0;
                break;
            case BEHIND:
                // Clamped at zero, so a text shorter than length is masked whole. Example: 11
                // characters with length 4 start at 7 and mask positions 7 to 10.
                start = Math.max(0, text.length() - hide.length());
                break;
            default:
                // MIDDLE, and any position not matched above, uses the annotation's start index.
                start = hide.start();
        }
        // 超出文本末尾的部分不替换
        return StrUtil.replace(text, start, start + hide.length(), hide.placeholder());
    }
}
