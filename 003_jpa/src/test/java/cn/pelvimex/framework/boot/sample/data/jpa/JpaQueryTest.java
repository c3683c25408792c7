/*
 * Checks that two annotation-driven builders turn a criteria object into filters on
 * SampleEntityZiyi and User with the same results: ZiyiJpaQueryUtils reads @ZiyiJpaQuery and
 * JpaQueryUtils reads @JpaQuery. Before each test, rows() writes three samples with known
 * creators, updaters, remarks and timestamps, plus two users that each have one role. Each case
 * sets one field on a fresh criteria, builds a Specification, runs findAll and compares the sorted
 * names. Fields left null add no condition, which is why empty criteria return all three rows. The
 * nested criteria classes map each field to an entity property and a comparison type.
 */
package cn.pelvimex.framework.boot.sample.data.jpa;

import cn.pelvimex.framework.boot.autoconfigure.data.jpa.annotation.JpaQuery;
import cn.pelvimex.framework.boot.autoconfigure.data.jpa.annotation.ZiyiJpaQuery;
import cn.pelvimex.framework.boot.autoconfigure.data.jpa.model.BaseQueryCriteria;
import cn.pelvimex.framework.boot.autoconfigure.data.jpa.model.ZiyiQueryCriteria;
import cn.pelvimex.framework.boot.autoconfigure.data.jpa.util.JpaQueryUtils;
import cn.pelvimex.framework.boot.autoconfigure.data.jpa.util.ZiyiJpaQueryUtils;
import cn.pelvimex.framework.boot.exception.ZiyiException;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.transaction.annotation.Transactional;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

@SpringBootTest
@Transactional
class JpaQueryTest {

    @Autowired
    private SampleRepository sampleRepository;

    @Autowired
    private UserRepository userRepository;

    private LocalDateTime beforeGamma;
    private LocalDateTime beforeUpdate;

    /**
     * Clears the sample table first so rows already there don't join the results. The class is
     * transactional, so the delete and the inserts are both rolled back after each test.
     */
    @BeforeEach
    void rows() throws InterruptedException {
        sampleRepository.deleteAll();
        // Resulting rows: alpha2 (created and updated by u1, remark r1), beta (created by u2,
        // updated by u3, no remark) and gamma (created and updated by u3, remark r3).
        SampleEntityZiyi alpha = sample("alpha", "u1", "u1", "r1");
        sample("beta", "u2", "u3", null);
        // The 20 ms pauses make beforeGamma fall after beta's creation and before gamma's, and
        // beforeUpdate fall after gamma's creation and before alpha's update.
        Thread.sleep(20);
        beforeGamma = LocalDateTime.now();
        sample("gamma", "u3", "u3", "r3");
        Thread.sleep(20);
        beforeUpdate = LocalDateTime.now();
        // alpha is renamed to alpha2, which is the name every expectation uses, and it becomes the
        // only row updated after beforeUpdate.
        alpha.setName("alpha2");
        // Flushing now makes the update, and the update time recorded for it, happen here rather
        // than at a later flush.
        sampleRepository.saveAndFlush(alpha);
        user("admin-user", "admin");
        user("guest-user", "guest");
    }

