/*
 * Data holder for one comment on a company, with getters and setters over its fields and a nested
 * SimpleUser for the author. Nothing here computes or checks values.
 */
package com.selronex.man.wiki.company.bean;

/**
 * User comment on a company.
 */
public class CompanyCommentEntity {

    private String commentId;

    private String comment;

    /**
     * The like count and the liked flag are separate fields, so code that toggles a like has to
     * update both.
     */
    private int likeNum;

    private boolean youLike;

    /**
     * Stays null until it is set, so callers reading the author's fields should expect that case.
     */
    private SimpleUser author;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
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

    public SimpleUser getAuthor() {
        return author;
    }

    public void setAuthor(SimpleUser author) {
        this.author = author;
    }

    /**
     * The comment's "author" object.
     */
    public static class SimpleUser {

        private String userHeadImg;

        private String nickName;

        private String userDes;

        public String getUserHeadImg() {
            return userHeadImg;
        }

        public void setUserHeadImg(String userHeadImg) {
            this.userHeadImg = userHeadImg;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getUserDes() {
            return userDes;
        }

        public void setUserDes(String userDes) {
            this.userDes = userDes;
        }
    }
}
