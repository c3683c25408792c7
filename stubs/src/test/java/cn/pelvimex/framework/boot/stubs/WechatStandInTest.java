package cn.pelvimex.framework.boot.stubs;

import cn.pelvimex.framework.boot.util.wx.WechartUtils;
import com.sun.net.httpserver.HttpsServer;
import org.junit.jupiter.api.Test;

import java.io.File;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * Runs with the JDK options of the README (surefire argLine): the hosts file and trust store
 * that the stand-in writes into target/wechat-standin.
 */
class WechatStandInTest {

    @Test
    void sessionKeyThroughTheStandIn() throws Exception {
        HttpsServer server = WechatStandIn.start(new File("target/wechat-standin"));
        String first;
        try {
            first = WechartUtils.getWxSessionKey("wx-app", "secret", "code-1");
            assertEquals(24, first.length());
            assertEquals(first, WechartUtils.getWxSessionKey("wx-app", "secret", "code-1"));
            assertNotEquals(first, WechartUtils.getWxSessionKey("wx-app", "secret", "code-2"));
            assertNull(WechartUtils.getWxSessionKey("wx-app", "secret", ""));
        } finally {
            server.stop(0);
        }
        assertNull(WechartUtils.getWxSessionKey("wx-app", "secret", "code-1"));
    }
}
