package cn.pelvimex.framework.boot.sample.web;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.web.context.WebServerApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class WebSampleTest {

    private ConfigurableApplicationContext context;

    private void start(String... properties) {
        context = new SpringApplicationBuilder(ZiyiWebSampleApplication.class).properties("server.port=0").properties(properties).run();
    }

    private HttpResponse<String> get(String path, String... headers) throws Exception {
        int port = ((WebServerApplicationContext) context).getWebServer().getPort();
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://localhost:" + port + path));
        if (headers.length > 0) {
            request.headers(headers);
        }
        return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
    }

    @AfterEach
    void close() {
        context.close();
    }

    @Test
    void servesIndexDocPageAndApiDocs() throws Exception {
        start();
        assertEquals("Backend service started successfully", get("/").body());
        HttpResponse<String> page = get("/doc.html");
        assertEquals(200, page.statusCode());
        assertTrue(page.body().contains("knife4j"));
        JsonNode docs = new ObjectMapper().readTree(get("/v2/api-docs").body());
        assertEquals("ZiyiBoot快速集成Swagger+Knife4j文档", docs.at("/info/title").asText());
        assertEquals("author@mail.example", docs.at("/info/contact/email").asText());
        assertTrue(docs.at("/paths").has("/"));
    }

    @Test
    void basicAuthGuardsTheDocPage() throws Exception {
        start("ziyi.knife4j.basic.enable=true", "ziyi.knife4j.basic.username=doc", "ziyi.knife4j.basic.password=secret");
        assertEquals(401, get("/doc.html").statusCode());
        String wrong = "Basic " + Base64.getEncoder().encodeToString("doc:wrong".getBytes(StandardCharsets.UTF_8));
        assertEquals(401, get("/doc.html", "Authorization", wrong).statusCode());
        String right = "Basic " + Base64.getEncoder().encodeToString("doc:secret".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, get("/doc.html", "Authorization", right).statusCode());
    }

    @Test
    void productionRefusesTheDocPage() throws Exception {
        start("ziyi.knife4j.production=true");
        HttpResponse<String> page = get("/doc.html");
        assertTrue(page.body().contains("You do not have permission"), page.body());
        assertEquals("Backend service started successfully", get("/").body());
    }
}
