/*
 * Plain data holder for one hot-list word item, filled by fastjson from the "word" object in
 * HotsHolder.parseItem. HotsHolder branches on wordType when opening details, and it flips
 * youFollow and adjusts followNum after a successful follow request. The other fields are only
 * stored and exposed through their getters and setters.
 */
package com.selronex.man.home.bean;

/**
 * 热门实体类
 */
public class WikiHotEntity {

    private String wordId;

    /**
     * Read by HotsHolder.openDetail: 1 opens the entry screen and any other value opens the policy
     * screen.
     */
    private int wordType;

    private String wordTitle;

    private String wordLogo;

    /**
     * HotsHolder changes this locally by one after each successful follow toggle, so it can differ
     * from the server value until the list is fetched again.
     */
    private int followNum;

    /**
     * Held as a String, unlike followNum, so the value is stored as received and never counted
     * locally.
     */
    private String dataNum;

    private String emdNum;

    private String orderEmd;

    private String orderNum;

    private long createTime;

    private long modifyTime;

    /**
     * HotsHolder sends the negation of this flag to the server when toggling, and flips it locally
     * only inside the success callback.
     */
    private boolean youFollow;

    private boolean youBuy;

    public String getWordId() {
        return wordId;
    }

    public void setWordId(String wordId) {
        this.wordId = wordId;
    }

    public int getWordType() {
        return wordType;
    }

    public void setWordType(int wordType) {
        this.wordType = wordType;
    }

    public String getWordTitle() {
        return wordTitle;
    }

    public void setWordTitle(String wordTitle) {
        this.wordTitle = wordTitle;
    }

    public String getWordLogo() {
        return wordLogo;
    }

    public void setWordLogo(String wordLogo) {
        this.wordLogo = wordLogo;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public String getDataNum() {
        return dataNum;
    }

    public void setDataNum(String dataNum) {
        this.dataNum = dataNum;
    }

    public String getEmdNum() {
        return emdNum;
    }

    public void setEmdNum(String emdNum) {
        this.emdNum = emdNum;
    }

    public String getOrderEmd() {
        return orderEmd;
    }

    public void setOrderEmd(String orderEmd) {
        this.orderEmd = orderEmd;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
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

    public boolean isYouFollow() {
        return youFollow;
    }

    public void setYouFollow(boolean youFollow) {
        this.youFollow = youFollow;
    }

    public boolean isYouBuy() {
        return youBuy;
    }

    public void setYouBuy(boolean youBuy) {
        this.youBuy = youBuy;
    }
}
