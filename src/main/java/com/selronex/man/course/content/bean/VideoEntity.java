/*
 * Holds a course point's video id and display name as two plain string fields.
 */
package com.selronex.man.course.content.bean;

/**
 * Video of a course point.
 */
public class VideoEntity {

    /**
     * The id is kept as a String, so it is passed on without any numeric conversion.
     */
    private String videoId;

    private String videoName;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
}
