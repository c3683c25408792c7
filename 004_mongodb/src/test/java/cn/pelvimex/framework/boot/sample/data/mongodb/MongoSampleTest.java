/*
 * Runs the MongoDB sample against an in-memory MongoServer started inside the test JVM, whose port
 * is put into spring.data.mongodb.uri before the context starts. The tests cover the sample
 * endpoint, both auto-increment annotations, audit times on BaseMongoEntity and
 * SelfRelevanceMongoRepository's tree helpers. Nothing clears the server between tests. The tree
 * test's findAll check relies on Node documents being written only by that test.
 */
package cn.pelvimex.framework.boot.sample.data.mongodb;

import cn.pelvimex.framework.boot.autoconfigure.data.core.domain.SelfRelevance;
import cn.pelvimex.framework.boot.autoconfigure.data.mongo.annotation.AutoIncrement;
import cn.pelvimex.framework.boot.autoconfigure.data.mongo.annotation.ZiyiAutoIncrement;
import cn.pelvimex.framework.boot.autoconfigure.data.mongo.entity.BaseMongoEntity;
import cn.pelvimex.framework.boot.autoconfigure.data.mongo.repository.SelfRelevanceMongoRepository;
import cn.pelvimex.framework.boot.enums.ErrorCodeEnum;
import cn.pelvimex.framework.boot.exception.ZiyiException;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class MongoSampleTest {

    /**
     * One server is shared by the whole class; mongo() binds it and stop() shuts it down after the
     * last test.
     */
    private static final MongoServer SERVER = new MongoServer(new MemoryBackend());

    /**
     * Runs before the application context is built, so the URI with the bound port is in place
     * when the Mongo client is created.
     */
    @DynamicPropertySource
    static void mongo(DynamicPropertyRegistry registry) {
        InetSocketAddress address = SERVER.bind();
        registry.add("spring.data.mongodb.uri", () -> "mongodb://127.0.0.1:" + address.getPort() + "/test");
    }

    @AfterAll
    static void stop() {
        SERVER.shutdown();
    }

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private MongoTemplate template;

    @Autowired
    private NodeRepository nodeRepository;

    /**
     * After two calls there is exactly one document with id "2", because saving an existing id
     * replaces that document. There are also two documents named ziyi-boot-mongodb.
     */
    @Test
    void mongodbStoresTheFixedDocumentOnceAndANewOneEachCall() {
        assertEquals("Backend service started successfully", rest.getForObject("/", String.class));
        assertEquals("success", rest.getForObject("/mongodb", String.class));
        assertEquals("success", rest.getForObject("/mongodb", String.class));
        assertEquals(1, template.count(Query.query(Criteria.where("id").is("2")), SampleEntity.class));
        assertEquals(2, template.count(Query.query(Criteria.where("name").is("ziyi-boot-mongodb")), SampleEntity.class));
    }

    /**
     * Numbering is per collection: Counted gets 1, 2 and 3, while OldCounted, a separate
     * collection, starts again at 1. A number already set, such as 99, is kept.
     */
    @Test
    void autoIncrementNumbersEachCollection() {
        List<Long> numbers = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            numbers.add(template.save(new Counted()).number);
        }
        assertEquals(Arrays.asList(1L, 2L, 3L), numbers);
        assertEquals(1, template.save(new OldCounted()).number);
        Counted preset = new Counted();
        preset.number = 99L;
        assertEquals(99L, template.save(preset).number);
    }

    /**
     * With auditing enabled by the nested Auditing configuration, the first save fills createdTime
     * and lastUpdatedTime with the same value.
     */
    @Test
    void auditingFillsTheBaseEntityTimes() {
        Audited audited = template.save(new Audited());
        assertNotNull(audited.getCreatedTime());
        assertEquals(audited.getCreatedTime(), audited.getLastUpdatedTime());
    }

    @Test
    void treeChecksWalksAndDeletes() {
        // Root's pid "0" is also the third argument to checkPid. A pid equal to it is accepted,
        // while "missing" matches no node and fails with PID_NOT_EXIST.
        Node root = nodeRepository.save(new Node("0"));
        Node child = nodeRepository.save(new Node(root.getId()));
        Node grandChild = nodeRepository.save(new Node(child.getId()));

        assertDoesNotThrow(() -> nodeRepository.checkPid(null, child.getId(), "0"));
        assertDoesNotThrow(() -> nodeRepository.checkPid("0", null, "0"));
        assertDoesNotThrow(() -> nodeRepository.checkPid(root.getId(), child.getId(), "0"));
        assertEquals(ErrorCodeEnum.PID_NOT_EXIST.getRtn(),
                assertThrows(ZiyiException.class, () -> nodeRepository.checkPid("missing", null, "0")).getRtn());
        assertEquals(ErrorCodeEnum.PID_IS_SELF.getRtn(),
                assertThrows(ZiyiException.class, () -> nodeRepository.checkPid(child.getId(), child.getId(), "0")).getRtn());

        // As in the JPA test, getAllSub excludes the start ids and getAllParent includes them.
        assertEquals(Arrays.asList(child.getId(), grandChild.getId()),
                ids(nodeRepository.getAllSub(Collections.singletonList(root.getId()), new ArrayList<>())));
        assertEquals(Arrays.asList(child.getId(), root.getId()),
                ids(nodeRepository.getAllParent(Collections.singletonList(grandChild.getPid()), new ArrayList<>())));

        // Returns the removed nodes, here in the order of the given ids. child survives its
        // parent's deletion, so deleting a node does not remove its children.
        assertEquals(Arrays.asList(root.getId(), grandChild.getId()),
                ids(nodeRepository.deleteAllByIdIn(Arrays.asList(root.getId(), grandChild.getId()))));
        assertEquals(Collections.singletonList(child.getId()), ids(nodeRepository.findAll()));
    }

    private static List<String> ids(List<Node> nodes) {
        return nodes.stream().map(Node::getId).collect(Collectors.toList());
    }

    @TestConfiguration
    @EnableMongoAuditing
    static class Auditing {
    }

    /**
     * Declares only the id; createdTime and lastUpdatedTime come from BaseMongoEntity.
     */
    static class Audited extends BaseMongoEntity<String> {
        @Id
        String id;
    }

    static class Counted {
        @Id
        String id;
        /**
         * A null number is filled with the collection's next value on save.
         */
        @ZiyiAutoIncrement
        Long number;
    }

    static class OldCounted {
        @Id
        String id;
        @AutoIncrement
        Long number;
    }

    @Data
    @NoArgsConstructor
    static class Node implements SelfRelevance<String> {
        @Id
        private String id;
        private String pid;

        Node(String pid) {
            this.pid = pid;
        }
    }
}

interface NodeRepository extends SelfRelevanceMongoRepository<MongoSampleTest.Node, String> {
}
