/*
 * Extends the audited base entity with soft-delete state: a deletion time and a flag marking a row
 * as deleted.
 */
package cn.pelvimex.framework.boot.autoconfigure.data.jpa.entity;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.MappedSuperclass;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@MappedSuperclass
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@ToString
public class BaseSoftDeletableJpaEntity<ID> extends BaseJpaEntity<ID> implements Serializable {

    /**
     * Nothing here keeps this in step with deleteFlag; each is set on its own.
     */
    private LocalDateTime deleteAt = null;

    /**
     * 请注意：这里的删除标识：true删除，false未删除。 默认：false
     */
    private boolean deleteFlag;

}
