/*
 * Stand-in for the Facebook Audience Network SDK's ad type.
 */
package com.facebook.ads;

/**
 * Declares no methods, unlike the SDK's.
 */
public interface Ad {
}
