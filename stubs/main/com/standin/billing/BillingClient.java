/*
 * Stand-in for an app-store billing service, which this build cannot reach. It never charges and
 * answers "not purchased"; only a test's own call to setAnswerPurchasedForTest makes it answer
 * "purchased".
 */
package com.standin.billing;

import android.app.Activity;

public final class BillingClient {

    public interface PurchaseListener {
        void onPurchaseResult(boolean purchased);
    }

    private static boolean sAnswerPurchased = false;

    private BillingClient() {
    }

    public static void setAnswerPurchasedForTest(boolean purchased) {
        sAnswerPurchased = purchased;
    }

    /**
     * Answers on the calling thread with the state of the product.
     */
    public static void purchase(Activity activity, String productId, PurchaseListener listener) {
        listener.onPurchaseResult(sAnswerPurchased);
    }
}
