/*
 * Builds a palette by median cut. The constructor packs the sampled pixels into ints and keeps
 * halving the box whose channel spread is widest. It then averages each box into one palette entry
 * and writes its three table bytes. All the work happens in the constructor, so getColorTable and
 * lookupIndex can be used at once. lookupIndex searches the palette linearly by squared distance
 * and remembers each answer per colour.
 */
package com.example.media_util.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reduces an image's colours to a table of at most 256 entries (median cut over every
 * sample-th pixel) and maps a colour to its nearest entry. Pixels and table are in B, G, R order.
 */
final class ColorQuantizer {
    private static final int MAX_COLORS = 256;

    /**
     * Sized for the full 256 entries whatever the palette holds, so its length is always 768.
     */
    private final byte[] colorTable = new byte[MAX_COLORS * 3];
    /**
     * One packed colour per box: B in bits 16-23, G in 8-15, R in 0-7. It can be shorter than 256,
     * down to a single entry.
     */
    private final int[] palette;
    /**
     * Maps a packed query colour to its answer; it gains one entry per distinct colour looked up
     * and is never cleared.
     */
    private final Map<Integer, Integer> lookupCache = new HashMap<>();

    /**
     * @param pixels B, G, R bytes of the image
     * @param length number of bytes to use
     * @param sample 1 uses every pixel, 10 every tenth
     */
    ColorQuantizer(byte[] pixels, int length, int sample) {
        int step = Math.max(1, sample);
        // Ceiling of the pixel count over step: length 30 (10 pixels) with sample 3 gives 4
        // colours, read from pixels 0, 3, 6 and 9. Trailing bytes short of a whole pixel are
        // dropped.
        int count = (length / 3 + step - 1) / step;
        int[] colors = new int[count];
        for (int i = 0, p = 0; i < count; i++, p += 3 * step) {
            colors[i] = ((pixels[p] & 0xff) << 16) | ((pixels[p + 1] & 0xff) << 8) | (pixels[p + 2] & 0xff);
        }
        // Split the box with the widest channel range at its median until 256 boxes or no box
        // holds two different colours.
        List<int[]> boxes = new ArrayList<>();
        // Each box is a half-open range [from, to) into colors, and the boxes always tile the
        // array without overlap.
        boxes.add(new int[]{0, count});
        while (boxes.size() < MAX_COLORS) {
            int best = -1;
            int bestChannel = 0;
            int bestRange = 0;
            for (int b = 0; b < boxes.size(); b++) {
                for (int channel = 0; channel < 3; channel++) {
                    // An empty box gives max 0 minus min 255, a negative value, and a one-colour
                    // box gives 0. Neither can win, since only a range above 0 replaces bestRange.
                    int range = range(colors, boxes.get(b), channel);
                    if (range > bestRange) {
                        bestRange = range;
                        best = b;
                        bestChannel = channel;
                    }
                }
            }
            if (best < 0) {
                break;
            }
            int[] box = boxes.get(best);
            // Sorting reorders only this box's slice, so the other boxes' ranges stay valid.
            sortByChannel(colors, box[0], box[1], bestChannel);
            // A winning box holds at least two colours, so both halves are non-empty: [4, 9)
            // splits into [4, 6) and [6, 9).
            int middle = (box[0] + box[1]) >>> 1;
            boxes.set(best, new int[]{box[0], middle});
            boxes.add(new int[]{middle, box[1]});
        }
        palette = new int[boxes.size()];
        for (int b = 0; b < boxes.size(); b++) {
            int[] box = boxes.get(b);
            // Long sums, because a box can hold hundreds of millions of samples at up to 255 each,
            // which is past the int range.
            long sum0 = 0;
            long sum1 = 0;
            long sum2 = 0;
            for (int i = box[0]; i < box[1]; i++) {
                sum0 += channel(colors[i], 0);
                sum1 += channel(colors[i], 1);
                sum2 += channel(colors[i], 2);
            }
            // Only an empty input leaves an empty box. The max with 1 keeps the division defined
            // and makes that lone entry black.
            int n = Math.max(1, box[1] - box[0]);
            palette[b] = (int) (sum0 / n) << 16 | (int) (sum1 / n) << 8 | (int) (sum2 / n);
            colorTable[b * 3] = (byte) channel(palette[b], 0);
            colorTable[b * 3 + 1] = (byte) channel(palette[b], 1);
            colorTable[b * 3 + 2] = (byte) channel(palette[b], 2);
        }
    }

    /**
     * @return 768 bytes: 256 entries in B, G, R order (unused entries are black)
     */
    byte[] getColorTable() {
        return colorTable;
    }

    /**
     * @return index of the table entry nearest to the colour given in B, G, R order
     */
    int lookupIndex(int b, int g, int r) {
        // Packed like the palette entries, so b, g and r must each be 0 to 255 for the key to be
        // unique.
        int key = (b << 16) | (g << 8) | r;
        Integer cached = lookupCache.get(key);
        if (cached != null) {
            return cached;
        }
        int best = 0;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < palette.length; i++) {
            int d0 = channel(palette[i], 0) - b;
            int d1 = channel(palette[i], 1) - g;
            int d2 = channel(palette[i], 2) - r;
            // At most 3 times 255 squared, 195075, so it fits in an int. On a tie the lower index
            // is kept, because only a strictly smaller distance replaces best.
            int distance = d0 * d0 + d1 * d1 + d2 * d2;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        lookupCache.put(key, best);
        return best;
    }

    private static int channel(int color, int channel) {
        // Channel 0 is bits 16-23 (B), channel 1 is bits 8-15 (G), channel 2 is bits 0-7 (R).
        return (color >> (16 - 8 * channel)) & 0xff;
    }

    private static int range(int[] colors, int[] box, int channel) {
        int min = 255;
        int max = 0;
        for (int i = box[0]; i < box[1]; i++) {
            int value = channel(colors[i], channel);
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        return max - min;
    }

    /** Counting sort of colors[from, to) by one channel. */
    private static void sortByChannel(int[] colors, int from, int to, int channel) {
        // counts[v + 1] counts value v. After the prefix sum, counts[v] is where value v starts:
        // values 3, 1, 3 give start 0 for 1 and 1 for 3, so the result is 1, 3, 3.
        int[] counts = new int[257];
        for (int i = from; i < to; i++) {
            counts[channel(colors[i], channel) + 1]++;
        }
        for (int v = 0; v < 256; v++) {
            counts[v + 1] += counts[v];
        }
        int[] sorted = new int[to - from];
        for (int i = from; i < to; i++) {
            // Placing items in input order keeps the sort stable.
            sorted[counts[channel(colors[i], channel)]++] = colors[i];
        }
        System.arraycopy(sorted, 0, colors, from, sorted.length);
    }
}
