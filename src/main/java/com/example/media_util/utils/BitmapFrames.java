/*
 * Pairs a list of bitmaps with a count; both are stored as passed and returned unchanged by the
 * getters.
 */
package com.example.media_util.utils;

import android.graphics.Bitmap;

import java.util.List;

/**
 * 视频帧Bitmap集合数据Bean
 */
public class BitmapFrames {

    /**
     * Not checked against bitmaps.size().
     */
    int count;
    List<Bitmap> bitmaps;

    public BitmapFrames(int count, List<Bitmap> bitmaps) {
        this.count = count;
        this.bitmaps = bitmaps;
    }

    /**
     * @return 集合
     */
    public List<Bitmap> getBitmaps(){
        return bitmaps;
    }

    /**
     * @return Bitmap 数量
     */
    public int getCount(){
        return count;
    }

}
