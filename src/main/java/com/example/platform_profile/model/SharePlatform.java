/*
 * Fixed catalogue of share targets, each entry holding an app package name, a launcher activity
 * name (empty when none is set), a display label, a short key (empty for many entries) and a
 * direct-share flag. Entries are built through three chained constructors that fill in false for
 * any flag they omit. The getters only read these values back.
 */
package com.example.platform_profile.model;

/**
 * 第三方平台
 */
public enum SharePlatform {
    Facebook("com.facebook.katana", "", "Facebook", "", true),
    Twitter("com.twitter.android", "", "Twitter", "",true),
    Instagram("com.instagram.android", "", "Instagram", "",true),
    WhatsApp("com.whatsapp", "", "WhatsApp", "",true),
    Line("jp.naver.line.android", "", "Line", "",true),
    YouTube("com.google.android.youtube", "", "YouTube", "",true),
    MeiPai("com.meitu.meipaimv", "", "美拍", ""),
    Messenger("com.facebook.orca", "", "Messenger", "",true),
    /**
     * This entry and the next two share one package and activity. The first two differ only in
     * key, so code that matches entries by package name alone finds more than one constant.
     */
    WechatTimeline("com.tencent.mm", "com.tencent.mm.ui.LauncherUI", "微信朋友圈", "wxtimeline",true),
    Wechat("com.tencent.mm", "com.tencent.mm.ui.LauncherUI", "微信", "wxsession",true),
    /**
     * Same values as the entry above, except that the extra trailing argument sets nativeShare to
     * true.
     */
    WechatNative("com.tencent.mm", "com.tencent.mm.ui.LauncherUI", "微信", "wxsession",true, true),
    QZone("com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity", "QQ空间", "qzone"),
    QQ("com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity", "QQ", "qq"),
    Sina("com.sina.weibo", "com.sina.weibo.SplashActivity", "微博", "sina"),
    Alipay("com.eg.android.AlipayGphone", "", "支付宝", ""),
    SnapChat("com.snapchat.android", "", "SnapChat", ""),
    TikTok("com.zhiliaoapp.musically", "", "TikTok", ""),
    TikTok2("com.ss.android.ugc.trill", "", "TikTok", ""),
    DouYin("com.ss.android.ugc.aweme", "", "抖音", "douyin"),
    More("more", "", "更多", ""),
    /**
     * All four strings are empty and directShare is false.
     */
    None("", "", "", "");

    private String packageName;
    private String activityName;
    private String label;
    private boolean directShare = false;
    private String key;
    private boolean nativeShare = false;

    /**
     * The four-argument form sets directShare and nativeShare both to false.
     */
    SharePlatform(String packageName, String activityName, String label, String key){
        this(packageName,activityName,label,key,false);
    }

    SharePlatform(String packageName, String activityName, String label, String key, boolean directShare){
        this(packageName,activityName,label,key,directShare,false);
    }

    SharePlatform(String packageName, String activityName, String label, String key, boolean directShare,boolean nativeShare){
        this.packageName  = packageName;
        this.activityName = activityName;
        this.label = label;
        this.directShare = directShare;
        this.key = key;
        this.nativeShare = nativeShare;
    }

    public String getLabel() {
        return label;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getKey() {
        return key;
    }
    
    public boolean getDirectShare() {
        return directShare;
    }
}
