// Stand-in for the billing library and its store (always unpaid); see README.md.
package c.a.a.a;

/**
 * Billing stand-in: the buy-intent call for a plain purchase.
 */
public class o extends n {
    public o(b_2 client, j skuDetails, String skuType) {
        super(client, 0, skuDetails, skuType, null, null);
    }
}
