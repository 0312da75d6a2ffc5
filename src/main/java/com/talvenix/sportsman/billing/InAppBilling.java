/*
 * Wraps BillingHelper so that an activity can set up billing, buy one of four pro SKUs and query
 * its inventory, and hands each result back to a BillingListener on the UI thread. connect must
 * come first: it stores the activity and listener and starts setup. The helper then calls back
 * into onSetupFinished, onInventoryQueried and onPurchaseFinished. Those callbacks record each
 * SKU's state in the "in_apps" preferences as a device-bound hash. The static hasProAccess later
 * reads that hash without any connection.
 */
package com.talvenix.sportsman.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.ArrayList;

import unnamed.Purchases;

public class InAppBilling implements BillingHelper.SetupListener, BillingHelper.InventoryListener, BillingHelper.PurchaseListener {
    /**
     * Cached on first use by computeHash and shared by all instances, so the settings lookup
     * happens at most once per process unless it comes back empty.
     */
    static String androidId;

    public interface BillingListener {
        public void onError(boolean success, String message);

        public void onSuccess(boolean success, String message);

        public void onInventory(boolean success, Inventory inventory, String message);
    }

    Activity activity = null;
    /**
     * Read by the notifier runnables when they run, not when they are posted, so replacing it
     * through connect redirects callbacks that are already queued.
     */
    BillingListener listener = null;
    BillingHelper helper;

    ArrayList<SkuDetails> skuDetails = new ArrayList<>();

