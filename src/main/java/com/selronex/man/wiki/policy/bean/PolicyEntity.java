/*
 * Holds one policy file's id, title, URL, creation time, like count, and the viewer's like and
 * collect flags, with a getter and setter for each.
 */
package com.selronex.man.wiki.policy.bean;

/**
 * Policy file of a policy topic.
 */
public class PolicyEntity {

    private String policyId;

    private String policyTitle;

    private String policyUrl;

    /**
     * A long rather than a string, unlike setupTime of CompanyEntity; its unit is not set by this
     * class.
     */
    private long createTime;

    /**
     * Stored apart from youLike; setting one never adjusts the other.
     */
    private int likeNum;

    private boolean youLike;

    /**
     * Defaults to false until set, like youLike.
     */
    private boolean youCollect;

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public String getPolicyTitle() {
        return policyTitle;
    }

    public void setPolicyTitle(String policyTitle) {
        this.policyTitle = policyTitle;
    }

    public String getPolicyUrl() {
        return policyUrl;
    }

    public void setPolicyUrl(String policyUrl) {
        this.policyUrl = policyUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public boolean isYouLike() {
        return youLike;
    }

    public void setYouLike(boolean youLike) {
        this.youLike = youLike;
    }

    public boolean isYouCollect() {
        return youCollect;
    }

    public void setYouCollect(boolean youCollect) {
        this.youCollect = youCollect;
    }
}
