package c.a.a.a;

/**
 * Billing stand-in: the connection listener. BillingFactory declares nothing, so neither does this.
 */
public interface c_2 {
}
