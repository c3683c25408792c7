package cn.pelvimex.framework.boot.autoconfigure.data.jpa.model;

import cn.pelvimex.framework.boot.autoconfigure.data.jpa.annotation.ZiyiJpaQuery;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * @Description 查询所用的标准
 */
@Data
@EqualsAndHashCode
@ToString
public class ZiyiQueryCriteria<ID extends Serializable> {

	/**
	 * 查询  创建时间>=
	 */
	@ApiModelProperty(value = "查询XX时间后创建")
	@ZiyiJpaQuery(propName = "createdTime", type = ZiyiJpaQuery.Type.GTE)
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private LocalDateTime startCreatedTime;

	/**
	 * 查询  创建时间<=
	 */
	@ApiModelProperty(value = "查询XX时间前创建")
	@ZiyiJpaQuery(propName = "createdTime", type = ZiyiJpaQuery.Type.LTE)
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private LocalDateTime endCreatedTime;

	/**
	 * 查询  修改时间>=
	 */
	@ApiModelProperty(value = "查询XX时间后修改")
	@ZiyiJpaQuery(propName = "lastUpdatedTime", type = ZiyiJpaQuery.Type.GTE)
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private LocalDateTime startUpdatedTime;

	/**
	 * 查询  修改时间<=
	 */
	@ApiModelProperty(value = "查询XX时间前修改")
	@ZiyiJpaQuery(propName = "lastUpdatedTime", type = ZiyiJpaQuery.Type.LTE)
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private LocalDateTime endUpdatedTime;

	/**
	 * 查询 创建者
	 */
	@ApiModelProperty(value = "创建者")
	@ZiyiJpaQuery
	private ID createdBy;

	/**
	 * 查询 更新者
	 */
	@ApiModelProperty(value = "更新者")
	@ZiyiJpaQuery(propName = "lastUpdatedBy")
	private ID updatedBy;

	/**
	 * 查询多个创建者
	 */
	@ApiModelProperty(value = "创建者列表")
	@ZiyiJpaQuery(propName = "createdBy", type = ZiyiJpaQuery.Type.IN)
	private List<ID> createdBys;

	/**
	 * 查询多个更新者
	 */
	@ApiModelProperty(value = "更新者列表")
	@ZiyiJpaQuery(propName = "lastUpdatedBy", type = ZiyiJpaQuery.Type.IN)
	private List<ID> updatedBys;
}
