/*
 * Holds one ad response (request, log and session ids, source, time, and a list of AdItem built
 * from a JSON reply) and carries it across a Parcel. The JSON constructor fills the list.
 * writeToParcel and the private Parcel constructor must handle the fields in the same order.
 */
package com.duapps.ad.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdResponse2 implements Parcelable {
    private String requestId;
    private String logId;
    private int sessionId;
    private String source;
    /**
     * Final and created in every constructor, so it is never null; it stays empty when the JSON
     * does not match.
     */
    public final List ads;
    private long timestamp;

    public static final Parcelable.Creator CREATOR = new AdResponseCreator();

    public AdResponse2() {
        this.ads = new ArrayList();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    private AdResponse2(Parcel in) {
        this.ads = new ArrayList();
        this.requestId = in.readString();
        this.logId = in.readString();
        this.sessionId = in.readInt();
        this.source = in.readString();
        this.timestamp = in.readLong();
        in.readTypedList(this.ads, AdItem.CREATOR);
    }

    /**
     * Package-visible route to the private Parcel constructor, used by AdResponseCreator; the byte
     * only tells the two signatures apart.
     */
    AdResponse2(Parcel in, byte unused) {
        this(in);
    }

    public AdResponse2(String rid, int sId, String sourceId, JSONObject json, long timeStamp) {
        this.ads = new ArrayList();
        this.requestId = rid;
        this.sessionId = sId;
        this.source = sourceId;
        this.timestamp = timeStamp;
        // optInt gives 0 for a missing "sId", so a request with sId 0 also accepts a reply without
        // that key; on any mismatch logId stays null and ads stays empty.
        if (json != null && sId == json.optInt("sId")) {
            this.logId = json.optString("logId");
            JSONArray listArr = json.optJSONArray("list");
            if (listArr != null && listArr.length() != 0) {
                // Only the first entry of "list" is read.
                JSONObject listObj = listArr.optJSONObject(0);
                if (listObj != null) {
                    JSONArray adsArr = listObj.optJSONArray("ads");
                    int i = 0;
                    // One AdItem per entry of "ads", each given the whole listObj and its index:
                    // three entries give items with i = 0, 1 and 2.
                    while (adsArr != null && i < adsArr.length()) {
                        this.ads.add(new AdItem(rid, sId, sourceId, this.logId, i, listObj, timeStamp));
                        i++;
                    }
                }
            }
        }
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Must follow the read order of the Parcel constructor exactly, or fields come back
        // shifted.
        dest.writeString(this.requestId);
        dest.writeString(this.logId);
        dest.writeInt(this.sessionId);
        dest.writeString(this.source);
        dest.writeLong(this.timestamp);
        dest.writeTypedList(this.ads);
    }
}
