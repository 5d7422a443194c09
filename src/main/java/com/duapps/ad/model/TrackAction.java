/*
 * Kind of tracking a DataExecutor performs; None leads it to load nothing.
 */
package com.duapps.ad.model;

public enum TrackAction {
	None, Impression, Click
}
