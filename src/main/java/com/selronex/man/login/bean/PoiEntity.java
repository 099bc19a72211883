/*
 * Represents one interest tag as sent by the server: its id and name. It also carries a selection
 * flag that PoiActivity toggles and reads when saving.
 */
package com.selronex.man.login.bean;

/**
 * Interest tag (user/getAllTag.do).
 */
public class PoiEntity {

    /**
     * Sent back to the server joined with commas, for the tags whose check flag is set.
     */
    private String tagId;

    private String tagName;

    /**
     * Client side: whether the tag is selected.
     */
    private boolean check;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    /**
     * Defaults to false, so tags loaded from the server start unselected.
     */
    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
