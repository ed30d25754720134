package c.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

/**
 * Billing stand-in: the buy-intent call for a purchase, answered by the stand-in store.
 */
public class o implements Callable<Bundle> {
    public final b_2 client;
    public final j skuDetails;

    public o(b_2 client, j skuDetails, String skuType) {
        this.client = client;
        this.skuDetails = skuDetails;
    }

    @Override
    public Bundle call() {
        return client.d(skuDetails.a());
    }
}
