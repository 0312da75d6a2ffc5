/*
 * Runnable that passes a success flag and message to the owning billing object's listener through
 * onSuccess when run, and does nothing if no listener is set at that time.
 */
package com.talvenix.sportsman.billing;

class SuccessNotifier implements Runnable {
    final InAppBilling owner;
    final boolean success;
    final String message;

    SuccessNotifier(InAppBilling billing, boolean success, String message) {
        this.owner = billing;
        this.success = success;
        this.message = message;
    }

    @Override
    public void run() {
        InAppBilling.BillingListener listener = owner.listener;
        if (listener != null) {
            listener.onSuccess(success, message);
        }
    }
}
