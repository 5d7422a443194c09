/*
 * Wraps one JSON object and reads each ad field from it on demand rather than copying it. Every
 * getter uses an opt lookup, so a missing key gives an empty string or 0 instead of an exception,
 * and later changes to the wrapped object show through.
 */
package com.callevex.app.model;

import org.json.JSONObject;

/**
 * An ad read from a JSON object whose keys are named as the getters.
 */
public class AdInfo {
	private final JSONObject json;

	public AdInfo(JSONObject json) {
		this.json = json;
	}

	public String getAdId() {
		return json.optString("adId");
	}

	public int getPosition() {
		// A numeric string such as "3" is coerced to 3; a value that can't be read as a number
		// gives 0.
		return json.optInt("position");
	}

	public String getDisplayMode() {
		return json.optString("displayMode");
	}

	public String getTrackUrl() {
		return json.optString("trackUrl");
	}

	public String getTitle() {
		return json.optString("title");
	}

	public String getImageUrl() {
		return json.optString("imageUrl");
	}

	public String getIconUrl() {
		return json.optString("iconUrl");
	}

	public String getClickUrl() {
		return json.optString("clickUrl");
	}

	public String getCategory() {
		return json.optString("category");
	}

	public String getType() {
		return json.optString("type");
	}

	public String getActionUrl() {
		return json.optString("actionUrl");
	}

	public String getPackageName() {
		return json.optString("packageName");
	}

	public String getLandingUrl() {
		return json.optString("landingUrl");
	}
}
