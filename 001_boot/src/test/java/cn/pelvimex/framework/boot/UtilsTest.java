/*
 * Exercises the boot utilities against a real endpoint and real ciphers. A loopback HttpServer,
 * started once for the class, answers every path for the HTTP and cookie tests, and a freed port
 * supplies a refused connection. The crypto tests build their own ciphertext with JDK or Hutool
 * primitives and check that the helpers reverse it; the remaining tests cover distance and
 * stack-trace text.
 */
package cn.pelvimex.framework.boot;

import cn.hutool.crypto.SecureUtil;
import cn.hutool.crypto.symmetric.AES;
import cn.hutool.crypto.symmetric.DES;
import cn.pelvimex.framework.boot.exception.ZiyiException;
import cn.pelvimex.framework.boot.util.crypto.EncryptedUtils;
import cn.pelvimex.framework.boot.util.exception.StackTrackUtils;
import cn.pelvimex.framework.boot.util.httpclient.HttpClientUtil;
import cn.pelvimex.framework.boot.util.httpclient.config.HttpCookies;
import cn.pelvimex.framework.boot.util.math.DistanceUtils;
import cn.pelvimex.framework.boot.util.wx.WechartUtils;
import cn.pelvimex.framework.boot.util.wx.WechatUserInfo;
import com.sun.net.httpserver.HttpServer;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;

import static org.junit.jupiter.api.Assertions.*;

class UtilsTest {

    /**
     * Shared by all tests, created in startServer and stopped after the last test.
     */
    private static HttpServer server;
    private static String base;

    @BeforeAll
    static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into base, so the tests
        // never depend on a fixed port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Echoes the query string after a "query=" prefix so the test sees what HttpClientUtil
            // encoded, and sets one cookie for the cookie-store test.
            byte[] body = ("query=" + exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Set-Cookie", "sid=abc; Path=/");
            // The content length is the UTF-8 byte count, not the character count.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterAll
    static void stopServer() {
        server.stop(0);
    }

    @Test
    void httpGetSendsParamsAndReturnsBody() {
        // The space in "a b" is sent as '+', so the echoed query reads name=a+b.
        assertEquals("query=name=a+b", HttpClientUtil.get(base + "/q", Collections.singletonMap("name", "a b")));
    }

    @Test
    void httpGetToClosedPortThrowsHttpError() throws Exception {
        // Binding port 0 and closing the socket again leaves a port with normally nothing
        // listening, so the GET fails to connect.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        ZiyiException e = assertThrows(ZiyiException.class, () -> HttpClientUtil.get("http://127.0.0.1:" + port, null));
        // The refused connection surfaces as a ZiyiException with rtn 5.
        assertEquals(5, e.getRtn());
    }

    @Test
    void cookiesCollectInTheContextStore() throws Exception {
        // The HttpCookies context carries a cookie store; passing the context to execute lets the
        // client record the server's Set-Cookie there.
        HttpCookies cookies = HttpCookies.custom();
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            client.execute(new HttpGet(base + "/"), cookies.getContext()).close();
        }
        // sid=abc from the server's header is the first stored cookie.
        assertEquals("abc", cookies.getCookieStore().getCookies().get(0).getValue());
    }

    @Test
    void wechatDecryptReadsUserInfoAndWrongKeyGivesNull() throws Exception {
        // A sixteen-byte key and IV, as AES-128 in CBC mode needs.
        byte[] key = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
        byte[] iv = "fedcba9876543210".getBytes(StandardCharsets.UTF_8);
        String json = "{\"openId\":\"oid\",\"nickName\":\"Band\",\"gender\":1,\"city\":\"Guangzhou\",\"province\":\"Guangdong\","
                + "\"country\":\"CN\",\"avatarUrl\":\"http://a/b\",\"unionId\":\"uid\",\"watermark\":{\"appid\":\"wx\",\"timestamp\":1}}";
        // Builds ciphertext the way the decrypt helper expects: AES/CBC/PKCS5Padding over the
        // JSON, with data, key and IV each Base64-encoded.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        Base64.Encoder b64 = Base64.getEncoder();
        String data = b64.encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));

        // decrypt takes the Base64 key, ciphertext and IV in that order and maps the JSON onto
        // WechatUserInfo.
        WechatUserInfo info = WechartUtils.decrypt(b64.encodeToString(key), data, b64.encodeToString(iv));
        assertEquals("oid", info.getOpenId());
        assertEquals(1, info.getGender());
        assertEquals("Guangdong", info.getProvince());
        assertEquals("uid", info.getUnionId());
        // A key that differs only in its last byte must produce null rather than an exception.
        assertNull(WechartUtils.decrypt(b64.encodeToString("0123456789abcdeX".getBytes()), data, b64.encodeToString(iv)));
    }

    @Test
    void aesAndDesRoundTripThroughHex() {
        AES aes = SecureUtil.aes(SecureUtil.generateKey("AES").getEncoded());
        String hex = EncryptedUtils.aesEncryptHex("你好 ziyi", aes);
        // The hex output is lower-case.
        assertTrue(hex.matches("[0-9a-f]+"));
        assertEquals("你好 ziyi", EncryptedUtils.aesDecryptStr(hex, aes));
        DES des = SecureUtil.des(SecureUtil.generateKey("DES").getEncoded());
        // The same text must survive a DES round trip through hex.
        assertEquals("你好 ziyi", EncryptedUtils.desDecryptStr(EncryptedUtils.desEncryptHex("你好 ziyi", des), des));
    }

    @Test
    void distanceInMetres() {
        // One degree of latitude along a meridian: 111319.5 m is 6378137 m × π / 180, the arc of
        // one degree on a sphere of that radius, accepted within 0.5 m.
        assertEquals(111319.5, DistanceUtils.getDistance(113.0, 23.0, 113.0, 24.0), 0.5);
        // Identical points give exactly zero.
        assertEquals(0.0, DistanceUtils.getDistance(113.0, 23.0, 113.0, 23.0));
    }

    @Test
    void stackTraceIncludesCause() {
        // The text must include the cause chain, with a "Caused by" line for the inner exception.
        String trace = StackTrackUtils.getStackTrace(new IllegalStateException("outer", new IllegalArgumentException("inner")));
        assertTrue(trace.startsWith("java.lang.IllegalStateException: outer"));
        assertTrue(trace.contains("Caused by: java.lang.IllegalArgumentException: inner"));
    }
}
