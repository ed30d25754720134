// Stand-in for the billing library and its store (always unpaid); see README.md.
package c.a.a.a;

/**
 * Billing stand-in: a billing result, a response code (0 is OK) and a debug message.
 */
public class e_2 {
    public int a;
    public String b = "";

    public static a_2 a() {
        return new a_2();
    }

    public static class a_2 {
        public int a;
        public String b = "";

        public e_2 a() {
            e_2 result = new e_2();
            result.a = a;
            result.b = b;
            return result;
        }
    }
}
