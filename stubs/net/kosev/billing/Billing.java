// Stand-in for the in-app billing library: there is no store here. It connects, its inventory owns
// nothing and every purchase flow ends in onError, so the app always runs unpaid.
package net.kosev.billing;

import android.app.Activity;
import android.content.Context;

import java.util.List;

public class Billing {
    public static final int ITEM_UNAVAILABLE = 4;

    public interface CreateListener {
        void onSuccess();

        void onError(int error, Exception e);
    }

    public interface InventoryListener {
        void onSuccess(Inventory inventory);

        void onError(int errorCode, Exception e);
    }

    public interface PurchaseListener {
        void onSuccess(Purchase purchase);

        void onError(int errorCode, Exception e);
    }

    public Billing(Context context, String publicKey) {
    }

    public void create(CreateListener listener) {
        listener.onSuccess();
    }

    public void loadInventory(List<String> skus, InventoryListener listener) {
        listener.onSuccess(new Inventory());
    }

    public void launchPurchaseFlow(Activity activity, String sku, String itemType, int requestCode, PurchaseListener listener) {
        listener.onError(ITEM_UNAVAILABLE, new Exception("no store: " + sku + " is not for sale here"));
    }

    public void destroy() {
    }
}
