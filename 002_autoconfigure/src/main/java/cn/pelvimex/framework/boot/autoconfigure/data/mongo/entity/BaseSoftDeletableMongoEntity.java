package cn.pelvimex.framework.boot.autoconfigure.data.mongo.entity;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 抽取mongodb 可软删除的基础类
 *
 */
@Getter
@Setter
@ToString
public class BaseSoftDeletableMongoEntity<ID>  extends BaseMongoEntity<ID> implements Serializable {
    /**
     * 软删除记录，删除时间值
     */
    private LocalDateTime deleteAt=null;

    /**
     * 是否删除
     */
    private boolean deleteFlag;
}
