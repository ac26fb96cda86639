/*
 * Stand-in for Google Play Billing (no billing service is rebuilt here): a listener of the billing client.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
