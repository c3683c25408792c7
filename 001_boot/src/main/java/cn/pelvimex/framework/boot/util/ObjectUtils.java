/*
 * Static helpers over objects that expose an id or a parent id through the two nested interfaces.
 * They project a collection to its ids or pids in order, and they drop list entries whose id
 * repeats.
 */
package cn.pelvimex.framework.boot.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 对象工具：按 id / pid 处理集合
 */
public class ObjectUtils {

    private ObjectUtils() {
    }

    /**
     * 有 id 的对象
     */
    public interface HasId<ID> {
        ID getId();
    }

    /**
     * 有父级 id 的对象
     */
    public interface HasPid<ID> {
        ID getPid();
    }

    /**
     * Keeps the input order and any duplicates; a null id appears as a null entry.
     */
    public static <ID> List<ID> getIds(Collection<? extends HasId<ID>> list) {
        return list.stream().map(HasId::getId).collect(Collectors.toList());
    }

    public static <ID> List<ID> getPids(Collection<? extends HasPid<ID>> list) {
        return list.stream().map(HasPid::getPid).collect(Collectors.toList());
    }

    /**
     * 按 id 去重，保留第一个
     */
    public static <T extends HasId<?>> List<T> distinctById(List<T> list) {
        // Ids are compared by equals and hashCode, and a null id counts as one value. Example: ids
        // 1, 2, 1 keep the first and second elements, and only the first element with a null id is
        // kept.
        Set<Object> ids = new HashSet<>();
        List<T> result = new ArrayList<>();
        for (T t : list) {
            if (ids.add(t.getId())) {
                result.add(t);
            }
        }
        return result;
    }
}
