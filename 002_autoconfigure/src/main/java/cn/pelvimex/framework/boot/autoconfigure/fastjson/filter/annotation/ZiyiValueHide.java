package cn.pelvimex.framework.boot.autoconfigure.fastjson.filter.annotation;

import cn.pelvimex.framework.boot.autoconfigure.fastjson.filter.enums.ValueHidePositionEnum;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 敏感词汇隐藏注解：
 * 主要运用于JSONField，无需添加Fastjson的format注解，避免混淆！
 * 只适用于String！
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ZiyiValueHide {
    /**
     * 均针对String类型
     * 普通文本的隐藏处理(不支持正则表达式隐藏)
     */

    /**
     * 指定需要隐藏的长度
     *
     * @return 需要隐藏的长度
     */
    int length() default 0;

    /**
     * 起始位置(该属性仅仅FRONT/BEHIND不起效,其他均生效)
     * FRONT：起始位置，为前length个字符,该属性不起效
     * BEHIND：起始位置，为后length个字符,该属性不起效
     *
     * @return 起始位置索引
     */
    int start() default 0;

    /**
     * 隐藏的位置(default：前、中、后)
     *
     * @return 隐藏的位置
     */
    ValueHidePositionEnum position() default ValueHidePositionEnum.MIDDLE;

    /**
     * 隐藏后的占位符
     *
     * @return 占位符
     */
    char placeholder() default '*';
}
