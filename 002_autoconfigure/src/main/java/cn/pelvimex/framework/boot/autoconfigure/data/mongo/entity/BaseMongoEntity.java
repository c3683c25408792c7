package cn.pelvimex.framework.boot.autoconfigure.data.mongo.entity;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.springframework.data.annotation.CreatedBy;
import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.LastModifiedBy;
import org.springframework.data.annotation.LastModifiedDate;

/**
 * 抽取公共的基础类
 *
 */
@Getter
@Setter
@ToString
public  class BaseMongoEntity<ID> implements Serializable {
    /**
     * 记录创建时间
     */
    @CreatedDate
    private LocalDateTime createdTime;

    /**
     * 修改时间
     */
    @LastModifiedDate
    private LocalDateTime lastUpdatedTime;

    /**
     * 记录 创建者 ID
     */
    @CreatedBy
    private ID createdBy;

    /**
     * 记录  修改者 ID
     */
    @LastModifiedBy
    private ID lastUpdatedBy;

    /**
     * 备注
     */
    private String remark;
}
