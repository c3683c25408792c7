/*
 * Sends one GET with query parameters through Apache HttpClient and returns the body as UTF-8
 * text. Transport errors and malformed URLs become a ZiyiException.
 */
package cn.pelvimex.framework.boot.util.httpclient;

import cn.pelvimex.framework.boot.enums.ErrorCodeEnum;
import cn.pelvimex.framework.boot.exception.ZiyiException;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * HttpClient请求工具
 */
public class HttpClientUtil {

    private HttpClientUtil() {
    }

    /**
     * 发送GET请求，参数拼接在查询串中
     *
     * @param url    请求地址
     * @param params 请求参数
     * @return 响应内容
     */
    public static String get(String url, Map<String, String> params) {
        // A new client is made for each call and closed with the response by try-with-resources,
        // so connections are not shared between calls.
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            URIBuilder builder = new URIBuilder(url);
            if (params != null) {
                // addParameter encodes each value, so a space is sent as '+' (the test expects
                // name=a+b); a null map sends the URL as given.
                params.forEach(builder::addParameter);
            }
            try (CloseableHttpResponse response = client.execute(new HttpGet(builder.build()))) {
                // The body is read in full before the response is closed, and it is returned
                // whatever the status code.
                return EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
            }
        } catch (IOException | URISyntaxException e) {
            // Refused connections and bad URLs both map to HTTP_ERROR with the cause kept; the
            // test expects rtn 5 for a refused connection.
            throw new ZiyiException(ErrorCodeEnum.HTTP_ERROR, e);
        }
    }
}
