package com.example.ali_sls.utils;

/**
 * 网络信号强度
 * <ul>
 *     <li>NONE：初始状态</li>
 *     <li>UNAVAILABLE：没有网络</li>
 *     <li>WIFI：WIFI不需要电话卡的SIGNAL信号强度也能直接访问网络</li>
 *     <li>ISP：正常的蜂窝网络信号</li>
 *     <li>TERRIBLE：很差网络信号，可能在电梯，地下车库等场所</li>
 * </ul>
 */
public enum NetworkQuality {
    /**
     * 初始状态
     */
    NONE,
    /**
     * 没有网络
     */
    UNAVAILABLE,
    /**
     * WIFI不需要电话卡的SIGNAL信号强度也能直接访问网络
     */
    WIFI,
    /**
     * 正常的蜂窝网络信号
     */
    ISP,
    /**
     * 很差网络信号，可能在电梯，地下车库等场所
     */
    TERRIBLE
}
