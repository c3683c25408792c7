/*
 * Boots a real Spring Boot web application per test with chosen properties and drives it through
 * MockMvc to check how controller results come out. Results should be wrapped in the
 * rtn/message/data envelope, left raw when excluded or when wrapping is off, written once by the
 * fastjson converter, and RSA-encrypted or decrypted on annotated endpoints. Each test gets its
 * own context, closed afterwards, so property settings do not carry over between tests.
 */
package cn.pelvimex.framework.boot.autoconfigure.web;

import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.crypto.asymmetric.RSA;
import cn.pelvimex.framework.boot.autoconfigure.web.annotation.ZiyiController;
import cn.pelvimex.framework.boot.autoconfigure.web.annotation.ZiyiExcludeBody;
import cn.pelvimex.framework.boot.autoconfigure.web.annotation.ZiyiRSADecrypt;
import cn.pelvimex.framework.boot.autoconfigure.web.annotation.ZiyiRSAEncrypt;
import cn.pelvimex.framework.boot.enums.ErrorCodeEnum;
import cn.pelvimex.framework.boot.model.ZiyiResponse;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Import;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.context.WebApplicationContext;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

class ZiyiWebTest {

    /**
     * Expected envelope for the /pojo result, reused for the decrypted /secret body.
     */
    private static final String WRAPPED = "{\"rtn\":0,\"message\":\"ok\",\"data\":{\"name\":\"ziyi\"}}";

    private ConfigurableApplicationContext context;

    private MockMvc start(String... properties) {
        // Properties differ per test, so each call starts a fresh context on a random port; the
        // @AfterEach close depends on start having set it.
        context = new SpringApplicationBuilder(App.class).properties("server.port=0").properties(properties).run();
        // MockMvc sends requests to the context's dispatcher servlet without network I/O.
        return MockMvcBuilders.webAppContextSetup((WebApplicationContext) context).build();
    }

    @AfterEach
    void close() {
        // Stops the embedded server and releases the context started by this test.
        context.close();
    }

    @Test
    void controllerResultsAreWrapped() throws Exception {
        MockMvc mvc = start();
        // Strict JSON comparison, so extra fields fail the test.
        mvc.perform(get("/pojo")).andExpect(content().json(WRAPPED, true));
        // A String result is wrapped too, with data as a JSON string.
        mvc.perform(get("/text")).andExpect(content().string("{\"rtn\":0,\"message\":\"ok\",\"data\":\"hi\"}"));
        // A null result still returns 200 and an envelope with data null.
        mvc.perform(get("/none")).andExpect(status().isOk())
                .andExpect(content().json("{\"rtn\":0,\"message\":\"ok\",\"data\":null}", true));
        // A ZiyiResponse result is sent as it is, not nested in a second envelope, and carries no
        // data field.
        mvc.perform(get("/resp")).andExpect(content().json("{\"rtn\":7001,\"message\":\"请求错误\"}", true));
        // @ZiyiExcludeBody skips wrapping entirely.
        mvc.perform(get("/raw")).andExpect(content().string("raw"));
    }

    @Test
    void fastJsonConverterWritesTheEnvelopeOnce() throws Exception {
        // With the fastjson converter on, the envelope must still appear exactly once.
        MockMvc mvc = start("ziyi.fast-json.http-message-converter.enable=true");
        mvc.perform(get("/pojo")).andExpect(content().json(WRAPPED, true));
        mvc.perform(get("/text")).andExpect(content().json("{\"rtn\":0,\"message\":\"ok\",\"data\":\"hi\"}", true));
        // On this path the null data key is left out, unlike the Jackson path above.
        mvc.perform(get("/none")).andExpect(content().json("{\"rtn\":0,\"message\":\"ok\"}", true));
    }

    @Test
    void disabledWrappingLeavesResultsAlone() throws Exception {
        // With wrapping off, the map and the string come back as the controller returned them.
        MockMvc mvc = start("ziyi.web.enable=false");
        mvc.perform(get("/pojo")).andExpect(content().json("{\"name\":\"ziyi\"}", true));
        mvc.perform(get("/text")).andExpect(content().string("hi"));
    }

