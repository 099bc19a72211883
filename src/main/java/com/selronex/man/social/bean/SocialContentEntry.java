/*
 * Holds one post as parsed from the "contents" array of a feed page. It stores the post's id and
 * kind, article title and body, display text, images, like and comment counts, creation time, like
 * state, author and circle. FriendsFragment shows each post as a row and changes youLike and
 * likeNum after a like request succeeds. StudentsFragment reads only author.
 */
package com.selronex.man.social.bean;

import com.selronex.man.home.bean.OtherEntity;

import java.util.List;

/**
 * Post of a circle.
 */
public class SocialContentEntry {

    private String contentId;

    /**
     * 1 dynamic with images, 2 article.
     */
    private int contentType;

    private String articleTitle;

    private String articleContent;

    /**
     * Text shown on the feed row; FriendsFragment also uses it as the share description.
     */
    private String showContent;

    /**
     * May be null. FriendsFragment checks for that before collecting the URLs, and the first URL
     * becomes the share thumbnail.
     */
    private List<SocialImgEntity> imgs;

    /**
     * Changed locally by one after a successful like toggle, so the row updates without a reload.
     */
    private int likeNum;

    private int commentNum;

    private long createTime;

    private boolean youLike;

    /**
     * May be null. Both feed pages guard against a null author.
     */
    private OtherEntity author;

    private SocialCircleEntry group;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getArticleContent() {
        return articleContent;
    }

    public void setArticleContent(String articleContent) {
        this.articleContent = articleContent;
    }

    public String getShowContent() {
        return showContent;
    }

    public void setShowContent(String showContent) {
        this.showContent = showContent;
    }

    public List<SocialImgEntity> getImgs() {
        return imgs;
    }

    public void setImgs(List<SocialImgEntity> imgs) {
        this.imgs = imgs;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isYouLike() {
        return youLike;
    }

    public void setYouLike(boolean youLike) {
        this.youLike = youLike;
    }

    public OtherEntity getAuthor() {
        return author;
    }

    public void setAuthor(OtherEntity author) {
        this.author = author;
    }

    public SocialCircleEntry getGroup() {
        return group;
    }

    public void setGroup(SocialCircleEntry group) {
        this.group = group;
    }
}