    // MD5 of device id, SKU and salt, mapped onto an alphanumeric alphabet
    private static String computeHash(Context c, String id) {
        try {
            // A null or empty cached id triggers another lookup, so an empty result is retried on
            // the next call.
            if (TextUtils.isEmpty(androidId)) {
                androidId = Settings.Secure.getString(
                        c.getApplicationContext().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }

            String base = androidId + id;
            base += "SALT_PLACEHOLDER";

            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(base.getBytes());
            byte[] md5 = digest.digest();

            StringBuffer buffer = new StringBuffer();
            // The alphabet has 62 characters, so each of the 16 MD5 bytes picks one character and
            // the hash is always 16 characters long; a byte of -56 becomes 200 after the mask, and
            // 200 % 62 = 14 selects the fifteenth character.
            char[] array = "1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM".toCharArray();
            for (int i = 0; i < md5.length; i++)
                buffer.append(array[(md5[i] & 0xFF) % array.length]);

            return buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Recomputes the hash for this SKU on this device and compares it with what savePurchase
     * stored under the SKU name; an entry written for "-" + SKU or on another device does not
     * match.
     */
    private static boolean isPurchased(Context context, String sku) {
        SharedPreferences sp = context.getSharedPreferences("in_apps", Context.MODE_PRIVATE);
        String hashTrue = computeHash(context, sku);
        String hash = sp.getString(sku, "");
        return hash.equals(hashTrue);
    }

    /**
     * The helper is built only on the first call, so later calls reuse it, but setup is started on
     * every call and its result arrives in onSetupFinished.
     */
    public void connect(Activity activity, BillingListener listener) {
        this.activity = activity;
        this.listener = listener;

        if (helper == null) {
            helper = new BillingHelper(activity,
                    "BASE64_PUBLIC_KEY_PLACEHOLDER");
            helper.enableDebugLogging(false);
        }
        helper.startSetup(this);
    }

    /**
     * Posts a SuccessNotifier, so the listener's onSuccess receives the flag and message; purchase
     * results go through here, and nothing is sent when the listener or activity is missing.
     */
    void reportError(boolean success, String message) {
        try {
            if (listener != null && activity != null) {
                activity.runOnUiThread(new SuccessNotifier(this, success, message));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts an ErrorNotifier, so the listener's onError receives the flag; setup results use this
     * path, with true and a null message on success.
     */
    void notifyResult(boolean success, String message) {
        try {
            if (listener != null && activity != null) {
                activity.runOnUiThread(new ErrorNotifier(this, success, message));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void notifyInventory(boolean success, Inventory inventory, String message) {
        try {
            if (listener != null && activity != null) {
                activity.runOnUiThread(new InventoryNotifier(this, success, inventory, message));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing before connect; the result comes back through onPurchaseFinished only after the
     * activity forwards its result to handleActivityResult. The payload string must equal the one
     * isValidPurchase checks.
     */
    public void purchase(String id) {
        try {
            if (helper == null) return;
            helper.launchPurchaseFlow(activity, id, 12846, this, "DeveloperPayload");
        } catch (Exception e) {
            e.printStackTrace();
            reportError(false, "Exception: " + e.getMessage());
        }
    }

    public void queryInventory() {
        if (helper == null) return;
        helper.queryInventoryAsync(this);
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        if (helper == null) return;

        // A failed setup reports the helper's message and returns early, so inventory is never
        // queried automatically from here.
        if (!result.isSuccess()) {
            notifyResult(false, result.getMessage());
            return;
        } else {
            notifyResult(true, null);
        }
    }

    @Override
    public void onInventoryQueried(BillingResult result, Inventory inventory) {
        try {
            // On a failed query the stored purchase flags are left untouched.
            if (result.isFailure()) {
                notifyInventory(false, null, result.getMessage());
                return;
            }

            // Every SKU is rewritten on each successful query: a SKU absent from the inventory
            // gets a null purchase, fails isValidPurchase and is stored as not purchased.
            checkPurchase("com.talvenix.sportsman.pro", inventory);
            checkPurchase("com.talvenix.sportsman.pro.2", inventory);
            checkPurchase("com.talvenix.sportsman.pro.5", inventory);
            checkPurchase("com.talvenix.sportsman.pro.10", inventory);

            notifyInventory(true, inventory, null);
        } catch (Exception e) {
            e.printStackTrace();
            notifyInventory(false, null, "Exception: " + e.getMessage());
        }
    }

    private void checkPurchase(String sId, Inventory inventory) {
        savePurchase(sId, isValidPurchase(inventory.getPurchase(sId)));
    }

    // Accepts a purchase only with the expected developer payload and a purchase state of 0 or 2.
    boolean isValidPurchase(Purchase purchase) {
        if (purchase == null) return false;

        String payload = purchase.getDeveloperPayload();

        if (!"DeveloperPayload".equals(payload)) {
            return false;
        }

        return purchase.getPurchaseState() == 0 || purchase.getPurchaseState() == 2;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, Purchase purchase) {
        try {
            if (result.isFailure()) {
                // A failure with response -1005 ends the flow with no listener callback at all.
                if (result.getResponse() != -1005) {
                    reportError(false, result.getMessage());
                }
                return;
            }
            if (!isValidPurchase(purchase)) {
                reportError(false, "Purchase verification failed");
                return;
            }
            // The check just above has already passed, so this always stores the SKU as purchased.
            savePurchase(purchase.getSku(), isValidPurchase(purchase));

            reportError(true, null);
        } catch (Exception e) {
            e.printStackTrace();
            reportError(false, e.getMessage());
        }
    }

    /**
     * The activity must route its result here so the helper can finish a purchase flow; before
     * connect it returns false.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (helper == null) return false;
        return helper.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Static and usable without connect; true if Purchases.isActivated says so or if any one of
     * the four SKUs has a matching stored hash.
     */
    public static boolean hasProAccess(Context context) {
        if (Purchases.isActivated(context)) {
            return true;
        }
        if (isPurchased(context, "com.talvenix.sportsman.pro")) {
            return true;
        }
        if (isPurchased(context, "com.talvenix.sportsman.pro.2")) {
            return true;
        }
        if (isPurchased(context, "com.talvenix.sportsman.pro.5")) {
            return true;
        }
        if (isPurchased(context, "com.talvenix.sportsman.pro.10")) {
            return true;
        }
        return false;
    }

    // A SKU that is not purchased stores the hash of "-" + SKU, which never matches.
    private void savePurchase(String sId, boolean isPurchased) {
        // Uses the activity field, so connect must have run; commit writes synchronously, so
        // hasProAccess sees the new value immediately.
        SharedPreferences sp = activity.getSharedPreferences("in_apps", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        String key = computeHash(activity, isPurchased ? sId : "-" + sId);
        editor.putString(sId, key);
        editor.commit();
    }
}
