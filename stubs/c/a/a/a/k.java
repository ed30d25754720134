// Stand-in for the billing library and its store (always unpaid); see README.md.
package c.a.a.a;

import java.util.List;

/**
 * Billing stand-in: the SKU details query, a SKU type and its SKUs. The constructor's argument
 * stands for the library's builder access and is unused.
 */
public class k {
    public String a;
    public List<String> b;

    public k(Object unused) {
    }
}
