/*
 * Immutable pair of response code and debug message; only response 0 succeeds, so every other
 * code, -1005 included, makes isFailure true.
 */
package com.talvenix.sportsman.billing;

/** Outcome of a BillingHelper call: 0 is success, -1005 a purchase the user cancelled. */
public class BillingResult {
    final int response;
    final String message;

    BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }
}
