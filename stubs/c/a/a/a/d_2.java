// Stand-in for the billing library and its store (always unpaid); see README.md.
package c.a.a.a;

import java.util.ArrayList;

/**
 * Billing stand-in: the purchase flow parameters, filled in field by field. The constructor's
 * argument stands for the library's builder access and is unused.
 */
public class d_2 {
    public String a;
    public String b;
    public String c;
    public String d;
    public String e;
    public int f;
    public ArrayList<j> g;
    public boolean h;

    public d_2(Object unused) {
    }
}
