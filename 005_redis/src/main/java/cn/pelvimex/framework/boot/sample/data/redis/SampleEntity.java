/*
 * A plain object the Redis sample stores: a name, an age and a list of item objects, each holding
 * a name.
 */
package cn.pelvimex.framework.boot.sample.data.redis;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 存入 Redis 的示例对象
 */
@Data
public class SampleEntity {

    private String name;

    private int age;

    private List<item> items;

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class item {
        private String name;
    }
}
