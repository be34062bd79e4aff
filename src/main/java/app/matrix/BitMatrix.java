/*
 * Grid of byte cells addressed by column x and row y and stored row by row as bits[y][x]. Setters
 * write a byte, an int narrowed to a byte, or a boolean as 1 or 0. toString prints 0 and 1 cells
 * and blanks out every other value.
 */
package app.matrix;

import java.util.Arrays;

public final class BitMatrix {
    /**
     * The outer array holds height rows, and each inner array holds width cells.
     */
    private final byte[][] bits;
    private final int height;
    private final int width;

    /**
     * Arguments come as width then height, but storage allocates height rows of width bytes, and
     * every cell starts at 0.
     */
    public BitMatrix(int width, int height) {
        this.bits = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public final void fill(byte value) {
        for (byte[] bArr : this.bits) {
            Arrays.fill(bArr, value);
        }
        
    }

    public final byte get(int x, int y) {
        // y picks the row and x the column, and out-of-range indices throw
        // ArrayIndexOutOfBoundsException.
        return this.bits[y][x];
    }

    /**
     * Returns the live array, so writes through it change the matrix.
     */
    public final byte[][] getBits() {
        return this.bits;
    }

    public final int getHeight() {
        return this.height;
    }

    public final void set(int x, int y, byte value) {
        this.bits[y][x] = value;
    }

    public final int getWidth() {
        return this.width;
    }

    public final void setInt(int x, int y, int value) {
        // The cast keeps only the low 8 bits, so 257 stores 1 and 255 stores -1.
        this.bits[y][x] = (byte) value;
    }

    public final void setBoolean(int x, int y, boolean value) {
        this.bits[y][x] = (byte) (value ? 1 : 0);
    }

    @Override
    public String toString() {
        // Reserves two characters per cell plus 2, and the builder grows if the newlines need
        // more.
        StringBuilder result = new StringBuilder(((this.width * 2) * this.height) + 2);
        int limit = this.height;
        for (int y = 0; y < limit; y++) {
            byte[] rowBytes = this.bits[y];
            int rowLimit = this.width;
            for (int x = 0; x < rowLimit; x++) {
                // Each cell becomes two characters, so a row holding 0, 1, 2 prints as " 0 1  "
                // and then a newline.
                switch (rowBytes[x]) {
                    case 0:
                        result.append(" 0");
                        break;
                    case 1:
                        result.append(" 1");
                        break;
                    default:
                        result.append("  ");
                        break;
                }
            }
            result.append('\n');
        }
        String rowString = result.toString();
        return rowString;
    }
}
