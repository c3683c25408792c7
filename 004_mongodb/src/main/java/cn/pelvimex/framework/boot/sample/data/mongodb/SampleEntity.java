/*
 * A MongoDB document with a String id, generated on insert when null, and a name.
 */
package cn.pelvimex.framework.boot.sample.data.mongodb;

import lombok.Data;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 示例文档
 */
@Data
@Document
public class SampleEntity {

    @Id
    private String id;

    private String name;

    public SampleEntity(String name) {
        this.name = name;
    }
}
