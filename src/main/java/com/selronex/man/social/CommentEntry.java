/*
 * Getters and setters for a comment's author id and name, its text, and the name and id of the
 * user it replies to; sendComment fills one after posting.
 */
package com.selronex.man.social;

public interface CommentEntry {
    String getUserId();

    String getName();

    String getComment();

    void setComment(String comment);

    String getReplyName();

    void setReplyName(String replyName);

    void setName(String name);

    String getReplyId();

    void setReplyId(String replyId);

    void setUserId(String userId);
}
