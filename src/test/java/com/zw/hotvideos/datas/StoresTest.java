/*
 * Tests the shared-preference stores for points, download, upload and pay records and for channel
 * lists. Each store is built on the Robolectric application context, whose stored data starts
 * empty in every test. Values must read back through the stores, while checks on the raw
 * preferences show that points and DownloadRecord entries are not kept as the plain number.
 */
package com.zw.hotvideos.datas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zw.hotvideos.ChannelBean;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void pointsAreAddedMinusedAndSetButNeverStoredPlain() {
        IStoreController store = new FileStoreControllerImpl(context);
        assertEquals(0, store.getMyPoints());
        // Adding 30 and taking 10 gives 20.
        store.addMyPoints(30);
        store.minusMyPoints(10);
        assertEquals(20, store.getMyPoints());
        // The raw int under id in the common file must differ from 20.
        assertNotEquals(20, context.getSharedPreferences("common", Context.MODE_PRIVATE).getInt("id", 0));
        // Taking 50 from 20 leaves 0, not -30.
        store.minusMyPoints(50);
        assertEquals(0, store.getMyPoints());
        // setMyPoints replaces the balance instead of adding to it.
        store.setMyPoints(7);
        assertEquals(7, store.getMyPoints());
    }

    @Test
    public void downloadRecordsReadBackAndMissingIsMinusOne() {
        IStoreController store = new FileStoreControllerImpl(context);
        store.addDownloadRecord("app1", 5);
        assertEquals(5, store.getDownloadRecord("app1"));
        // An app that was never recorded reads as -1, and so does app1 after its record is
        // removed.
        assertEquals(-1, store.getDownloadRecord("app2"));
        store.removeDownloadRecord("app1");
        assertEquals(-1, store.getDownloadRecord("app1"));

        DownloadRecord record = new DownloadRecord(context);
        record.addDownloadRecord("app1", 9);
        assertEquals(9, record.getDownloadRecord("app1"));
        // The common2 entry for app1 must not hold the plain 9.
        assertNotEquals(9, context.getSharedPreferences("common2", Context.MODE_PRIVATE).getInt("app1", 0));
        assertEquals(-1, record.getDownloadRecord("app2"));

        // DownloadAppIdRecord follows the same read-back and -1 rules.
        DownloadAppIdRecord appIds = new DownloadAppIdRecord(context);
        appIds.addDownloadRecord("app1", 4);
        assertEquals(4, appIds.getDownloadRecord("app1"));
        assertEquals(-1, appIds.getDownloadRecord("app2"));
    }

    @Test
    public void uploadStateAndPayRecord() {
        IStoreController store = new FileStoreControllerImpl(context);
        assertFalse(store.hasUpload());
        store.addUploadState(3);
        // Storing an upload state makes hasUpload true.
        assertTrue(store.hasUpload());

        PayRecord pay = new PayRecord(context);
        pay.addPayRecord(12);
        // getPayRecord returns the recorded value when its argument matches, and -1 otherwise.
        assertEquals(12, pay.getPayRecord(12));
        assertEquals(-1, pay.getPayRecord(13));
    }

    private static ChannelBean channel(int id, String name, int type) {
        ChannelBean bean = new ChannelBean();
        bean.channelId = id;
        bean.channelName = name;
        bean.type = type;
        return bean;
    }

    @Test
    public void channelsReadBackInOrderWithoutNullOrUnnamed() {
        NewsColumnsRecord record = new NewsColumnsRecord(context);
        // Of the four entries, the null one and the one with an empty name are dropped. The other
        // two come back in the order given, with id, name and type kept.
        record.addChannel(new ArrayList<>(Arrays.asList(
                channel(3, "News", 1), null, channel(4, "", 1), channel(1, "Sport", 2))));
        ArrayList<ChannelBean> channels = record.getChannels();
        assertEquals(2, channels.size());
        assertEquals(3, channels.get(0).channelId);
        assertEquals("News", channels.get(0).channelName);
        assertEquals(1, channels.get(0).type);
        assertEquals(1, channels.get(1).channelId);
        assertEquals("Sport", channels.get(1).channelName);
        assertEquals(2, channels.get(1).type);
    }
}
