/*
 * Base criteria model in which every field carries a JpaQuery rule. Paired date fields bound the
 * creation and update times from below and above, single IDs match by equality, and ID lists match
 * with IN. Dates are parsed from request strings in yyyy-MM-dd HH:mm:ss form.
 */
package cn.pelvimex.framework.boot.autoconfigure.data.jpa.model;

import cn.pelvimex.framework.boot.autoconfigure.data.jpa.annotation.JpaQuery;

import java.time.LocalDateTime;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * QueryCriteria 模型基础类
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class BaseQueryCriteria<ID> {

    /**
     * GTE here and LTE on endCreatedTime make both ends inclusive: a start and an end on the same
     * second still match rows created in that second.
     */
    @JpaQuery(propName = "createdTime", type = JpaQuery.QueryType.GTE)
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime startCreatedTime;

    @JpaQuery(propName = "createdTime", type = JpaQuery.QueryType.LTE)
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime endCreatedTime;

    @JpaQuery(propName = "lastUpdatedTime", type = JpaQuery.QueryType.GTE)
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime startUpdatedTime;

    @JpaQuery(propName = "lastUpdatedTime", type = JpaQuery.QueryType.LTE)
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime endUpdatedTime;

    /**
     * A bare annotation, so it means EQ with an empty propName, unlike updatedBy, which names
     * lastUpdatedBy explicitly.
     */
    @JpaQuery
    private ID createdBy;

    @JpaQuery(propName = "lastUpdatedBy")
    private ID updatedBy;

    /**
     * Targets the same property as createdBy but uses IN, so it matches any one of several
     * creators.
     */
    @JpaQuery(propName = "createdBy", type = JpaQuery.QueryType.IN)
    private List<ID> createdBys;

    @JpaQuery(propName = "lastUpdatedBy", type = JpaQuery.QueryType.IN)
    private List<ID> updatedBys;

}
