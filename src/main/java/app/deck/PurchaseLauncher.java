/*
 * Implements l: when a() receives a zero result code and a non-empty list, it takes the first
 * entry, wraps it in a d_2 with no optional fields set, and runs the BillingSession's context and
 * b_2 client through a chain of checks on the client's flags. If all pass, it builds an extras
 * Bundle, hands a callable to bc.c, waits up to 5000 ms for the reply Bundle and starts
 * ProxyBillingActivity with its BUY_INTENT. Past the argument checks and casts, failures are
 * reported by passing a value to bc.b rather than thrown.
 */
package app.deck;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import c.a.a.a.a_2;
import c.a.a.a.b_2;
import c.a.a.a.d_2;
import c.a.a.a.e_2;
import c.a.a.a.j;
import c.a.a.a.l;
import c.a.a.a.m;
import c.a.a.a.n;
import c.a.a.a.o;
import c.a.a.a.u;

import com.android.billingclient.api.ProxyBillingActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PurchaseLauncher implements l {

    /**
     * Source of both the context and the client used at launch; it is read on every callback, so
     * both must be set before a() runs.
     */
    public final BillingSession billing;

    public PurchaseLauncher(BillingSession billing) {
        this.billing = billing;
    }

    @Override
    public void a(e_2 billingResult, List<j> list) {
        // Nothing happens unless field a of the result is 0 and the list has entries; only the
        // first entry is used and any others are dropped.
        if (billingResult.a == 0 && list != null && list.size() > 0) {
            j skuDetails = list.get(0);
            ArrayList<j> sd = new ArrayList<>();
            sd.add(skuDetails);

            // Validate the SKU details
            if (sd.isEmpty()) {
                throw new IllegalArgumentException("SkuDetails must be provided.");
            }
            // A null first entry throws IllegalArgumentException out of the callback instead of
            // being reported through bc.b.
            for (j skuDetailsParam : sd) {
                if (skuDetailsParam == null) {
                    throw new IllegalArgumentException("SKU cannot be null.");
                }
            }
            if (sd.size() > 1) {
                j extraSkuDetailsParams = sd.get(0);
                String skuType = extraSkuDetailsParams.b();

                for (j skuDetailsParam : sd) {
                    if (!skuType.equals(skuDetailsParam.b())) {
                        throw new IllegalArgumentException("SKUs should have the same type.");
                    }
                }
                String packageName = extraSkuDetailsParams.c();

                if (TextUtils.isEmpty(packageName)) {
                    for (j skuDetailsParam : sd) {
                        if (!TextUtils.isEmpty(skuDetailsParam.c())) {
                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                        }
                    }
                } else {

                    for (j skuDetailsParam : sd) {
                        if (!packageName.equals(skuDetailsParam.c())) {
                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                        }
                    }
                }
            }

            // Build the flow parameters
            d_2 billingFlowParams = new d_2(null);

            billingFlowParams.a = null;
            billingFlowParams.b = null;
            billingFlowParams.e = null;
            billingFlowParams.c = null;
            billingFlowParams.d = null;
            billingFlowParams.f = 0;


            billingFlowParams.g = sd;
            billingFlowParams.h = false;


            // The context and billingClient are taken from the shared session at call time, so the
            // session must already hold both.
            BillingSession session = billing;

            a_2 billingLauncher = session.billingClient;


            // The session context must be an AppCompatActivity, and billingClient must be a b_2; anything
            // else makes these casts throw.
            Activity mActivity = (AppCompatActivity) session.context;
            b_2 bc = (b_2) billingLauncher;

            // When bc.a() is false, u.k goes to bc.b and no flow is attempted.
            if (!bc.a()) {
                bc.b(u.k);
            } else {
                ArrayList<j> skuDetailsList = new ArrayList<>();
                skuDetailsList.addAll(billingFlowParams.g);


                // skuDetails2 is the first entry; its b() value, held in sku, is checked against
                // "subs" and printed as the item type in the log.
                j skuDetails2 = skuDetailsList.get(0);
                final String sku = skuDetails2.b();
                boolean isVrPurchaseFlow = false;
                boolean isOfferPersonalizedByDeveloper = false;
                // When sku is "subs" and bc.h is false, the subscriptions message is logged and
                // u.m is reported; the same pattern of log then bc.b holds for u.n and u.g below.
                if (sku.equals("subs") && !bc.h) {
                    c.g.b.b.f.e.b_2.g("BillingClient", "Current client doesn't support subscriptions.");
                    bc.b(u.m);
                } else {
                    boolean subscriptionUpdate = billingFlowParams.c != null;
                    if (subscriptionUpdate && !bc.i) {
                        c.g.b.b.f.e.b_2.g("BillingClient", "Current client doesn't support subscriptions update.");
                        bc.b(u.n);
                    } else {

                        // After the loop, containsUnknownSku is true only when no entry has an
                        // empty c(); the first entry with an empty c() stops the scan with false.
                        // For example, one entry with a non-empty c() gives true, so bc.j must be
                        // true or u.g is reported.
                        Iterator<j> iterator = billingFlowParams.g.iterator();
                        boolean containsUnknownSku;

                        while(true) {
                            if (!iterator.hasNext()) {
                                containsUnknownSku = true;
                                break;
                            }

                            j sk = iterator.next();
                            if (sk.c().isEmpty()) {
                                containsUnknownSku = false;
                                break;
                            }
                        }
                        final boolean isPersonalizedPrice = billingFlowParams.h || billingFlowParams.b != null || billingFlowParams.a != null || billingFlowParams.e != null || billingFlowParams.f != 0;
                        if ((isPersonalizedPrice || containsUnknownSku) && !bc.j) {
                            c.g.b.b.f.e.b_2.g("BillingClient", "Current client doesn't support extra params for buy intent.");
                            bc.b(u.g);
                        } else {

                            // extraParams joins each entry's String.valueOf through a_2.A,
                            // appending ", " after every entry but the last, so one entry gets no
                            // separator; it is used only in log messages.
                            String extraParams = "";
                            for (int i = 0; i < skuDetailsList.size(); i++) {
                                String prefix = String.valueOf(extraParams);
                                String skuText = String.valueOf(skuDetailsList.get(i));
                                extraParams = c.a.b.a.a_2.A(skuText.length() + prefix.length(), prefix, skuText);
                                if (i < skuDetailsList.size() - 1) {
                                    extraParams = String.valueOf(extraParams).concat(", ");
                                }
                            }
                            // messageLength only sets the StringBuilder's starting capacity; the
                            // appended text does not depend on it.
                            int messageLength = sku.length() + c.a.b.a.a_2.b(extraParams, 41);
                            c.g.b.b.f.e.b_2.d("BillingClient", (new StringBuilder(messageLength)).append("Constructing buy intent for ").append(extraParams).append(", item type: ").append(sku).toString());
                            Bundle extraParams1;
                            Callable callable;
                            // When bc.j is true the request uses n with an extras Bundle;
                            // otherwise m is used for a subscription update and o for a plain
                            // purchase, neither receiving the Bundle.
                            if (bc.j) {
                                isVrPurchaseFlow = bc.l;
                                isOfferPersonalizedByDeveloper = bc.p;

                                // The Bundle starts with bc.b under playBillingLibraryVersion;
                                // each later key is put only when its source is non-empty,
                                // non-zero or true, so with the cleared fields only keys driven by
                                // bc or skuDetails2 can join it.
                                extraParams1 = c.a.b.a.a_2.m("playBillingLibraryVersion", bc.b);
                                if (billingFlowParams.f != 0) {
                                    extraParams1.putInt("prorationMode", billingFlowParams.f);
                                }

                                if (!TextUtils.isEmpty(billingFlowParams.b)) {
                                    extraParams1.putString("accountId", billingFlowParams.b);
                                }

                                if (!TextUtils.isEmpty(billingFlowParams.e)) {
                                    extraParams1.putString("obfuscatedProfileId", billingFlowParams.e);
                                }

                                if (billingFlowParams.h) {
                                    extraParams1.putBoolean("vr", true);
                                }

                                if (!TextUtils.isEmpty(billingFlowParams.c)) {
                                    extraParams1.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{billingFlowParams.c})));
                                }

                                if (!TextUtils.isEmpty(billingFlowParams.d)) {
                                    extraParams1.putString("oldSkuPurchaseToken", billingFlowParams.d);
                                }

                                // enablePendingPurchases needs both bc.l and bc.p to be true.
                                if (isVrPurchaseFlow && isOfferPersonalizedByDeveloper) {
                                    extraParams1.putBoolean("enablePendingPurchases", true);
                                }

                                if (!skuDetails2.b.optString("skuDetailsToken").isEmpty()) {
                                    extraParams1.putString("skuDetailsToken", skuDetails2.b.optString("skuDetailsToken"));
                                }

                                if (!TextUtils.isEmpty(skuDetails2.c())) {
                                    extraParams1.putString("skuPackageName", skuDetails2.c());
                                }

                                if (!TextUtils.isEmpty(bc.r)) {
                                    extraParams1.putString("accountName", bc.r);
                                }

                                // additionalSkus holds a() of every entry after the first, so it
                                // is put only for two or more entries.
                                if (skuDetailsList.size() > 1) {
                                    ArrayList<String> skusWithSkuDetails = new ArrayList<>(skuDetailsList.size() - 1);

                                    for(int i = 1; i < skuDetailsList.size(); ++i) {
                                        skusWithSkuDetails.add(skuDetailsList.get(i).a());
                                    }

                                    extraParams1.putStringArrayList("additionalSkus", skusWithSkuDetails);
                                }

                                // api is 9 when bc.l is true, else 7 when h is true, else 6; with
                                // h false from above, the result is 9 or 6.
                                int api = bc.l ? 9 : (billingFlowParams.h ? 7 : 6);
                                callable = new n(bc, api, skuDetails2, sku, billingFlowParams, extraParams1);
                            } else {
                                if (subscriptionUpdate) {
                                    callable = new m(bc, billingFlowParams, skuDetails2);
                                } else {
                                    callable = new o(bc, skuDetails2, sku);
                                }
                            }

                            // bc.c receives the callable and 5000; future.get then waits at most
                            // 5000 ms, and a TimeoutException or CancellationException reports u.l
                            // while any other exception, including one thrown by startActivity,
                            // reports u.k.
                            Future<Bundle> future = bc.c(callable, 5000L, null);


                            try {
                                Bundle buyIntentBundle = (Bundle)future.get(5000L, TimeUnit.MILLISECONDS);
                                // The response code and debug message are read from the returned
                                // Bundle; a non-zero code is logged and both values are set on a
                                // builder from e_2.a(), whose a() result goes to bc.b.
                                int responseCode = c.g.b.b.f.e.b_2.a(buyIntentBundle, "BillingClient");
                                String debugMessage = c.g.b.b.f.e.b_2.f(buyIntentBundle, "BillingClient");
                                if (responseCode != 0) {
                                    c.g.b.b.f.e.b_2.g("BillingClient", (new StringBuilder(52)).append("Unable to buy item, Error response code: ").append(responseCode).toString());
                                    e_2.a_2 newBuilder = e_2.a();
                                    newBuilder.a = responseCode;
                                    newBuilder.b = debugMessage;
                                    bc.b(newBuilder.a());
                                } else {
                                    // Code 0 starts ProxyBillingActivity from the session
                                    // activity, passing bc.s as result_receiver and the Bundle's
                                    // BUY_INTENT PendingIntent under the same key.
                                    Intent intent = new Intent(mActivity, ProxyBillingActivity.class);
                                    intent.putExtra("result_receiver", bc.s);
                                    intent.putExtra("BUY_INTENT", (PendingIntent)buyIntentBundle.getParcelable("BUY_INTENT"));
                                    mActivity.startActivity(intent);
                                }
                            } catch (TimeoutException | CancellationException ex) {
                                int logLength = c.a.b.a.a_2.b(extraParams, 68);
                                c.g.b.b.f.e.b_2.g("BillingClient", (new StringBuilder(logLength)).append("Time out while launching billing flow: ; for sku: ").append(extraParams).append("; try to reconnect").toString());
                                bc.b(u.l);
                            } catch (Exception ex) {
                                int logLength = c.a.b.a.a_2.b(extraParams, 69);
                                c.g.b.b.f.e.b_2.g("BillingClient", (new StringBuilder(logLength)).append("Exception while launching billing flow: ; for sku: ").append(extraParams).append("; try to reconnect").toString());
                                bc.b(u.k);
                            }
                        }
                    }
                }
            }
        }
    }
}
