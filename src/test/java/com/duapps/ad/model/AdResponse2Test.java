/*
 * Tests how AdResponse2 parses an ad JSON response and how it round-trips through a Parcel. JSON
 * holds session 7, with three ads in its first list entry and one empty ad in a second entry. The
 * tests build responses with a matching or a different session id, then check the AdItem list, the
 * logId and the parceled form, which they read back through write().
 */
package com.duapps.ad.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdResponse2Test {
    /**
     * org.json accepts the unquoted keys and single-quoted strings used here. The second ad has
     * two click URLs and the third has no impression URL.
     */
    static final String JSON = "{sId:7,logId:'log1',list:[{ads:["
            + "{impUrls:['http://t/imp0'],clickUrls:['http://t/click0']},"
            + "{impUrls:['http://t/imp1'],clickUrls:['http://t/click1a','http://t/click1b']},"
            + "{impUrls:[],clickUrls:['http://t/click2']}]},{ads:[{}]}]}";

    private static Parcel write(AdResponse2 response) {
        Parcel parcel = Parcel.obtain();
        response.writeToParcel(parcel, 0);
        // Rewinds to the start, so reads and CREATOR see the written data instead of the end
        // position.
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void matchingSessionGivesOneItemPerAd() throws Exception {
        AdResponse2 response = new AdResponse2("rid", 7, "src", new JSONObject(JSON), 99L);
        // There are three items, not four, because the empty ad in the second list entry yields
        // none; each item keeps its position as index.
        assertEquals(3, response.ads.size());
        for (int i = 0; i < 3; i++) {
            AdItem item = (AdItem) response.ads.get(i);
            assertEquals(i, item.index);
            assertEquals("log1", item.logId);
        }
        assertArrayEquals(new String[] {"http://t/click1a", "http://t/click1b"}, ((AdItem) response.ads.get(1)).trackingUrls);
    }

    @Test
    public void otherSessionGivesNoAdsAndNoLogId() throws Exception {
        // Session 8 does not match the JSON's 7.
        AdResponse2 response = new AdResponse2("rid", 8, "src", new JSONObject(JSON), 99L);
        assertTrue(response.ads.isEmpty());
        Parcel parcel = write(response);
        assertEquals("rid", parcel.readString());
        // The parcel starts with the request id, and the logId written after it is null.
        assertNull(parcel.readString());
    }

    @Test
    public void missingListOrAdsGiveNoAds() throws Exception {
        // One response has no list at all; the other has a list entry without ads.
        for (String json : new String[] {"{sId:7,logId:'log1'}", "{sId:7,list:[{}]}"}) {
            assertTrue(new AdResponse2("rid", 7, "src", new JSONObject(json), 99L).ads.isEmpty());
        }
    }

    @Test
    public void parcelRebuildsTheResponseThroughItsCreator() throws Exception {
        AdResponse2 response = new AdResponse2("rid", 7, "src", new JSONObject(JSON), 99L);
        ((AdItem) response.ads.get(0)).impressionTracked = true;
        AdResponse2 copy = (AdResponse2) AdResponse2.CREATOR.createFromParcel(write(response));
        assertEquals(3, copy.ads.size());
        AdItem item = (AdItem) copy.ads.get(1);
        assertEquals(1, item.index);
        assertArrayEquals(new String[] {"http://t/click1a", "http://t/click1b"}, item.trackingUrls);
        assertEquals(((AdItem) response.ads.get(1)).getImpressionAndClickHtml(), item.getImpressionAndClickHtml());
        assertTrue(((AdItem) copy.ads.get(0)).impressionTracked);
        // Writing the copy gives the same bytes as writing the original, so the round trip keeps
        // every field that is written.
        assertArrayEquals(write(response).marshall(), write(copy).marshall());
    }
}
