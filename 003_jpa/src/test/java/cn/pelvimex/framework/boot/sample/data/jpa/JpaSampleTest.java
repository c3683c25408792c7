/*
 * Calls the sample's HTTP endpoints on a random port and checks the rows each one writes with
 * plain SQL through JdbcTemplate. The class is not transactional, so these writes stay in the
 * database. The endpoints are called one after another within a single test.
 */
package cn.pelvimex.framework.boot.sample.data.jpa;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class JpaSampleTest {

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Everything after "from" comes from the caller, so a table name, a join or a where clause can
     * be passed in.
     */
    private int count(String sql) {
        return jdbc.queryForObject("select count(*) from " + sql, Integer.class);
    }

    @Test
    void endpointsStoreWhatTheyBuild() throws Exception {
        assertEquals("Backend service started successfully", rest.getForObject("/", String.class));

        // Counts the existing rows first, so the check after /jpa holds however many rows are
        // already present; /jpa must add two.
        int samples = count("sample_entity_ziyi");
        assertEquals("sucess", rest.getForObject("/jpa", String.class));
        JsonNode list = new ObjectMapper().readTree(rest.getForObject("/jpa/list", String.class));
        assertEquals(samples + 2, list.size());
        // The last listed row must be the new ziyi-boot row, with its id and createdTime filled.
        JsonNode last = list.get(list.size() - 1);
        assertEquals("ziyi-boot", last.get("name").asText());
        assertFalse(last.get("id").isNull());
        assertFalse(last.get("createdTime").isNull());

        assertEquals("success", rest.getForObject("/jpa/user", String.class));
        // Exactly one user-role link must exist, found by joining through sample_user_role's
        // users_id and roles_id.
        assertEquals(1, count("sample_user u join sample_user_role ur on ur.users_id = u.id join role r on r.id = ur.roles_id"));

        assertEquals("success", rest.getForObject("/jpa/role", String.class));
        assertEquals(2, count("sample_user"));
        assertEquals(2, count("role"));

        assertEquals("success", rest.getForObject("/jpa/ques", String.class));
        // The question must be linked to a role and still have read_count 0.
        assertEquals(1, count("question q join question_roles qr on qr.question_id = q.id join role r on r.id = qr.roles_id where q.read_count = 0"));
    }
}
