/*
 * Checks CookieStore with cookies saved from two responses. Loading for the same URL gives only
 * the newest unexpired cookie of that URL's host, and a URL on another host gets no cookies.
 */
package in.lantatix.com.luminous.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.junit.Test;

public class CookieStoreTest {

    private static final HttpUrl API = HttpUrl.parse("http://dealer-api.example/api/Apicontroll/orderproduct");

    /**
     * Path "/" makes the cookie match every path on its host.
     */
    private static Cookie cookie(String name, String value, String host, long expiresAt) {
        return new Cookie.Builder().name(name).value(value).domain(host).path("/").expiresAt(expiresAt).build();
    }

    @Test
    public void handsBackTheLatestUnexpiredCookiesOfTheRequestsHostOnly() {
        // One minute ahead keeps these cookies live during the test. "gone" expired one
        // millisecond before it was saved.
        long later = System.currentTimeMillis() + 60_000;
        CookieStore store = new CookieStore();
        store.saveFromResponse(API, Arrays.asList(
                cookie("session", "old", "dealer-api.example", later),
                cookie("gone", "x", "dealer-api.example", System.currentTimeMillis() - 1),
                cookie("other", "y", "orders.example", later)));
        // The same name, domain and path as the earlier "session" cookie, so the store must keep
        // only "new".
        store.saveFromResponse(API, Arrays.asList(cookie("session", "new", "dealer-api.example", later)));

        List<Cookie> sent = store.loadForRequest(API);
        // One cookie is sent: the expired "gone" and the cookie for orders.example are both left
        // out.
        assertEquals(1, sent.size());
        assertEquals("new", sent.get(0).value());
        assertTrue(store.loadForRequest(HttpUrl.parse("http://portal.example/")).isEmpty());
    }
}
