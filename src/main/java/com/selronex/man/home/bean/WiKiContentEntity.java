/*
 * Holds one wiki content item as fastjson fills it: text, images, counters, timestamps, the
 * viewer's like and collect flags, and the nested author and word objects. There is no logic, so
 * any parsing, such as splitting the image list, is left to callers.
 */
package com.selronex.man.home.bean;

/**
 * Wiki content (an article of a topic).
 */
public class WiKiContentEntity {

    /**
     * The id is kept as a String, as the JSON gives it.
     */
    private String contentId;

    private String contentTitle;

    private String contentShort;

    /**
     * The full body, kept apart from contentShort so that lists can show the short form.
     */
    private String content;

    /**
     * Comma-separated image URLs.
     */
    private String contentImgs;

    /**
     * The three counters are primitive ints, so a missing key reads as 0 rather than null.
     */
    private int likeNum;

    private int shareNum;

    private int payNum;

    /**
     * The JSON key is "getEmd", so the getter is getGetEmd.
     */
    private String getEmd;

    /**
     * Both times are primitive longs and read as 0 when absent.
     */
    private long createTime;

    private long modifyTime;

    /**
     * Both flags are primitive booleans, so they read false when the response omits them.
     */
    private boolean youLike;

    private boolean youCollect;

    /**
     * The author uses the same OtherEntity shape as users in lists and comments.
     */
    private OtherEntity author;

    /**
     * A nested WikiHotEntity, null when the JSON has no word object.
     */
    private WikiHotEntity word;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentShort() {
        return contentShort;
    }

    public void setContentShort(String contentShort) {
        this.contentShort = contentShort;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Callers split this on commas, so "a,b" gives two image URLs.
     */
    public String getContentImgs() {
        return contentImgs;
    }

    public void setContentImgs(String contentImgs) {
        this.contentImgs = contentImgs;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public int getPayNum() {
        return payNum;
    }

    public void setPayNum(int payNum) {
        this.payNum = payNum;
    }

    public String getGetEmd() {
        return getEmd;
    }

    public void setGetEmd(String getEmd) {
        this.getEmd = getEmd;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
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

    public OtherEntity getAuthor() {
        return author;
    }

    public void setAuthor(OtherEntity author) {
        this.author = author;
    }

    public WikiHotEntity getWord() {
        return word;
    }

    public void setWord(WikiHotEntity word) {
        this.word = word;
    }
}
