// Stand-in for the billing library and its store (always unpaid); see README.md.
package c.a.a.a;

/**
 * Billing stand-in: the connection listener. BillingFactory declares nothing, so neither does this.
 */
public interface c_2 {
}
