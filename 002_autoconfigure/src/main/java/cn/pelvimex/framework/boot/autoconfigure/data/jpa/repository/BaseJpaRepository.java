/*
 * Base repository that adds Spring Data CRUD, paging and Specification queries to entity type T.
 */
package cn.pelvimex.framework.boot.autoconfigure.data.jpa.repository;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface BaseJpaRepository<T, ID>  extends JpaRepository<T, ID>, JpaSpecificationExecutor<T> {


    /**
     * Derived delete query on an id collection; Spring Data returns the entities it removed.
     */
    List<T> deleteAllByIdIn(Iterable<ID> ids);


}
