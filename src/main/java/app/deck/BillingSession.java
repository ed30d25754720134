/*
 * Takes context and listener from the caller, creates a one-entry SKU list and sets params from it
 * at construction; the constructor leaves billingClient null.
 */
package app.deck;

import android.content.Context;

import c.a.a.a.a_2;
import c.a.a.a.i;

import java.util.ArrayList;
import java.util.List;

/*!
  Holds the billing client, its context and the SKU query parameters.
 */
public class BillingSession {
    public Context context;
    public i listener;
    public List<String> skus;
    public c.a.a.a.k params;
    public a_2 billingClient;

    public BillingSession(
            Context context,
            i listener
    ) {
        this.context = context;
        this.listener = listener;
        this.skus = new ArrayList<>();
        skus.add("sku_0001");

        params = new c.a.a.a.k(null);
        // params.b gets a copy of skus, so later changes to skus do not reach it.
        params.b = new ArrayList<>(skus);
        params.a = "inapp";
    }
}
