package com.bradanor.tiles.base;

import com.bradanor.tiles.data.local.GamePrefs;
import com.standin.billing.BillingClient;

/**
 * Buys the premium product and, when the purchase state changes, stores it and lets the screen
 * refresh.
 */
public abstract class PurchaseActivity extends BaseActivity {

    private static final String PRODUCT_PREMIUM = "premium";

    protected void upgradePremium() {
        BillingClient.purchase(this, PRODUCT_PREMIUM, purchased -> {
            if (purchased != GamePrefs.isPurchasePremium(this, false)) {
                GamePrefs.setPurchasePremium(this, purchased);
                refreshDataIfChangedPurchaseStatus();
            }
        });
    }

    protected abstract void refreshDataIfChangedPurchaseStatus();
}
