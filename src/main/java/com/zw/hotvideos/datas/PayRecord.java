/*
 * Records which videos were bought, with one entry per video in the private "commona" preferences
 * file, keyed by "commona" plus the video id and holding that id passed through Utils.encrypt.
 */
package com.zw.hotvideos.datas;

import android.content.Context;
import android.content.SharedPreferences;

import com.zw.hotvideos.Utils;

/**
 * 购买过的视频记录
 */
public class PayRecord {

    private static final String FILE_NAME_COMMON = "commona";

    private SharedPreferences mspCommon;

    public PayRecord(Context context) {
        mspCommon = context.getSharedPreferences(FILE_NAME_COMMON, Context.MODE_PRIVATE);
    }

    public boolean addPayRecord(int videoId) {
        SharedPreferences.Editor editor = mspCommon.edit();
        // For example, video 42 is stored under the key "commona42".
        editor.remove(FILE_NAME_COMMON + videoId);
        editor.putInt(FILE_NAME_COMMON + videoId, Utils.encrypt(videoId));
        return editor.commit();
    }

    public int getPayRecord(int videoId) {
        int cp;
        cp = mspCommon.getInt(FILE_NAME_COMMON + videoId, -1);
        // A video with no record reads as -1; any other stored value goes through Utils.decrypt.
        if (cp != -1) {
            cp = Utils.decrypt(cp);
        }
        return cp;
    }
}
