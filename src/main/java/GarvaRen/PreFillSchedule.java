/*
 * PreFillSchedule hands out keys round-robin, returning each key as many times as its count.
 * remaining tracks the total still owed. The passed-in map is mutated directly as counts drop and
 * exhausted keys are removed.
 */
package GarvaRen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A class that gives {@link BitmapKey}s in a round-robin fashion up until {@link #getRemaining()}
 * is 0.
 */
final class PreFillSchedule {
  private int cursor;
  private final Map<BitmapKey, Integer> counts;
  private final List<BitmapKey> keys;
  private int remaining;

  public PreFillSchedule(Map<BitmapKey, Integer> map) {
    this.counts = map;
    this.keys = new ArrayList<>(map.keySet());
    for (Integer intValue : map.values()) {
      this.remaining += intValue.intValue();
    }
  }

  /**
   * Callers must check isEmpty first, because with no keys left keys.get throws. Trace with A=2,
   * B=1: the calls return A, then B (B is removed and the cursor wraps to 0), then A, after which
   * both the map and the list are empty.
   */
  public BitmapKey next() {
    BitmapKey bitmapKey = this.keys.get(this.cursor);
    Integer num = this.counts.get(bitmapKey);
    if (num.intValue() == 1) {
      this.counts.remove(bitmapKey);
      this.keys.remove(this.cursor);
    } else {
      this.counts.put(bitmapKey, Integer.valueOf(num.intValue() - 1));
    }
    this.remaining--;
    this.cursor = this.keys.isEmpty() ? 0 : (this.cursor + 1) % this.keys.size();
    return bitmapKey;
  }

  public int getRemaining() {
    return this.remaining;
  }

  public boolean isEmpty() {
    return this.remaining == 0;
  }
}
