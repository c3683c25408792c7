/*
 * A JPA entity with a uuid2-generated String id and a name; the createdBy, lastUpdatedBy, remark
 * and createdTime properties that the tests use come from ZiyiSoftDeletableEntity.
 */
package cn.pelvimex.framework.boot.sample.data.jpa;

import cn.pelvimex.framework.boot.autoconfigure.data.jpa.entity.ZiyiSoftDeletableEntity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.hibernate.annotations.GenericGenerator;

/**
 * 示例实体，创建/修改时间由 @EnableJpaAuditing 填写
 */
@Entity
@Getter
@Setter
@NoArgsConstructor
public class SampleEntityZiyi extends ZiyiSoftDeletableEntity<String> {

    @Id
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "uuid2")
    private String id;

    private String name;

    /**
     * Leaves id null, so the uuid2 generator fills it on save.
     */
    public SampleEntityZiyi(String name) {
        this.name = name;
    }
}
