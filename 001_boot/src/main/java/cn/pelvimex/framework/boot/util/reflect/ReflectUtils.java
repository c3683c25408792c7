/*
 * Reflection helpers that list the subclasses of a type inside one package and look up a field by
 * name with a camel-case fallback; the fastjson value filters use the second one.
 */
package cn.pelvimex.framework.boot.util.reflect;

import cn.hutool.core.util.ReflectUtil;
import cn.hutool.core.util.StrUtil;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import org.reflections.Reflections;
import org.reflections.util.ConfigurationBuilder;

/**
 * 反射工具
 */
public class ReflectUtils {

    private ReflectUtils() {
    }

    /**
     * 包下继承或实现 type 的类
     * 扫描包所在的整个类路径根（Spring Boot 可执行 jar 中路径带 BOOT-INF/classes 前缀），再按类名筛选包
     */
    public static <T> List<Class<? extends T>> getSubClassList(String pack, Class<T> type) {
        Reflections reflections = new Reflections(new ConfigurationBuilder().forPackage(pack));
        // The scan covers the package's whole classpath root, so this name-prefix filter keeps
        // only the package and its subpackages; the trailing dot stops "a.b" from matching "a.bc".
        return reflections.getSubTypesOf(type).stream()
                .filter(clazz -> clazz.getName().startsWith(pack + "."))
                .collect(Collectors.toList());
    }

    /**
     * 对象所属类或其父类中的字段，没有则按驼峰形式再找（蛇形命名输出时的字段名），仍没有则为 null
     */
    public static Field getField(Object object, String name) {
        // Hutool's getField searches the class and its superclasses; if "create_time" misses, the
        // lookup retries with toCamelCase, "createTime". A null object throws
        // NullPointerException.
        Field field = ReflectUtil.getField(object.getClass(), name);
        return field != null ? field : ReflectUtil.getField(object.getClass(), StrUtil.toCamelCase(name));
    }
}
