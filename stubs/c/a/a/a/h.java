// Stand-in for the billing library and its store (always unpaid); see README.md.
package c.a.a.a;

import java.util.List;

/**
 * Billing stand-in: receives the purchase history.
 */
public interface h {
    void a(e_2 billingResult, List<?> list);
}