    @Test
    void ziyiCriteria() {
        // Only gamma was created after beforeGamma, so the start bound keeps just gamma and the
        // end bound on the next line keeps alpha2 and beta.
        check(c -> c.setStartCreatedTime(beforeGamma), "gamma");
        check(c -> c.setEndCreatedTime(beforeGamma), "alpha2", "beta");
        // Only alpha2 was updated after beforeUpdate; the end bound on the next line keeps the
        // other two rows.
        check(c -> c.setStartUpdatedTime(beforeUpdate), "alpha2");
        check(c -> c.setEndUpdatedTime(beforeUpdate), "beta", "gamma");
        check(c -> c.setCreatedBy("u2"), "beta");
        check(c -> c.setUpdatedBy("u3"), "beta", "gamma");
        // The list forms are IN filters: creators u1 and u3 match alpha2 and gamma.
        check(c -> c.setCreatedBys(Arrays.asList("u1", "u3")), "alpha2", "gamma");
        check(c -> c.setUpdatedBys(Collections.singletonList("u1")), "alpha2");
        // INNER_LIKE matches inside the value ("et" is in beta only). RIGHT_LIKE matches a prefix
        // ("al" gives alpha2), and LEFT_LIKE a suffix ("ma" gives gamma).
        check(c -> c.name = "et", "beta");
        check(c -> c.nameStarts = "al", "alpha2");
        check(c -> c.nameEnds = "ma", "gamma");
        check(c -> c.notName = "beta", "alpha2", "gamma");
        // beta has a null remark, so it is the one row NOT_NULL drops.
        check(c -> c.hasRemark = true, "alpha2", "gamma");
        check(c -> c.createdAfter = beforeGamma, "gamma");
        check(c -> c.createdBefore = beforeGamma, "alpha2", "beta");
        // Only gamma was created between beforeGamma and beforeUpdate.
        check(c -> c.createdBetween = Arrays.asList(beforeGamma, beforeUpdate), "gamma");
        // "r3" is gamma's remark; neither name nor remark of the other rows contains it.
        check(c -> c.search = "r3", "gamma");
        check(c -> { }, "alpha2", "beta", "gamma");
        // joinName "roles" applies the condition to the joined Role's name, so only the user with
        // the admin role matches.
        ZiyiUserCriteria byRole = new ZiyiUserCriteria();
        byRole.roleName = "admin";
        assertEquals(Collections.singletonList("admin-user"),
                names(userRepository.findAll(ZiyiJpaQueryUtils.buildSpec(byRole)), User::getName));
        // A condition that can't be built fails the query instead of being dropped.
        assertThrows(ZiyiException.class, () -> check(c -> c.createdBetween = Collections.singletonList(beforeGamma)));
    }

    @Test
    void baseCriteria() {
        checkBase(c -> c.setStartCreatedTime(beforeGamma), "gamma");
        checkBase(c -> c.setEndUpdatedTime(beforeUpdate), "beta", "gamma");
        checkBase(c -> c.setCreatedBy("u2"), "beta");
        checkBase(c -> c.setUpdatedBy("u3"), "beta", "gamma");
        checkBase(c -> c.setCreatedBys(Arrays.asList("u1", "u3")), "alpha2", "gamma");
        checkBase(c -> c.setUpdatedBys(Collections.singletonList("u1")), "alpha2");
        checkBase(c -> c.name = "et", "beta");
        checkBase(c -> c.nameStarts = "al", "alpha2");
        checkBase(c -> c.nameEnds = "ma", "gamma");
        checkBase(c -> c.notName = "beta", "alpha2", "gamma");
        checkBase(c -> c.hasRemark = true, "alpha2", "gamma");
        checkBase(c -> c.createdAfter = beforeGamma, "gamma");
        checkBase(c -> c.createdBefore = beforeGamma, "alpha2", "beta");
        checkBase(c -> c.createdBetween = Arrays.asList(beforeGamma, beforeUpdate), "gamma");
        checkBase(c -> c.search = "r3", "gamma");
        BaseUserCriteria byRole = new BaseUserCriteria();
        byRole.roleName = "guest";
        assertEquals(Collections.singletonList("guest-user"),
                names(userRepository.findAll(JpaQueryUtils.buildSpec(byRole)), User::getName));
        assertThrows(ZiyiException.class, () -> checkBase(c -> c.createdBetween = Collections.singletonList(beforeGamma)));
    }

    /**
     * A fresh criteria for each case means no setting carries over. The expected names must be
     * listed in sorted order because names() sorts the results.
     */
    private void check(Consumer<ZiyiSampleCriteria> setter, String... expected) {
        ZiyiSampleCriteria criteria = new ZiyiSampleCriteria();
        setter.accept(criteria);
        Specification<SampleEntityZiyi> spec = ZiyiJpaQueryUtils.buildSpec(criteria);
        assertEquals(Arrays.asList(expected), names(sampleRepository.findAll(spec), SampleEntityZiyi::getName));
    }

    private void checkBase(Consumer<BaseSampleCriteria> setter, String... expected) {
        BaseSampleCriteria criteria = new BaseSampleCriteria();
        setter.accept(criteria);
        Specification<SampleEntityZiyi> spec = JpaQueryUtils.buildSpec(criteria);
        assertEquals(Arrays.asList(expected), names(sampleRepository.findAll(spec), SampleEntityZiyi::getName));
    }

