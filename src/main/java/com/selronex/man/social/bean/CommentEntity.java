/*
 * Plain holder for one comment, passed around as a CommentEntry. It stores the comment's id, its
 * author's id and display name, the id and name of the user it answers, and its text.
 */
package com.selronex.man.social.bean;

import com.selronex.man.social.CommentEntry;

/**
 * Comment on a post, or a reply to one.
 */
public class CommentEntity implements CommentEntry {

    private String commentId;

    private String userId;

    private String name;

    /**
     * User id of the comment's addressee.
     */
    private String replyId;

    /**
     * Display name that goes with replyId.
     */
    private String replyName;

    private String comment;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getReplyId() {
        return replyId;
    }

    @Override
    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    @Override
    public String getReplyName() {
        return replyName;
    }

    @Override
    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    @Override
    public String getComment() {
        return comment;
    }

    @Override
    public void setComment(String comment) {
        this.comment = comment;
    }
}
