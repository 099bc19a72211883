/*
 * Holds a live room's title, two images and status as plain fields read from the live object.
 */
package com.selronex.man.course.video.bean;

/**
 * Live room, read from "liveObj".
 */
public class LiveEntity {

    /**
     * The title is held as a String exactly as received.
     */
    private String liveTitle;

    private String liveCoverImg;

    private String livePosterImg;

    /**
     * 2 means live now.
     */
    private int liveStatus;

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public String getLiveCoverImg() {
        return liveCoverImg;
    }

    public void setLiveCoverImg(String liveCoverImg) {
        this.liveCoverImg = liveCoverImg;
    }

    public String getLivePosterImg() {
        return livePosterImg;
    }

    public void setLivePosterImg(String livePosterImg) {
        this.livePosterImg = livePosterImg;
    }

    /**
     * Callers compare this with 2 to tell whether the room is live now.
     */
    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }
}
