// Stand-in for the billing library and its store (always unpaid); see README.md.
package c.a.a.a;

import android.os.Bundle;
import android.os.ResultReceiver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Billing stand-in: a billing client with no store behind it, so the app is never paid. Purchase
 * history answers OK with no purchases, SKU details answer for the asked SKUs, and every buy
 * intent answers BILLING_UNAVAILABLE with a debug message.
 */
public class b_2 extends a_2 {
    public static final int BILLING_UNAVAILABLE = 3;

    /** The library version sent with a buy intent. */
    public final String b = "stand-in";
    /** What this client supports: subscriptions, subscription updates, extra buy-intent params. */
    public boolean h = true;
    public boolean i = true;
    public boolean j = true;
    public boolean l = false;
    /** Whether pending purchases are enabled. */
    public boolean p = false;
    /** The account name sent with a buy intent, if any. */
    public String r;
    /** Receives the purchase result from ProxyBillingActivity. */
    public ResultReceiver s;

    public final i listener;
    public boolean ready = false;

    public b_2(i listener) {
        this.listener = listener;
    }

    @Override
    public boolean a() {
        return ready;
    }

    /** Hands a purchase result to the purchases listener. */
    public void b(e_2 result) {
        listener.a(result, null);
    }

    /** Runs a call to the store on a thread of its own. */
    public Future<Bundle> c(Callable<Bundle> call, long timeoutMillis, Runnable onTimeout) {
        // timeoutMillis and onTimeout are ignored here, so a call that hangs never yields the
        // timeout result, unlike the library, which runs onTimeout when the call outlasts the
        // timeout.
        FutureTask<Bundle> task = new FutureTask<>(call);
        new Thread(task, "billing").start();
        return task;
    }

    /** The store's answer to a buy intent for sku: billing is unavailable. */
    public Bundle d(String sku) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", BILLING_UNAVAILABLE);
        answer.putString("DEBUG_MESSAGE", "Billing is unavailable in this build: " + sku + " cannot be bought.");
        return answer;
    }

    @Override
    public void e(c_2 stateListener) {
        ready = true;
    }

    @Override
    public void f(String skuType, h listener) {
        listener.a(ok(), new ArrayList<>());
    }

    @Override
    public void g(k params, l listener) {
        if (!ready) {
            listener.a(u.k, null);
            return;
        }
        List<j> details = new ArrayList<>();
        try {
            for (String sku : params.b) {
                details.add(new j(new JSONObject().put("productId", sku).put("type", params.a)));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        listener.a(ok(), details);
    }

    private static e_2 ok() {
        return e_2.a().a();
    }
}
