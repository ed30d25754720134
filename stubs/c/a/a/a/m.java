// Stand-in for the billing library and its store (always unpaid); see README.md.
package c.a.a.a;

/**
 * Billing stand-in: the buy-intent call for a subscription update.
 */
public class m extends n {
    public m(b_2 client, d_2 params, j skuDetails) {
        super(client, 0, skuDetails, skuDetails.b(), params, null);
    }
}
