package cn.pelvimex.framework.boot.util.reflect;

import cn.hutool.core.util.ReflectUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.reflections.Reflections;
import org.reflections.util.ConfigurationBuilder;
import org.reflections.util.FilterBuilder;

/**
 * 反射工具
 */
public class ReflectUtils {

    private ReflectUtils() {
    }

    /**
     * 包下继承或实现 type 的类
     */
    public static <T> List<Class<? extends T>> getSubClassList(String pack, Class<T> type) {
        Reflections reflections = new Reflections(new ConfigurationBuilder().forPackage(pack)
                .filterInputsBy(new FilterBuilder().includePackage(pack)));
        return new ArrayList<>(reflections.getSubTypesOf(type));
    }

    /**
     * 对象所属类或其父类中的字段，没有则为 null
     */
    public static Field getField(Object object, String name) {
        return ReflectUtil.getField(object.getClass(), name);
    }
}
