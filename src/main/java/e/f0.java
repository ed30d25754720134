package e;

import java.net.InetSocketAddress;
import java.net.Proxy;

import javax.annotation.Nullable;

import okhttp3.Address;

public final class f0 {
    public final Address a;
    public final Proxy b;
    public final InetSocketAddress c_4;

    public f0(Address address, Proxy proxy, InetSocketAddress socketAddress) {
        // The address and socket address are required. The proxy is not checked, but a(), equals
        // and hashCode all dereference it.
        if (address == null) throw new NullPointerException("address == null");
        if (socketAddress == null) throw new NullPointerException("inetSocketAddress == null");
        this.a = address;
        this.b = proxy;
        this.c_4 = socketAddress;
    }

    /**
     * Returns true if the address has an HTTPS part and this route goes through an HTTP proxy.
     */
    public boolean a() {
        return a.sslSocketFactory() != null && b.type() == Proxy.Type.HTTP;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof f0) {
            f0 other = (f0) obj;
            // Equality uses all three fields, the same ones hashCode combines, so equal routes
            // always hash alike.
            return other.a.equals(a)
                    && other.b.equals(b)
                    && other.c_4.equals(c_4);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + a.hashCode();
        result = 31 * result + b.hashCode();
        result = 31 * result + c_4.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Only the socket address is printed, so distinct routes can look identical here.
        return "Route{" + c_4 + "}";
    }
}
