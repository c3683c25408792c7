package cn.pelvimex.framework.boot.autoconfigure.data.jpa.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @Description 用于软删除的实体
 */
@MappedSuperclass
@Data
@EqualsAndHashCode(callSuper = true)
public class ZiyiSoftDeletableEntity<ID extends Serializable> extends BaseJpaEntity<ID> implements Serializable {

	/**
	 * 删除时间
	 */
	@JsonIgnore
	@JSONField(serialize = false)
	@Column
	private LocalDateTime deleteAt = null;

	/**
	 * 删除标识
	 */
	@JsonIgnore
	@JSONField(serialize = false)
	@Column(name = "delete_flag")
	private boolean deleteFlag;

}
