/*
 * Serializable holder for a video entry's display data, link, ids, duration text and point price.
 * Every field is public and also reachable through getters and setters that only read or assign
 * it, so direct field access and the accessors act on the same state. The accessor names keep a
 * lower-case prefix after get and set, such as getvideoTime and getVideoid, and any caller must
 * use them exactly as spelled.
 */
package com.zw.hotvideos.datas;

import java.io.Serializable;

/**
 * 视频资源实体类
 */
public class VideoBean implements Serializable {

    private static final long serialVersionUID = -7469473729765385894L;

    public String videoName;    //视频名称
    public String videoThumbnail;  //视频的图标
    public String videoUrl;   //视频链接地址
    /**
     * Reachable through getVideoid and setVideoid.
     */
    public int videoId;     //视频Id

    public int count;
    public String videoTime;       //视频时长
    public int videoPoint;        //视频支付积分
    public int videoTrySeconds;

    public int subVideoId;


    /**
     * @Description: 视频时长
     */
    public String getvideoTime() {
        return videoTime;
    }

    /**
     * This setter assigns the value without any check, so null or an empty string is stored as
     * given.
     */
    public void setvideoTime(String time) {
        this.videoTime = time;
    }

    /**
     * @Description: 视频名称
     */
    public String getvideoName() {
        return videoName;
    }

    public void setvideoName(String name) {
        this.videoName = name;
    }

    /**
     * @Description: 视频图片
     */
    public String getvideoThumbnail() {
        return videoThumbnail;
    }

    public void setvideoThumbnail(String appThumbnail) {
        this.videoThumbnail = appThumbnail;
    }


    /**
     * @Description: 视频链接地址
     */
    public String getvideoUrl() {
        return videoUrl;
    }

    public void setvideoUrl(String appUrl) {
        this.videoUrl = appUrl;
    }

    /**
     * @Description: VideoId
     */
    public int  getVideoid() {
        return videoId;
    }

    public void setVideoid(int videoid) {
        this.videoId = videoid;
    }


    /**
     * @Description: videoPoint
     */
    public int getvideoPoint() {
        return videoPoint;
    }

    public void setvideoPoint(int videoPoint) {
        // Any int, zero or negative included, is stored as the price without a range check.
        this.videoPoint = videoPoint;
    }


    /**
     * @Description: videoTrySeconds
     */
    public int getvideoTrySeconds() {
        return videoTrySeconds;
    }

    public void setvideoTrySeconds(int videoTrySeconds) {
        this.videoTrySeconds = videoTrySeconds;
    }


    /**
     * @Description: subVideoId
     */
    public int getsubVideoId() {
        return  subVideoId;
    }

    public void setsubVideoId(int subVideoId) {
        this.subVideoId=subVideoId;
    }



    /**
     * @Description: count
     */
    public int getcount() {
        return count;
    }

    public void setcount(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        // The label printed is "AppModel", and most text fields are wrapped in single quotes while
        // numbers are printed bare.
        return "AppModel{" +
                "videoId=" + videoId +
                ", videoName='" + videoName + '\'' +
                ", videoThumbnail='" + videoThumbnail + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", videoPoint=" + videoPoint +
                ", videoTrySeconds=" + videoTrySeconds +
                ", subVideoId=" + subVideoId +
                ", videoTime=" + videoTime + '\'' +
                ", count=" + count +
                '}';
    }
}
