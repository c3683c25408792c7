/*
 * Carries a soft-deleted record's deletion time and flag on top of the inherited ZiyiDTO fields;
 * Lombok generates accessors and equality that includes superclass fields.
 */
package cn.pelvimex.framework.boot.autoconfigure.data.jpa.model;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @Description 用于软删除的DTO
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ZiyiSoftDeletableDTO<ID extends Serializable> extends ZiyiDTO<ID> {

	/**
	 * Stays null until a deletion time is assigned.
	 */
	@ApiModelProperty(value = "删除时间")
	private LocalDateTime deleteAt = null;

	@ApiModelProperty(value = "删除标识  0未删除 1删除")
	private boolean deleteFlag;

}
