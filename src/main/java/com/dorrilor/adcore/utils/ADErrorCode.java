/*
 * Integer error codes kept as interface constants: two negative values sit apart from the 10001 to
 * 10005 range of load and download failures.
 */
package com.dorrilor.adcore.utils;

/**
 * 错误信息
 */
public interface ADErrorCode {

    int UNKNOWN = -3;
    
    int AD_NOT_OPEN = -10;

    /**
     * 广告加载失败
     */
    int AD_LOAD_ERROR = 10001;

    /**
     * 视频加载失败
     */
    int VIDEO_LOAD_FAILED = 10002;

    /**
     * 广告加载超时
     */
    int AD_LOAD_TIME_OUT = 10003;

    /**
     * 视频下载失败
     */
    int VIDEO_DOWNLOAD_FAILED = 10004;

    /**
     * APP下载失败
     */
    int APP_DOWNLOAD_FAILED = 10005;


}
