/*
 * Generic response wrapper with read-only accessors for the status flag, the message and a typed
 * payload.
 */
package com.study.medical.net;

import java.io.Serializable;

/**
 * 服务器返回的统一结构：flg为"1"成功，"401"登录失效，msg为提示，data为数据
 */
public class ResponseData<T> implements Serializable {
    private String flg;
    private String msg;
    private T data;

    public String getFlg() {
        return flg;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
