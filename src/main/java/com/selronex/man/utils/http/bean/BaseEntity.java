/*
 * Plain holder whose three fields a JSON converter fills by name. HttpCallback reads code to
 * choose between success and failure, and then passes on data or msg.
 */
package com.selronex.man.utils.http.bean;

/**
 * Envelope of every server answer: {"code":int, "msg":String, "data":...}; code 200 is success.
 */
public class BaseEntity<T> {

    private int code;

    private String msg;

    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
