package c.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

/**
 * Billing stand-in: the buy-intent call for a subscription update, answered by the stand-in store.
 */
public class m implements Callable<Bundle> {
    public final b_2 client;
    public final j skuDetails;

    public m(b_2 client, d_2 params, j skuDetails) {
        this.client = client;
        this.skuDetails = skuDetails;
    }

    @Override
    public Bundle call() {
        return client.d(skuDetails.a());
    }
}
