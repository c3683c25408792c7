/*
 * Mapped superclass that gives JPA entities audit columns and a free-text remark. The Spring Data
 * auditing listener fills the creation and modification times and users when an entity is saved.
 * The user columns share the ID type parameter, so the auditor value that is supplied must be of
 * that type. Lombok generates the getters, the setters, the constructors and a toString method
 * that covers all five fields.
 */
package cn.pelvimex.framework.boot.autoconfigure.data.jpa.entity;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.EntityListeners;
import javax.persistence.MappedSuperclass;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.springframework.data.annotation.CreatedBy;
import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.LastModifiedBy;
import org.springframework.data.annotation.LastModifiedDate;
import org.springframework.data.jpa.domain.support.AuditingEntityListener;

/**
 * 基础entity， 为方便某些操作，其中部分参数驼峰式命名
 */
@MappedSuperclass       // jpa实体类的父类
@EntityListeners(AuditingEntityListener.class)      // 用于给 createdTime / createdBy / lastUpdatedTime / lastUpdatedBy 赋值
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@ToString
public class BaseJpaEntity<ID> implements Serializable {

    @CreatedDate          // 该字段代表创建时间，保存时插入系统时间
    private LocalDateTime createdTime;

    @LastModifiedDate     // 该字段代表最后一次修改时间，保存或更新时更新系统时间
    private LocalDateTime lastUpdatedTime;

    /**
     * The same field name as BaseQueryCriteria.createdBy, so an annotation there with no propName
     * still lines up with this column.
     */
    @CreatedBy            // 该字段代表创建人，需定义AuditorAware接口服务自行处理
    private ID createdBy;

    @LastModifiedBy       // 该字段代表最后一次修改人，需定义AuditorAware接口服务自行处理
    private ID lastUpdatedBy;

    /**
     * 备注
     */
    private String remark;

}
