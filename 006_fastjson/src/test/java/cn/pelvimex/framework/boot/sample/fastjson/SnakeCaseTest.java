package cn.pelvimex.framework.boot.sample.fastjson;

import com.alibaba.fastjson.JSON;
import org.junit.jupiter.api.Test;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.web.server.LocalServerPort;

import static org.junit.jupiter.api.Assertions.assertEquals;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "ziyi.fast-json.http-message-converter.snake-case=true")
class SnakeCaseTest {

    @LocalServerPort
    private int port;

    @Test
    void fieldsAreWrittenInSnakeCaseAndStillFiltered() throws Exception {
        assertEquals(JSON.parseObject("{\"decimal_value\":23.5,\"code_phose\":\"1***5678901\"}"),
                JSON.parseObject(get("/json")).getJSONObject("data"));
    }

    private String get(String path) throws Exception {
        try (InputStream in = new URL("http://localhost:" + port + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
