/*
 * Value object for one way to reach an Address: the proxy to go through and the socket address to
 * connect to. requiresTunnel looks at the address and the proxy type, while equals and hashCode
 * use all three fields, so routes can be compared and used as set or map keys.
 */
package e;

import java.net.InetSocketAddress;
import java.net.Proxy;

import javax.annotation.Nullable;

import okhttp3.Address;

public final class Route {
    public final Address address;
    public final Proxy proxy;
    public final InetSocketAddress inetSocketAddress;

    public Route(Address address, Proxy proxy, InetSocketAddress socketAddress) {
        // The address and socket address are required. The proxy is not checked, but
        // requiresTunnel(), equals and hashCode all dereference it.
        if (address == null) throw new NullPointerException("address == null");
        if (socketAddress == null) throw new NullPointerException("inetSocketAddress == null");
        this.address = address;
        this.proxy = proxy;
        this.inetSocketAddress = socketAddress;
    }

    /**
     * Returns true if the address has an HTTPS part and this route goes through an HTTP proxy.
     */
    public boolean requiresTunnel() {
        // DIRECT and SOCKS proxies give false, even for an HTTPS address.
        return address.sslSocketFactory() != null && proxy.type() == Proxy.Type.HTTP;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // A null obj fails instanceof, so equals returns false rather than throwing.
        if (obj instanceof Route) {
            Route other = (Route) obj;
            // Equality uses all three fields, the same ones hashCode combines, so equal routes
            // always hash alike.
            return other.address.equals(address)
                    && other.proxy.equals(proxy)
                    && other.inetSocketAddress.equals(inetSocketAddress);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 17 and folds in each field with multiplier 31, so the same fields in the same
        // order always give the same hash.
        int result = 17;
        result = 31 * result + address.hashCode();
        result = 31 * result + proxy.hashCode();
        result = 31 * result + inetSocketAddress.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Only the socket address is printed, so distinct routes can look identical here.
        return "Route{" + inetSocketAddress + "}";
    }
}
