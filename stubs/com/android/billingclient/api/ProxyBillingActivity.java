// Stand-in for the billing library and its store (always unpaid); see README.md.
package com.android.billingclient.api;

import android.app.Activity;

/**
 * Billing stand-in: the activity that would show the store's buy screen. The stand-in store never
 * hands out a buy intent, so nothing starts it.
 */
public class ProxyBillingActivity extends Activity {
}
