/*
 * Runnable that hands a query's success flag, inventory and message to the owning billing object's
 * listener through onInventory when run on the UI thread, doing nothing if no listener is set
 * then.
 */
package com.talvenix.sportsman.billing;

class InventoryNotifier implements Runnable {
    final InAppBilling owner;
    final boolean success;
    final Inventory inventory;
    final String message;

    InventoryNotifier(InAppBilling billing, boolean success, Inventory inventory, String message) {
        this.owner = billing;
        this.success = success;
        this.inventory = inventory;
        this.message = message;
    }

    @Override
    public void run() {
        InAppBilling.BillingListener listener = this.owner.listener;
        if (listener != null) {
            listener.onInventory(success, inventory, message);
        }
    }
}
