/*
 * Repository for User entities with Long ids, adding no methods.
 */
package cn.pelvimex.framework.boot.sample.data.jpa;

import cn.pelvimex.framework.boot.autoconfigure.data.jpa.repository.ZiyiJpaRepository;

public interface UserRepository extends ZiyiJpaRepository<User,Long> {
}
