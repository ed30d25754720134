/*
 * Implements c_2; its constructor keeps nothing from the given session.
 */
package app.deck;

import c.a.a.a.c_2;

public class BillingFactory implements c_2 {
    public BillingFactory(BillingSession billing) {

    }
}
