/*
 * Serializable data holder for one downloadable app offered as a task, carrying its identity,
 * display text, download location, reward points and download state as public fields.
 */
package com.zw.hotvideos.datas;

import java.io.Serializable;

/**
 * APP资源实体类
 */
public class AppBean implements Serializable {

	private static final long serialVersionUID = -5992372021107958754L;

	public int appId;		//APP的唯一标识，此项将用于下载控制、上传事件的标识、排重
	public String appName;	//APP名称
	public String appIcon;	//APP的图标
	public String appDesc;	//APP的描述
	public String appDownloadUrl; //APP的下载地址
	public int points;		//完成该任务可得的积分
	public int isDownloaded;//是否已下载 1表示已下载,0表示未下载
	public String appSize;  //app的大小
	public String appPackageName;//app的包名
	public String appSlogan; //App使用的角标
	public int appDownloadType;//是否应用宝下载 1表示应用宝(yyb),0表示apk默认方式



	@Override
	public String toString() {
		// Builds a one-line debug string that lists every field in declaration order, inside
		// brackets and separated by commas.
		return "AppBean [appId=" + appId + ", appName=" + appName
				+ ", appIcon=" + appIcon + ", appDesc=" + appDesc
				+ ", appDownloadUrl=" + appDownloadUrl + ", points=" + points
				+ ", isDownloaded=" + isDownloaded + ", appSize=" + appSize
				+ ", appPackageName=" + appPackageName + ", appSlogan="
				+ appSlogan + ", appDownloadType=" + appDownloadType + "]";
	}


}
