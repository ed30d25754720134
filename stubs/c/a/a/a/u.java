// Stand-in for the billing library and its store (always unpaid); see README.md.
package c.a.a.a;

/**
 * Billing stand-in: the results the client gives for what it cannot do.
 */
public final class u {
    public static final e_2 g = result(-2, "Client does not support extra params.");
    public static final e_2 k = result(-1, "Service connection is disconnected.");
    public static final e_2 l = result(-3, "Timeout communicating with service.");
    public static final e_2 m = result(-2, "Client does not support subscriptions.");
    public static final e_2 n = result(-2, "Client does not support subscriptions update.");

    private static e_2 result(int code, String message) {
        e_2.a_2 builder = e_2.a();
        builder.a = code;
        builder.b = message;
        return builder.a();
    }
}
