/*
 * Two static checks: whether the active network is connected, and whether a slot number is
 * acceptable.
 */
package com.duapps.ad;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AdManager2 {

    /**
     * True when the active network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, which counts as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * Throws IllegalArgumentException for a negative slot.
     */
    public static void checkSlot(int slot) {
        // Zero is accepted; only negative slots are rejected.
        if (slot < 0) {
            throw new IllegalArgumentException("Invalid slot: " + slot);
        }
    }
}
