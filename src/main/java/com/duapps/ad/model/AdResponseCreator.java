/*
 * Rebuilds AdResponse2 from a Parcel through its package-visible constructor and makes typed
 * arrays of it for the Parcelable framework.
 */
package com.duapps.ad.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AdResponseCreator implements Parcelable.Creator {
    AdResponseCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new AdResponse2(parcel, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AdResponse2[size];
    }
}
