/*
 * A plain data holder for a channel: an id, a display name and a type number.
 */
package com.zw.hotvideos;

/**
 * 频道
 */
public class ChannelBean {
	public int channelId;
	public String channelName;
	public int type;
}
