/*
 * BitmapPreFiller turns builders into keys, supplying a config from the decode policy where one is
 * missing. It then splits the free memory budget across the keys by multiplier into per-key bitmap
 * counts. The resulting schedule is wrapped in a ConnectionController and posted to the UI thread.
 * Only the latest controller is remembered, and each new preFill call cancels the previous one
 * before scheduling.
 */
package GarvaRen;

import app.bitmap.BitmapPool;

import android.graphics.Bitmap;

import androidx.annotation.VisibleForTesting;

import com.appsflyer.glide.load.DecodeFormat;
import com.appsflyer.glide.util.Util;

import cache_aiface.MemoryCache;

import java.util.HashMap;
import java.util.Map;

/**
 * Schedules pre-filling of bitmaps for the given keys, cancelling any earlier run.
 */
public final class BitmapPreFiller {
  /**
   * Holds the controller from the last preFill call; it is null until the first call.
   */
  private ConnectionController currentQueue;
  private final BitmapPool bitmapPool;
  private final MemoryCache memoryCache;
  private final DecodeFormat preFillPolicy;

  public BitmapPreFiller(MemoryCache memoryCache, BitmapPool bitmapPool, DecodeFormat preFillPolicy) {
    this.memoryCache = memoryCache;
    this.bitmapPool = bitmapPool;
    this.preFillPolicy = preFillPolicy;
  }

  private static int sizeOf(BitmapKey bitmapKey) {
    return Util.getBitmapByteSize(bitmapKey.getWidth(), bitmapKey.getHeight(), bitmapKey.getConfig());
  }

  /**
   * The budget is the room left in the memory cache plus the whole pool maximum. This is split
   * into bytes per multiplier unit, then floored into bitmap counts. Example: a budget of
   * 1,000,000 with multipliers 1 and 3 gives f = 250,000. With 40,000-byte bitmaps that yields 6
   * and 18. Equal keys share one map entry, with the later put replacing the earlier, but both
   * multipliers still count toward i.
   */
  @VisibleForTesting
  PreFillSchedule computeSchedule(BitmapKey... bitmapKeyArr) {
    long maxSize = (this.memoryCache.getMaxSize() - this.memoryCache.getCurrentSize()) + this.bitmapPool.getMaxSize();
    int i = 0;
    for (BitmapKey sizeMultiplier : bitmapKeyArr) {
      i += sizeMultiplier.getSizeMultiplier();
    }
    float f = (float) maxSize / i;
    Map<BitmapKey, Integer> hashMap = new HashMap<>();
    for (BitmapKey bitmapKey : bitmapKeyArr) {
      hashMap.put(bitmapKey, Integer.valueOf(Math.round(((float) bitmapKey.getSizeMultiplier()) * f) / sizeOf(bitmapKey)));
    }
    return new PreFillSchedule(hashMap);
  }

  /**
   * Builders without a config are modified in place, so the caller's builder objects keep the
   * chosen config afterwards.
   */
  public void preFill(BitmapKey.Builder... builderArr) {
    ConnectionController connectionController = this.currentQueue;
    if (connectionController != null) {
      connectionController.cancel();
    }
    BitmapKey[] bitmapKeyArr = new BitmapKey[builderArr.length];
    for (int i = 0; i < builderArr.length; i++) {
      BitmapKey.Builder builder = builderArr[i];
      if (builder.getConfig() == null) {
        // Under PREFER_ARGB_8888 the config becomes ARGB_8888; any other policy gets
        // DEFAULT_CONFIG.
        builder.setConfig(this.preFillPolicy == DecodeFormat.PREFER_ARGB_8888 ? Bitmap.Config.ARGB_8888 : BitmapKey.DEFAULT_CONFIG);
      }
      bitmapKeyArr[i] = builder.build();
    }
    this.currentQueue = new ConnectionController(this.bitmapPool, this.memoryCache, computeSchedule(bitmapKeyArr));
    Util.postOnUiThread(this.currentQueue);
  }
}
