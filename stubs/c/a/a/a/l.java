// Stand-in for the billing library and its store (always unpaid); see README.md.
package c.a.a.a;

import java.util.List;

/**
 * Billing stand-in: receives SKU details.
 */
public interface l {
    void a(e_2 billingResult, List<j> list);
}
