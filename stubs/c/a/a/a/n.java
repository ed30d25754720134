// Stand-in for the billing library and its store (always unpaid); see README.md.
package c.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

/**
 * Billing stand-in: the buy-intent call for a purchase with extra params, answered by the
 * stand-in store. m and o are the same call for a subscription update and a plain purchase.
 */
public class n implements Callable<Bundle> {
    public final b_2 client;
    public final j skuDetails;

    public n(b_2 client, int apiVersion, j skuDetails, String skuType, d_2 params, Bundle extras) {
        this.client = client;
        this.skuDetails = skuDetails;
    }

    @Override
    public Bundle call() {
        // The constructor arguments other than client and skuDetails are ignored, and the answer
        // is always d's unavailable bundle, unlike the library, which asks the store service for a
        // buy intent.
        return client.d(skuDetails.a());
    }
}
