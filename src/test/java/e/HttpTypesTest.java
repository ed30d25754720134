/*
 * Checks Route and SourceResponseBody from this package using okhttp and okio types. Route
 * equality, hashing and toString are compared across routes that differ in one part at a time.
 * requiresTunnel is probed for the three combinations of an HTTPS or plain address with an HTTP
 * proxy or no proxy. The last test checks that closing a body closes the source it wraps.
 */
package e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.util.Collections;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Address;
import okhttp3.Authenticator;
import okhttp3.ConnectionSpec;
import okhttp3.Dns;
import okhttp3.Protocol;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Okio;

import org.junit.Test;

public class HttpTypesTest {
    /**
     * Every address targets example.org:443 and differs only in sslSocketFactory; null gives a
     * plain-HTTP address and a factory gives an HTTPS one.
     */
    private static Address address(SSLSocketFactory sslSocketFactory) {
        return new Address("example.org", 443, Dns.SYSTEM, SocketFactory.getDefault(), sslSocketFactory, null,
                null, Authenticator.NONE, null, Collections.singletonList(Protocol.HTTP_1_1),
                Collections.singletonList(ConnectionSpec.CLEARTEXT), ProxySelector.getDefault());
    }

    @Test
    public void routesCompareByAddressProxyAndSocketAddress() {
        Address address = address(null);
        // Unresolved addresses skip DNS lookup, so these tests need no network.
        InetSocketAddress socket = InetSocketAddress.createUnresolved("example.org", 443);
        Proxy proxy = new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved("proxy", 8080));
        Route route = new Route(address, proxy, socket);

        assertEquals(route, new Route(address, proxy, socket));
        // Equal routes must also hash alike, or hash-based collections would treat them as
        // different keys.
        assertEquals(route.hashCode(), new Route(address, proxy, socket).hashCode());
        // Changing only the proxy, or below only the port, must break equality.
        assertNotEquals(route, new Route(address, Proxy.NO_PROXY, socket));
        assertNotEquals(route, new Route(address, proxy, InetSocketAddress.createUnresolved("example.org", 80)));
        // The string form shows only the socket address, not the proxy or the Address.
        assertEquals("Route{" + socket + "}", route.toString());
    }

    @Test
    public void onlyHttpsThroughAnHttpProxyNeedsATunnel() {
        InetSocketAddress socket = InetSocketAddress.createUnresolved("example.org", 443);
        Proxy httpProxy = new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved("proxy", 8080));
        Address https = address((SSLSocketFactory) SSLSocketFactory.getDefault());

        // A tunnel is needed only for an HTTPS address sent through an HTTP proxy; going direct or
        // using plain HTTP both give false.
        assertTrue(new Route(https, httpProxy, socket).requiresTunnel());
        assertFalse(new Route(https, Proxy.NO_PROXY, socket).requiresTunnel());
        assertFalse(new Route(address(null), httpProxy, socket).requiresTunnel());
    }

    @Test
    public void closingTheBodyClosesItsSource() {
        // A one-element array lets the anonymous source record the close, because a captured local
        // must be effectively final.
        boolean[] closed = {false};
        SourceResponseBody body = new SourceResponseBody(null, 3, Okio.buffer(new ForwardingSource(new Buffer().writeUtf8("abc")) {
            @Override
            public void close() {
                closed[0] = true;
            }
        }));

        body.close();

        assertTrue(closed[0]);
        // The length given to the constructor is returned as is, since the body is never read.
        assertEquals(3, body.contentLength());
    }
}
