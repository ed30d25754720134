/*
 * Exercises the in-app purchase path from the main screen: a tap on the pro button, a purchase
 * history answer delivered to the activity, and PurchaseLauncher's checks on the result code, the
 * details list and the client. The activity starts on a folder that does not exist, so no track
 * lists are waited for.
 */
package com.pelvatro.superhdmediaplayerediting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import app.deck.BillingSession;
import app.deck.PurchaseLauncher;
import app.player.BillingCallback;

import c.a.a.a.b_2;
import c.a.a.a.e_2;
import c.a.a.a.j;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingTest extends AppTest {
    private MainActivity activity;

    private MainActivity started() {
        // The folder none is never created, so startMain skips the wait for track lists.
        activity = startMain(new File(Environment.getExternalStorageDirectory(), "none"));
        return activity;
    }

    @Test
    public void proTapEndsUnpaidWithTheStoresAnswer() {
        started().findViewById(R.id.pro_button).performClick();

        assertEquals("Nothing was bought: Billing is unavailable in this build: sku_0001 cannot be bought.",
                ShadowToast.getTextOfLatestToast());
        assertFalse(activity.purchased);
    }

    @Test
    public void purchaseHistoryReachesTheActivity() {
        started().purchased = true;
        // purchased is set true first so the assertion shows the history answer reached the
        // activity and cleared the flag.
        activity.billingSession.billingClient.f("inapp", new BillingCallback(activity, 0));
        assertFalse(activity.purchased);
    }

    private static e_2 result(int code) {
        e_2.a_2 builder = e_2.a();
        builder.a = code;
        return builder.a();
    }

    @Test
    public void purchaseLauncherGoesOnOnlyWithSkuDetailsFromAConnectedClient() throws JSONException {
        started();
        List<e_2> answers = new ArrayList<>();
        // Every answer the listener receives is recorded, so answers.size() counts the launches
        // that went on to the client.
        BillingSession session = new BillingSession(activity, (billingResult, purchases) -> answers.add(billingResult));
        session.billingClient = new b_2(session.listener);
        PurchaseLauncher launcher = new PurchaseLauncher(session);
        List<j> details = Collections.singletonList(new j(new JSONObject().put("productId", "sku_0001").put("type", "inapp")));

        // The freshly built client already answers, with code -1.
        launcher.a(result(0), details);
        assertEquals(1, answers.size());
        assertEquals(-1, answers.get(0).a);

        // After this call, an empty details list and a code of 6 each stop the launcher, so no
        // further answer is recorded.
        session.billingClient.e(null);
        launcher.a(result(0), Collections.emptyList());
        launcher.a(result(6), details);
        assertEquals(1, answers.size());

        // With code 0 and details, the launch reaches the client, whose answer has
        // BILLING_UNAVAILABLE and names the product id.
        launcher.a(result(0), details);
        assertEquals(2, answers.size());
        assertEquals(b_2.BILLING_UNAVAILABLE, answers.get(1).a);
        assertTrue(answers.get(1).b.contains("sku_0001"));
    }
}
