// Stand-in for the billing library's inventory: with no store here it owns nothing.
package net.kosev.billing;

public class Inventory {
}
