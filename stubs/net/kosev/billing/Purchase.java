// Stand-in for the billing library's purchase; the stand-in Billing never makes one.
package net.kosev.billing;

public class Purchase {
    public String sku;
}
