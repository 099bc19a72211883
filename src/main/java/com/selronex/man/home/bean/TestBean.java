/*
 * Holds a quiz status string and a URL, both kept as plain strings.
 */
package com.selronex.man.home.bean;

/**
 * Quiz status (quiz/result/getStatus.do).
 */
public class TestBean {

    /**
     * "-1" not taken, "0" or another value otherwise.
     */
    private String status;

    /**
     * The URL is held as text exactly as the server sent it.
     */
    private String url;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
