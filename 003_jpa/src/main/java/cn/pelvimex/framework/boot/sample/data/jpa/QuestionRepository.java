/*
 * Repository for Question entities with Long ids, plus one native SQL update of a counter.
 */
package cn.pelvimex.framework.boot.sample.data.jpa;

import cn.pelvimex.framework.boot.autoconfigure.data.jpa.repository.ZiyiJpaRepository;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

public interface QuestionRepository extends ZiyiJpaRepository<Question,Long> {

    @Modifying
    @Query(value = "update question set read_count=read_count +1 where id = ?1",nativeQuery = true)
    public void addReadCount(long id);
}
