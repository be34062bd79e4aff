/*
 * Holds one share request: its kind, title, text, link, hashtags, two image paths, a mark flag and
 * an optional mini-program block. Both the outer class and MiniProgram implement Serializable and
 * Cloneable, and toString prints every field, the private ones included.
 */
package com.prilanor.android.social.common.model;

import java.util.ArrayList;

import data.annotations.FieldDirection;

public class ShareEntity implements java.io.Serializable, Cloneable {

    public static class MiniProgram implements java.io.Serializable, Cloneable {

        @Override
        public MiniProgram clone() throws CloneNotSupportedException {
            return (MiniProgram) super.clone();
        }

        public boolean launcher;
        public String pagepath;
        public String status;
        public String username;
        public String webpage;

        /**
         * The fourth argument is stored in pagepath and the fifth in webpage; the constructor is
         * package-private, so only code in this package creates one.
         */
        MiniProgram(boolean launcher, String status, String userName, String miniProgramCoverId, String webpageUrl) {
            this.launcher = launcher;
            this.status = status;
            username = userName;
            pagepath = miniProgramCoverId;
            webpage = webpageUrl;
        }

        private static final long serialVersionUID = 1886111056158972561L;

    }

    private static final long serialVersionUID = 4306144581150960165L;
    // 默认链接分享
    public ShareType type = ShareType.link;
    public String title = "";
    public String content = "";
    public String url = "";
    @FieldDirection
    public ArrayList<String> hashTagList = new ArrayList<>();

    private String imageFile = "";
    /** 蒙版图片文件 */
    private String maskImageFile = "";
    private boolean imageMarked;

    public MiniProgram miniProgram;

    /**
     * Overwrites the four field defaults, so a null argument leaves that field null; hashTagList,
     * both image paths and imageMarked keep their initial values and miniProgram stays null.
     */
    public ShareEntity(String title, String content, String url, ShareType type) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.type = type;
    }

    @Override
    public String toString() {
        return "ShareEntity{" + "type=" + type + ", title='" + title + '\'' + ", content='" + content + '\''
                + ", url='" + url + '\'' + ", hashTagList=" + hashTagList + ", imageFile='" + imageFile + '\''
                + ", maskImageFile='" + maskImageFile + '\'' + ", imageMarked=" + imageMarked + ", miniProgram="
                + miniProgram + '}';
    }
}
