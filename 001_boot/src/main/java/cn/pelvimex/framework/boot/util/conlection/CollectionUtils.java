/*
 * Set difference that keeps a's elements which b does not contain, in a's order and with a's
 * duplicates.
 */
package cn.pelvimex.framework.boot.util.conlection;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 集合工具
 */
public class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * 差集：a 中不在 b 中的元素
     */
    public static <T> List<T> subtractions(Collection<T> a, Collection<T> b) {
        // Calls b.contains once per element of a.
        return a.stream().filter(e -> !b.contains(e)).collect(Collectors.toList());
    }
}
