/*
 * Holds a shared ExampleMatcher for Spring Data query-by-example lookups.
 */
package cn.pelvimex.framework.boot.autoconfigure.data.mongo;

import org.springframework.data.domain.ExampleMatcher;

/**
 * 定义常量
 *
 *
 */
public class Constants {


    /**
     * String properties match as case-insensitive substrings, so a probe of "ab" matches "xABy".
     */
    public static final ExampleMatcher EXAMPLE_MATCHER = ExampleMatcher.matching()
            .withStringMatcher(ExampleMatcher.StringMatcher.CONTAINING)//改变默认字符串匹配方式：模糊查询
            .withIgnoreCase(true);

}
