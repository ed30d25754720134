// Stand-in for the billing library and its store (always unpaid); see README.md.
package c.a.a.a;

import org.json.JSONObject;

/**
 * Billing stand-in: one SKU's details, kept as JSON.
 */
public class j {
    public final JSONObject b;

    public j(JSONObject b) {
        this.b = b;
    }

    /** The SKU. */
    public String a() {
        return b.optString("productId");
    }

    /** The SKU type, "inapp" or "subs". */
    public String b() {
        return b.optString("type");
    }

    /** The package the SKU belongs to, empty when not given. */
    public String c() {
        return b.optString("packageName");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + b;
    }
}
