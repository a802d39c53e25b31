/*
 * Generic wrapper of a server reply; each response bean subclasses it with the type of its data
 * field.
 */
package com.gardenia.lovewords.base;

/**
 * 服务器返回的外层：status 为 "0" 表示成功，message 为提示，data 为数据
 */
public class BaseBean<T> {

    private String status;
    private String message;
    private T data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
