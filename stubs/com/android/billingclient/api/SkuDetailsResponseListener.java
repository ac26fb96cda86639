/*
 * Stand-in for Google Play Billing (no billing service is rebuilt here): a listener of the billing client.
 */
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
