/*
 * Runnable that carries a success flag and a message and, when run, passes them to the owning
 * billing object's listener through onError, doing nothing if no listener is set at that moment.
 */
package com.talvenix.sportsman.billing;

class ErrorNotifier implements Runnable {
    final InAppBilling owner;
    final boolean success;
    final String message;

    ErrorNotifier(InAppBilling billing, boolean success, String message) {
        this.owner = billing;
        this.success = success;
        this.message = message;
    }

    @Override
    public void run() {
        InAppBilling.BillingListener listener = owner.listener;
        if (listener != null) {
            listener.onError(success, message);
        }
    }
}
