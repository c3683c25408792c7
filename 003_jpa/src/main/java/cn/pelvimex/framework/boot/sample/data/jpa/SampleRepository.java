/*
 * Repository for SampleEntityZiyi entities, whose ids are Strings; it adds no methods.
 */
package cn.pelvimex.framework.boot.sample.data.jpa;

import cn.pelvimex.framework.boot.autoconfigure.data.jpa.repository.ZiyiJpaRepository;

public interface SampleRepository
        extends ZiyiJpaRepository<SampleEntityZiyi, String> {

}
