/*
 * Data transfer object that adds soft-delete state, a deletion time and a deletion flag, to the
 * base DTO, with equality including the inherited fields.
 */
package cn.pelvimex.framework.boot.autoconfigure.data.core.domain;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
@EqualsAndHashCode(callSuper = true)
public class BaseSoftDeletableDTO<ID> extends BaseDTO<ID> {

    private LocalDateTime deleteAt;

    /**
     * Boxed, so unlike the entity's primitive flag it can be null when unset.
     */
    private Boolean deleteFlag;


}
