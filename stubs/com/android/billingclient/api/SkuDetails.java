/*
 * Stand-in for Google Play Billing (no billing service is rebuilt here): a product, of which the stand-in client never lists any.
 */
package com.android.billingclient.api;

public abstract class SkuDetails {
}
