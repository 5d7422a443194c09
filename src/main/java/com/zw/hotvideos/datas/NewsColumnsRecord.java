/*
 * Saves the channel list as one delimited string under the key "list" in the private "list"
 * preferences file, and rebuilds ChannelBean objects from it. addChannel joins each channel as id,
 * name and type separated by "|" and ends each with ";". getChannels splits that string on ";" and
 * then on "|", and parses the id and type with Tools.parseInt.
 */
package com.zw.hotvideos.datas;

import android.content.Context;
import android.content.SharedPreferences;

import com.zw.hotvideos.ChannelBean;
import com.zw.hotvideos.Tools;

import java.util.ArrayList;

public class NewsColumnsRecord {
	private static final String FILE_NAME_COMMON = "list";

	private SharedPreferences mspCommon;

	public NewsColumnsRecord(Context context) {
		mspCommon = context.getSharedPreferences(FILE_NAME_COMMON, Context.MODE_PRIVATE);
	}

	/**
	 * 保存频道列表，每项为 id|名称|类型，以分号分隔
	 */
	public boolean addChannel(ArrayList<ChannelBean> list) {
		SharedPreferences.Editor editor = mspCommon.edit();
		editor.remove("list");
		StringBuffer values = new StringBuffer();
		for (int i = 0, size = list.size(); i < size; i++) {
			ChannelBean columnBean = list.get(i);

			// Null entries and entries with an empty name are left out, and names must not contain
			// "|" or ";", because getChannels splits on them; for example, id 3, name News, type 1
			// becomes "3|News|1;".
			if (null != columnBean && !Tools.isEmpty(columnBean.channelName)) {
				values.append(columnBean.channelId + "|" + columnBean.channelName + "|" + columnBean.type).append(';');
			}

		}

		editor.putString("list", values.toString());


		return editor.commit();
	}

	/**
	 * 获取频道列表
	 */
	public ArrayList<ChannelBean> getChannels() {

		String saved = mspCommon.getString("list", null);

		ArrayList<ChannelBean> result = new ArrayList<>();


		// A missing or empty string yields an empty list, never null.
		if (!Tools.isEmpty(saved)) {

			String[] items = saved.split("\\;");

            if(items != null){
                for (int i = 0; i < items.length; i++) {

                    String item = items[i];

                    // String.split drops the trailing empty string that the final ";" leaves, and
                    // this check skips any empty item between separators.
                    if (!Tools.isEmpty(item)) {

                        // Each item needs three fields; the first and third go through
                        // Tools.parseInt.
                        String[] fields = item.split("\\|");   /* 将字符串以竖线分割 */


						System.out.println(fields[0]);
						System.out.println(fields[1]);
						System.out.println(fields[2]);

                        ChannelBean columnBean = new ChannelBean();

                        int id = Tools.parseInt(fields[0]);

                        columnBean.channelId = id;
						columnBean.channelName = fields[1];
						columnBean.type = Tools.parseInt(fields[2]);
                        result.add(columnBean);

                    }
                }
            }
		}
		return result;
	}


}
