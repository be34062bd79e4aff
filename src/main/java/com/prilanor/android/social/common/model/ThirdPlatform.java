/*
 * Lists the share targets, each carrying an Android package name, a launch activity class, a
 * display name, a share key and two flags for file sharing and native sharing. Three constructors
 * chain down to the six-argument one, so omitted flags default to false. Getters expose every
 * value except nativeShare. Package names are not unique: WechatTimeline, Wechat and WechatNative
 * share one, as do QZone and QQ, so a package name alone does not identify a constant.
 */
package com.prilanor.android.social.common.model;

public enum  ThirdPlatform {
    Facebook("com.facebook.katana", "", "Facebook", "", true),
    Twitter("com.twitter.android", "", "Twitter", "", true),
    Instagram("com.instagram.android", "", "Instagram", "", true),
    WhatsApp("com.whatsapp", "", "WhatsApp", "", true),
    Line("jp.naver.line.android", "", "Line", "", true),
    YouTube("com.google.android.youtube", "", "YouTube", "", true),
    /**
     * Entries given four arguments, like this one, get fileShare false.
     */
    MeiPai("com.meitu.meipaimv", "", "美拍", ""),
    Messenger("com.facebook.orca", "", "Messenger", "", true),

    WechatTimeline("com.tencent.mm", "com.tencent.mm.ui.LauncherUI", "微信朋友圈", "wxtimeline", true),
    Wechat("com.tencent.mm", "com.tencent.mm.ui.LauncherUI", "微信", "wxsession", true),

    /**
     * The only entry with nativeShare true; its other values match Wechat.
     */
    WechatNative("com.tencent.mm", "com.tencent.mm.ui.LauncherUI", "微信", "wxsession", true, true),

    QZone("com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity", "QQ空间", "qzone"),
    QQ("com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity", "QQ", "qq"),

    Sina("com.sina.weibo", "com.sina.weibo.SplashActivity", "微博", "sina"),
    Alipay("com.eg.android.AlipayGphone", "", "支付宝", ""),
    SnapChat("com.snapchat.android", "", "SnapChat", ""),
    TikTok("com.zhiliaoapp.musically", "", "TikTok", ""),
    TikTok2("com.ss.android.ugc.trill", "", "TikTok", ""),
    DouYin("com.ss.android.ugc.aweme", "", "抖音", "douyin"),
    Kuaishou("com.ss.android.ugc.kuaishou", "", "快手", "kuaishou"),
    More("more", "", "更多", ""),

    None("", "", "", ""),

    ;

    ThirdPlatform(String packageName, String launchClazz, String cnName, String shareName) {
        this(packageName, launchClazz, cnName, shareName, false);
    }

    /**
     * Supplies nativeShare false for the entries given five arguments.
     */
    ThirdPlatform(String packageName, String launchClazz, String cnName, String shareName, boolean fileShare) {
        this(packageName, launchClazz, cnName, shareName, fileShare, false);
    }

    ThirdPlatform(String packageName, String launchClazz, String cnName, String shareName, boolean fileShare,
            boolean nativeShare) {
        this.packageName = packageName;
        this.launchClazz = launchClazz;
        this.cnName = cnName;
        this.shareName = shareName;
        this.fileShare = fileShare;
        this.nativeShare = nativeShare;
    }

    public String getCnName() {
        return cnName;
    }

    public String getLaunchClazz() {
        return launchClazz;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getShareName() {
        return shareName;
    }

    public boolean isFileShare() {
        return fileShare;
    }

    /**
     * Set only in the constructor; no setter is shown.
     */
    private String packageName;
    private String launchClazz;
    private String cnName;
    private String shareName;
    private boolean fileShare;
    private boolean nativeShare;
}
