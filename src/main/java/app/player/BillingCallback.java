/*
 * Implements h by forwarding each call's result and list to MainActivity.onBillingResponse, tagged
 * with the index fixed when the callback was created.
 */
package app.player;

import c.a.a.a.e_2;
import c.a.a.a.h;

import com.pelvatro.superhdmediaplayerediting.MainActivity;

import java.util.List;

public final class BillingCallback implements h {
    public final MainActivity activity;
    public final int index;

    public BillingCallback(MainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void a(e_2 billingResult, List list) {
        activity.onBillingResponse(index, billingResult, list);
    }
}
