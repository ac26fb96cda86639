/*
 * Stand-in for Google Play Billing (no billing service is rebuilt here): a purchase, of which the stand-in client never has any.
 */
package com.android.billingclient.api;

import java.util.List;

public abstract class Purchase {
    public interface PurchaseState {
        int PURCHASED = 1;
    }

    public abstract int getPurchaseState();

    public abstract String getSku();

    public abstract boolean isAcknowledged();

    public abstract String getPurchaseToken();

    public static class PurchasesResult {
        private final List<Purchase> purchasesList;

        PurchasesResult(List<Purchase> purchasesList) {
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
