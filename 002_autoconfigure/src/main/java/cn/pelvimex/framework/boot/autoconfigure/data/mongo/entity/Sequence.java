/*
 * Maps a MongoDB document in the ziyi_mongo_sequence collection that pairs a collection name with
 * a long counter.
 */
package cn.pelvimex.framework.boot.autoconfigure.data.mongo.entity;

import java.io.Serializable;

import lombok.Data;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * 自增长，序列类
 *
 */
@Data
// 用于将类标记为 持久化的 java 对象
@Document(collection = "ziyi_mongo_sequence")
public class Sequence implements Serializable {


    /**
     * Marked as the document identifier and stored as the document's _id.
     */
    @Id
    private String id;

    /**
     * 集合名称字段名
     */
    @Field
    private String collName;

    /**
     * 全局自增长ID字段名
     */
    @Field
    private long incId;

}
