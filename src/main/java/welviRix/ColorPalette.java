/*
 * Plain state holder for a color grid: a fill color, an optional color array, value bounds, grid
 * size, item list, selection and index range. Its fields are package-private, so code in the same
 * package can write them directly, while four public getters expose only the index range and the
 * grid size.
 */
package welviRix;

import androidx.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

public class ColorPalette {
    public static final int MODE_NONE = 0;
    public static final int MODE_UNSET = -1;

    boolean enabled;

    @ColorInt int fillColor;
    @ColorInt
    int[] colors = null;

    int minValue;
    int maxValue;
    int columnCount = 0;
    int rowCount;
    /**
     * Starts at -1, while startIndex and columnCount start at 0 and the other ints start at Java's
     * default of 0.
     */
    int lastIndex = -1;
    final List<ColorItem> items = new ArrayList<>();

    int selectedIndex;

    int startIndex = 0;
    int endIndex;

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    ColorItem current;
}
