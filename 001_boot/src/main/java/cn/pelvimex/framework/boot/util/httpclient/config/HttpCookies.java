/*
 * Pairs an HttpClientContext with a CookieStore; custom() wires a fresh BasicCookieStore into a
 * new context, so cookies collected through that context can be read back via getCookieStore().
 */
package cn.pelvimex.framework.boot.util.httpclient.config;

import org.apache.http.client.CookieStore;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.impl.client.BasicCookieStore;

/**
 * 存放HttpClient Cookies
 *
 */
public class HttpCookies {
    private HttpClientContext context;
    private CookieStore cookieStore;


    private HttpCookies(){
        context = new HttpClientContext();
        cookieStore = new BasicCookieStore();
        context.setCookieStore(cookieStore);
    }


    public static HttpCookies custom(){
        return new HttpCookies();
    }


    /**
     * Each setter replaces only its own field and does not rewire the other, so after either call
     * the context and the returned store may no longer be linked.
     */
    public HttpCookies setContext(final HttpClientContext context) {
        this.context = context;
        return this;
    }
    public HttpCookies setCookieStore(final CookieStore cookieStore) {
        this.cookieStore = cookieStore;
        return this;
    }

    public HttpClientContext getContext() {
        return context;
    }

    public CookieStore getCookieStore() {
        return cookieStore;
    }

}
