// Stand-in for the billing library and its store (always unpaid); see README.md.
package c.a.a.a;

/**
 * Billing stand-in (no store is reachable here; see b_2): the billing client as the app holds it.
 */
public abstract class a_2 {
    /** Whether the client is connected. */
    public abstract boolean a();

    /** Connects the client. */
    public abstract void e(c_2 stateListener);

    /** Asks the purchase history of one SKU type. */
    public abstract void f(String skuType, h listener);

    /** Asks the details of the SKUs in params. */
    public abstract void g(k params, l listener);
}