    @Test
    void rsaEncryptsResponsesAndDecryptsRequestBodies() throws Exception {
        // A fresh key pair for each run, passed in as Base64 properties.
        RSA keys = new RSA();
        MockMvc mvc = start("ziyi.web.rsa.open=true", "ziyi.web.rsa.private-key=" + keys.getPrivateKeyBase64(),
                "ziyi.web.rsa.public-key=" + keys.getPublicKeyBase64());

        // The encrypted /secret body is a JSON string holding BCD text, so it is unquoted with
        // Jackson before decrypting; decrypting with the private key shows the server encrypted
        // with the public key.
        String body = mvc.perform(get("/secret")).andReturn().getResponse().getContentAsString();
        String bcd = new ObjectMapper().readValue(body, String.class);
        ObjectMapper mapper = new ObjectMapper();
        assertEquals(mapper.readTree(WRAPPED), mapper.readTree(keys.decryptStrFromBcd(bcd, KeyType.PrivateKey)));
        // The String endpoint's encrypted body arrives without JSON quotes, so it is decrypted
        // directly.
        String text = mvc.perform(get("/secret-text")).andReturn().getResponse().getContentAsString();
        assertEquals(mapper.readTree("{\"rtn\":0,\"message\":\"ok\",\"data\":\"hi\"}"),
                mapper.readTree(keys.decryptStrFromBcd(text, KeyType.PrivateKey)));
        // A body with a java.time value is encrypted too, not sent as plain text.
        String time = mapper.readValue(mvc.perform(get("/secret-time")).andReturn().getResponse().getContentAsString(), String.class);
        // The time value inside data is serialized as a number array of its fields.
        assertEquals("[2026,12,18,4,0]", mapper.readTree(keys.decryptStrFromBcd(time, KeyType.PrivateKey)).at("/data/at").toString());

        // The client encrypts with the public key in Base64; the server decrypts with the private
        // key, the controller echoes the text and the reply is wrapped.
        mvc.perform(post("/echo").content(keys.encryptBase64("秘密 text", KeyType.PublicKey)))
                .andExpect(content().string("{\"rtn\":0,\"message\":\"ok\",\"data\":\"秘密 text\"}"));
    }

    /**
     * DataSourceAutoConfiguration is excluded so the app starts without a database.
     */
    @SpringBootConfiguration
    @EnableAutoConfiguration(exclude = DataSourceAutoConfiguration.class)
    @Import(Api.class)
    static class App {
    }

    @ZiyiController
    static class Api {

        @GetMapping("/pojo")
        public Map<String, String> pojo() {
            return Collections.singletonMap("name", "ziyi");
        }

        @GetMapping("/text")
        public String text() {
            return "hi";
        }

        /**
         * Returns null to check that the envelope keeps data null.
         */
        @GetMapping("/none")
        public String none() {
            return null;
        }

        @GetMapping("/resp")
        public ZiyiResponse resp() {
            return new ZiyiResponse(ErrorCodeEnum.BAD_REQUEST);
        }

        @ZiyiExcludeBody
        @GetMapping("/raw")
        public String raw() {
            return "raw";
        }

        @ZiyiRSAEncrypt
        @GetMapping("/secret")
        public Map<String, String> secret() {
            return pojo();
        }

        @ZiyiRSAEncrypt
        @GetMapping("/secret-text")
        public String secretText() {
            return text();
        }

        @ZiyiRSAEncrypt
        @GetMapping("/secret-time")
        public Map<String, LocalDateTime> secretTime() {
            return Collections.singletonMap("at", LocalDateTime.of(2026, 12, 18, 4, 0));
        }

        @PostMapping("/echo")
        public String echo(@ZiyiRSADecrypt @RequestBody String body) {
            return body;
        }
    }
}
