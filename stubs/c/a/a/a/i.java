// Stand-in for the billing library and its store (always unpaid); see README.md.
package c.a.a.a;

import java.util.List;

/**
 * Billing stand-in: receives the result of a purchase flow.
 */
public interface i {
    void a(e_2 billingResult, List<?> purchases);
}
