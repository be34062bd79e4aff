package com.prilanor.android.social.common.model;

/**
 * Kind of content being shared.
 */
public enum ShareType {
    /**
     * 本地视频
     */
    localVideo,
    /**
     * 本地图片
     */
    localImage,
    /**
     * 网页
     */
    link,
    /**
     * 系统
     */
    system,
    /**
     * 文字
     */
    text,
    /**
     * 小程序分享
     */
    program

}
