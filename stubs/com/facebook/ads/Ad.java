/*
 * Stand-in for Facebook Audience Network's ad type: what its listeners are handed.
 */
package com.facebook.ads;

public interface Ad {
}
