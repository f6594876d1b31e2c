/*
 * Wraps one API reply: a result code, a message and a payload of the caller's chosen type.
 */
package com.dtk.lib_base.entity;

/** An API answer: code 0 and the data, or another code and a message. */
public class BaseResult<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