    /**
     * Sorting makes the comparison independent of the order findAll returns rows in.
     */
    private static <T> List<String> names(List<T> rows, Function<T, String> name) {
        return rows.stream().map(name).sorted().collect(Collectors.toList());
    }

    /**
     * The createdBy, lastUpdatedBy and remark values set here are what the creator, updater,
     * NOT_NULL and search cases match on. The flush performs the insert right away, between the
     * pauses in rows().
     */
    private SampleEntityZiyi sample(String name, String createdBy, String updatedBy, String remark) {
        SampleEntityZiyi entity = new SampleEntityZiyi(name);
        entity.setCreatedBy(createdBy);
        entity.setLastUpdatedBy(updatedBy);
        entity.setRemark(remark);
        return sampleRepository.saveAndFlush(entity);
    }

    /**
     * The role has no id yet, so the PERSIST cascade from User saves it along with the user and
     * the sample_user_role link.
     */
    private void user(String name, String roleName) {
        Role role = new Role();
        role.setName(roleName);
        User user = new User();
        user.setName(name);
        user.setRoles(Collections.singleton(role));
        userRepository.save(user);
    }

    /**
     * Inherits the audit filters it sets: start and end created and updated time, createdBy(s) and
     * updatedBy(s). A field without propName filters the property of the same name, while propName
     * lets several fields filter the name column with different comparisons.
     */
    static class ZiyiSampleCriteria extends ZiyiQueryCriteria<String> {
        @ZiyiJpaQuery(type = ZiyiJpaQuery.Type.INNER_LIKE)
        String name;
        @ZiyiJpaQuery(propName = "name", type = ZiyiJpaQuery.Type.RIGHT_LIKE)
        String nameStarts;
        @ZiyiJpaQuery(propName = "name", type = ZiyiJpaQuery.Type.LEFT_LIKE)
        String nameEnds;
        @ZiyiJpaQuery(propName = "name", type = ZiyiJpaQuery.Type.NE)
        String notName;
        @ZiyiJpaQuery(propName = "remark", type = ZiyiJpaQuery.Type.NOT_NULL)
        Boolean hasRemark;
        @ZiyiJpaQuery(propName = "createdTime", type = ZiyiJpaQuery.Type.GT)
        LocalDateTime createdAfter;
        @ZiyiJpaQuery(propName = "createdTime", type = ZiyiJpaQuery.Type.LT)
        LocalDateTime createdBefore;
        @ZiyiJpaQuery(propName = "createdTime", type = ZiyiJpaQuery.Type.BETWEEN)
        List<LocalDateTime> createdBetween;
        /**
         * blurry matches the value against each listed property and keeps a row if any of them
         * matches. With AND logic, "r3" would match no row.
         */
        @ZiyiJpaQuery(blurry = "name,remark")
        String search;
    }

    static class ZiyiUserCriteria extends ZiyiQueryCriteria<Long> {
        @ZiyiJpaQuery(joinName = "roles", propName = "name")
        String roleName;
    }

    static class BaseSampleCriteria extends BaseQueryCriteria<String> {
        @JpaQuery(type = JpaQuery.QueryType.INNER_LIKE)
        String name;
        @JpaQuery(propName = "name", type = JpaQuery.QueryType.RIGHT_LIKE)
        String nameStarts;
        @JpaQuery(propName = "name", type = JpaQuery.QueryType.LEFT_LIKE)
        String nameEnds;
        @JpaQuery(propName = "name", type = JpaQuery.QueryType.NE)
        String notName;
        @JpaQuery(propName = "remark", type = JpaQuery.QueryType.NOT_NULL)
        Boolean hasRemark;
        @JpaQuery(propName = "createdTime", type = JpaQuery.QueryType.GT)
        LocalDateTime createdAfter;
        @JpaQuery(propName = "createdTime", type = JpaQuery.QueryType.LT)
        LocalDateTime createdBefore;
        @JpaQuery(propName = "createdTime", type = JpaQuery.QueryType.BETWEEN)
        List<LocalDateTime> createdBetween;
        @JpaQuery(blurry = "name,remark")
        String search;
    }

    static class BaseUserCriteria extends BaseQueryCriteria<Long> {
        @JpaQuery(joinName = "roles", propName = "name")
        String roleName;
    }
}
