/*
 * Tests the repository helpers of the framework's JPA layer inside a Spring Boot context: a bulk
 * delete that returns the removed rows, a soft delete with a recycle bin, and parent-id checks and
 * tree walks over self-referencing rows. Because the class is @Transactional, each test's writes
 * are rolled back when it ends. The SoftItem and Node entities and their repositories are declared
 * at the bottom of this file, in the same package.
 */
package cn.pelvimex.framework.boot.sample.data.jpa;

import cn.pelvimex.framework.boot.autoconfigure.data.core.domain.SelfRelevance;
import cn.pelvimex.framework.boot.autoconfigure.data.jpa.entity.BaseSoftDeletableJpaEntity;
import cn.pelvimex.framework.boot.autoconfigure.data.jpa.repository.SelfRelevanceJpaRepository;
import cn.pelvimex.framework.boot.autoconfigure.data.jpa.repository.SoftDeletableJpaRepository;
import cn.pelvimex.framework.boot.enums.ErrorCodeEnum;
import cn.pelvimex.framework.boot.exception.ZiyiException;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

@SpringBootTest
@Transactional
class JpaHelpersTest {

    @Autowired
    private SampleRepository sampleRepository;

    @Autowired
    private SoftItemRepository softItemRepository;

    @Autowired
    private NodeRepository nodeRepository;

    @Test
    void deleteAllByIdInRemovesAndReturnsTheNamedRows() {
        SampleEntityZiyi a = sampleRepository.save(new SampleEntityZiyi("a"));
        SampleEntityZiyi b = sampleRepository.save(new SampleEntityZiyi("b"));
        SampleEntityZiyi c = sampleRepository.save(new SampleEntityZiyi("c"));
        // The result holds the deleted entities. Names are sorted before comparing because no row
        // order is asserted.
        List<SampleEntityZiyi> deleted = sampleRepository.deleteAllByIdIn(Arrays.asList(a.getId(), c.getId()));
        assertEquals(Arrays.asList("a", "c"), deleted.stream().map(SampleEntityZiyi::getName).sorted().collect(Collectors.toList()));
        assertTrue(sampleRepository.existsById(b.getId()));
        // findAllById returns only ids that still exist, so a size of 0 means both rows are gone.
        assertEquals(0, sampleRepository.findAllById(Arrays.asList(a.getId(), c.getId())).size());

        SoftItem item = softItemRepository.save(new SoftItem("x"));
        // On the soft-deletable repository the helper also returns the one matched row, and
        // findAll sees nothing afterwards.
        assertEquals(1, softItemRepository.deleteAllByIdIn(Collections.singletonList(item.getId())).size());
        assertTrue(softItemRepository.findAll().isEmpty());
    }

    @Test
    void softDeleteMovesARowToTheRecycleBin() {
        SoftItem kept = softItemRepository.save(new SoftItem("kept"));
        SoftItem gone = softItemRepository.save(new SoftItem("gone"));
        // softDelete takes an id. Afterwards listAll returns only the kept row and recycleBin only
        // the deleted one, so each row appears in exactly one of the two views.
        softItemRepository.softDelete(gone.getId());
        assertEquals(Collections.singletonList(kept.getId()), softItemRepository.listAll().stream().map(SoftItem::getId).collect(Collectors.toList()));
        assertEquals(Collections.singletonList(gone.getId()), softItemRepository.recycleBin().stream().map(SoftItem::getId).collect(Collectors.toList()));
    }

    @Test
    void treeChecksAndWalks() {
        // Builds the chain root -> child -> grandChild. Root's pid 0 is the same value passed as
        // checkPid's third argument.
        Node root = nodeRepository.save(new Node(0L));
        Node child = nodeRepository.save(new Node(root.getId()));
        Node grandChild = nodeRepository.save(new Node(child.getId()));

        // checkPid's arguments are (pid, id, top-level pid). A null pid passes, and so does a null
        // id.
        assertDoesNotThrow(() -> nodeRepository.checkPid(null, child.getId(), 0L));
        assertDoesNotThrow(() -> nodeRepository.checkPid(0L, null, 0L));
        assertDoesNotThrow(() -> nodeRepository.checkPid(root.getId(), child.getId(), 0L));
        // Pid 0 is accepted because it equals the third argument, but -5 matches no row and fails
        // with PID_NOT_EXIST. The rtn codes are compared, not the messages.
        assertEquals(ErrorCodeEnum.PID_NOT_EXIST.getRtn(),
                assertThrows(ZiyiException.class, () -> nodeRepository.checkPid(-5L, null, 0L)).getRtn());
        // A node named as its own parent fails with PID_IS_SELF.
        assertEquals(ErrorCodeEnum.PID_IS_SELF.getRtn(),
                assertThrows(ZiyiException.class, () -> nodeRepository.checkPid(child.getId(), child.getId(), 0L)).getRtn());

        // getAllSub collects the descendants of the given ids into the supplied list without the
        // start ids: from [root] it yields child, then grandChild.
        assertEquals(Arrays.asList(child.getId(), grandChild.getId()),
                ids(nodeRepository.getAllSub(Collections.singletonList(root.getId()), new ArrayList<>())));
        // getAllParent starts from grandChild's pid, which is child's id, and climbs upward.
        // Unlike getAllSub it includes the start node, giving child, then root.
        assertEquals(Arrays.asList(child.getId(), root.getId()),
                ids(nodeRepository.getAllParent(Collections.singletonList(grandChild.getPid()), new ArrayList<>())));
    }

    /**
     * Keeps the list order, so the order of each walk is part of the assertion.
     */
    private static List<Long> ids(List<Node> nodes) {
        return nodes.stream().map(Node::getId).collect(Collectors.toList());
    }
}

/**
 * A soft-deletable test entity with a generated Long id, used through SoftDeletableJpaRepository.
 */
@Entity
@Getter
@Setter
@NoArgsConstructor
class SoftItem extends BaseSoftDeletableJpaEntity<Long> {
    @Id
    @GeneratedValue
    private Long id;
    private String name;

    SoftItem(String name) {
        this.name = name;
    }
}

/**
 * A test tree node whose pid holds its parent's id; NodeRepository's tree helpers walk it.
 */
@Entity
@Getter
@Setter
@NoArgsConstructor
class Node implements SelfRelevance<Long> {
    @Id
    @GeneratedValue
    private Long id;
    private Long pid;

    Node(Long pid) {
        this.pid = pid;
    }
}

interface SoftItemRepository extends SoftDeletableJpaRepository<SoftItem, Long> {
}

interface NodeRepository extends SelfRelevanceJpaRepository<Node, Long> {
}
