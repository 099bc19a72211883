/*
 * Plain data holder for one live session: id, title, description, cover image, start and
 * subscription times, a numeric status code and the user's subscription flag. It has no logic of
 * its own beyond getters and setters.
 */
package com.selronex.man.course.content.bean;

/**
 * Live session of a course (nextLive / beforeLive of a course).
 */
public class CourseLiveEntity {

    /**
     * Numeric id; like the other long and int fields, it stays 0 until set.
     */
    private long liveId;

    private String liveTitle;

    private String liveDes;

    private String liveCoverImg;

    /**
     * Stored as a raw long; this class does no conversion or formatting.
     */
    private long beginTime;

    /**
     * Kept apart from orderStatus; nothing here keeps the two consistent.
     */
    private long orderTime;

    /**
     * 1 not started, 2 live, 3 finished, 4 playback.
     */
    private int liveStatus;

    /**
     * True once the user has subscribed.
     */
    private boolean orderStatus;

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public String getLiveDes() {
        return liveDes;
    }

    public void setLiveDes(String liveDes) {
        this.liveDes = liveDes;
    }

    public String getLiveCoverImg() {
        return liveCoverImg;
    }

    public void setLiveCoverImg(String liveCoverImg) {
        this.liveCoverImg = liveCoverImg;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public boolean isOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(boolean orderStatus) {
        this.orderStatus = orderStatus;
    }
}
