// Stand-in for the Facebook Audience Network SDK (an ad service that can't be had here): only the members the app calls.
package com.facebook.ads;

/**
 * This stub is empty, unlike the SDK's Ad, which declares destroy().
 */
public interface Ad {
}
