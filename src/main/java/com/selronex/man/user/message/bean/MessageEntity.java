/*
 * Mutable holder for one notice or message, filled through its setters; the notice and message
 * adapters read title, content and createTime to draw a row, while msgType and outId decide what a
 * tap opens.
 */
package com.selronex.man.user.message.bean;

/**
 * Notice or message (user/msg/list.do).
 */
public class MessageEntity {

    /**
     * Kept as a String, unlike the int outId.
     */
    private String msgId;

    /**
     * Notices: 1 wiki list tab, 2 live, 3 lesson.
     */
    private int msgType;

    /**
     * Id of what the message is about.
     */
    private int outId;

    private String msgTitle;

    private String msgContent;

    /**
     * Epoch milliseconds: formatDate wraps it in a Date, and formatRelativeTime subtracts it from
     * System.currentTimeMillis.
     */
    private long createTime;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getOutId() {
        return outId;
    }

    public void setOutId(int outId) {
        this.outId = outId;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
