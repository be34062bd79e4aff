/*
 * Turns Android bitmaps into an animated GIF89a byte stream held in memory. getImagePixels reduces
 * each frame to 24-bit pixel triples. buildColorTable maps those triples through ColorQuantizer to
 * palette indices. Each frame is then written as a Graphic Control Extension, an image descriptor,
 * a local color table and the output of LzwEncoder. The fields carry state from one step to the
 * next, so the calls must run in order: addFrame on the first bitmap, then start or startTo to
 * write the header and that frame, then encode for each later frame, and finally finish.
 */
package com.example.media_util.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class GifEncoder {

    // image size
    protected int width;
    protected int height;

    // current frame
    protected byte[] pixels;

    // frame displays for frame show time
    protected int delay = 0;

    // convert pixels to image color table indexed data
    protected byte[] indexedPixels;
    // to check which color is used
    protected boolean[] usedEntry = new boolean[256];
    // global color table
    protected byte[] colorTable;

    protected ByteArrayOutputStream outputStream;

    /**
     * 写入循环播放数据
     *
     * @throws IOException IOException
     */
    protected void writeNetscapeExtension() throws IOException {
        outputStream.write(0x21); // Extension.
        outputStream.write(0xff); // Application extension.
        outputStream.write(11); // Block size.
        outputStream.write('N'); // NETSCAPE2.0
        outputStream.write('E');
        outputStream.write('T');
        outputStream.write('S');
        outputStream.write('C');
        outputStream.write('A');
        outputStream.write('P');
        outputStream.write('E');
        outputStream.write('2');
        outputStream.write('.');
        outputStream.write('0');
        outputStream.write(3); // Block size.
        outputStream.write(1); // Loop sub-block ID.
        // The two loop-count bytes are little-endian, so 0 and 2 give 0 + 2 * 256 = 512
        // repetitions.
        outputStream.write(0); // loop count, low byte
        outputStream.write(2); // loop count, high byte
        outputStream.write(0); // Block terminator.
    }

    /**
     * Appends one more frame after start or startTo, and returns false if a write throws
     * IOException; the bitmap must have the size of the last addFrame bitmap, because the
     * descriptor and LZW data use those fields.
     */
    public boolean encode(final Bitmap bmp) {
        try {
            getImagePixels(bmp); // build frame rgb pixel data
            buildColorTable(); // get color table and index pixel

            // The application extension is written again before this frame's control extension, as
            // it is for the first frame in startTo.
            writeNetscapeExtension();

            writeGraphicControlExtension();
            writeImageDescriptor();
            writeColorTable();
            writePixels(); // encode and write pixel data
        } catch(IOException e) {
            return false;
        }

        return true;
    }

    /**
     * Analyzes image colors and creates color map.
     */
    protected void buildColorTable() {
        int numOfPixels = pixels.length;
        indexedPixels = new byte[numOfPixels / 3];

        // Use a quantizer to quantize the colors in the image
        ColorQuantizer colorQuantizer = new ColorQuantizer(pixels,
                numOfPixels, 10);
        // The quantizer is built over all pixel bytes, with 10 as its last argument, and its table
        // becomes colorTable.
        colorTable = colorQuantizer.getColorTable();

        // convert map from BGR to RGB
        for (int i = 0; i < colorTable.length; i += 3) {
            // Swapping the first and third byte of each triple turns a table in blue, green, red
            // order into red, green, blue order; i / 3 is the entry number, so bytes 6..8 belong
            // to entry 2.
            byte temp = colorTable[i];
            colorTable[i] = colorTable[i + 2];
            colorTable[i + 2] = temp;
            this.usedEntry[i / 3] = false;

        }

        int k = 0;
        // Each pixel's three bytes go to lookupIndex in stored order, so the value named r is the
        // blue byte from getImagePixels; the byte cast keeps the 8-bit pattern, so index 200 is
        // stored as -56, which is 200 again when masked with 0xff.
        for (int i = 0; i < indexedPixels.length; i++) {
            int r = pixels[k++] & 0xff;
            int g = pixels[k++] & 0xff;
            int b = pixels[k++] & 0xff;
            int index = colorQuantizer.lookupIndex(r, g, b);
            this.usedEntry[index] = true;
            indexedPixels[i] = (byte) index;
        }
        // The raw pixels are released, so encode and addFrame must call getImagePixels again
        // before the next buildColorTable.
        pixels = null;
    }

    /**
     * Appends the 0x3b trailer, returns every byte written since start or startTo, and drops the
     * stream, so another start is needed before more frames; returns null if a write throws
     * IOException.
     */
    public byte[] finish() {
        try {
            outputStream.write(0x3b); // gif trailer
            outputStream.flush();
            pixels = null;
            indexedPixels = null;
            colorTable = null;
            byte[] bitmapBytes = outputStream.toByteArray();
            outputStream.close();
            outputStream = null;
            return bitmapBytes;
        } catch(IOException e) {
            return null;
        }
    }

    /**
     * Extracts image pixels into byte array "pixels"
     *
     * @param bitmap image
     */
    protected void getImagePixels(Bitmap bitmap) {
        int widthTmp = bitmap.getWidth();
        int heightTmp = bitmap.getHeight();
        // Alpha is dropped and three bytes are kept per pixel: a 4 x 2 bitmap gives 24 bytes, and
        // pixel (x, y) starts at (y * width + x) * 3.
        pixels = new byte[widthTmp * heightTmp * 3];
        //get pixel
        for (int y = 0; y < heightTmp; y++) {
            int base = y * widthTmp * 3;
            for (int x = 0; x < widthTmp; x++) {
                int argb = bitmap.getPixel(x, y);
                int offset = base + x * 3;
                // 按 B、G、R 顺序保存
                pixels[offset + 0] = (byte) ((argb & 0x000000ff) >> 0);
                pixels[offset + 1] = (byte) ((argb & 0x0000ff00) >> 8);
                pixels[offset + 2] = (byte) ((argb & 0x00ff0000) >> 16);
            }
        }
    }

    /**
     * An fps of 0 is ignored and keeps the previous delay; 15 fps gives round(6.67) = 7 hundredths
     * of a second, and 3 fps gives 33.
     */
    public void setFrameRate(float fps) {
        if (fps != 0f) {
            delay = Math.round(100f / fps);
        }
    }

    /**
     * Must run before start or startTo, which write width, height, colorTable and the indexed
     * pixels that this method computes.
     */
    public void addFrame(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        getImagePixels(bitmap);
        buildColorTable();
    }

    public boolean start() {
        return startTo(new ByteArrayOutputStream());
    }

    public boolean startTo(ByteArrayOutputStream outputStream) {
        // A null stream returns false and writes nothing.
        if (outputStream == null)
            return false;

        this.outputStream = outputStream;
        try {
            writeHeader();
            writeLogicalScreenDescriptor();

            // The same table goes out here as the global color table and again below as this
            // frame's local table.
            writeColorTable();

            writeNetscapeExtension();

            writeGraphicControlExtension();
            writeImageDescriptor();
            writeColorTable();
            writePixels();
        } catch (IOException e) {
            return false;
        }

        return true;
    }

    /**
     * Writes Graphic Control Extension
     */
    protected void writeGraphicControlExtension() throws IOException {
        outputStream.write(0x21); // extension introducer
        outputStream.write(0xf9); // GCE label
        outputStream.write(4); // data block size
        // Packed fields 0: no disposal method, no user input and no transparent color.
        outputStream.write(0x00);
        writeShort(delay); // delay time
        // The first zero fills the transparent-color-index byte and the second ends the block, so
        // the extension always spans 8 bytes.
        outputStream.write(0); // block terminator
        outputStream.write(0);
    }

    /**
     * 写入GIF89文件头
     *
     * @throws IOException IOException
     */
    protected void writeHeader() throws IOException {
        writeString("GIF89a");
    }

    /**
     * 写入标识符
     *
     * @throws IOException IOException
     */
    protected void writeImageDescriptor() throws IOException {
        // image separator
        outputStream.write(0x2c);
        // image position x 0,0
        writeShort(0);
        writeShort(0);
        // image size
        writeShort(width);
        writeShort(height);
        // packed fields
        outputStream.write(0x87);
    }

    /**
     * Writes Global Color Table
     */
    protected void writeColorTable() throws IOException {
        outputStream.write(colorTable, 0, colorTable.length);
        // Pads the table to 256 entries: a 64-color table of 192 bytes gets 576 zero bytes.
        int n = (3 * 256) - colorTable.length;
        for (int i = 0; i < n; i++) {
            outputStream.write(0);
        }
    }

    /**
     * 写入逻辑屏幕描述
     *
     * @throws IOException IOException
     */
    protected void writeLogicalScreenDescriptor() throws IOException {
        // logical screen size
        this.writeShort(width);
        this.writeShort(height);
        // GCT parameter
        outputStream.write(256 - 9);
        // bg color index
        outputStream.write(0x0);
        // pixel aspect ratio taken, 0 if not specified or incorrect
        outputStream.write(0);
    }

    /**
     * 编码和输出图像数据
     *
     * @throws IOException IOException
     */
    protected void writePixels() throws IOException {

        LzwEncoder lzwEncoder = new LzwEncoder(width, height, indexedPixels, 8);
        lzwEncoder.encode(outputStream);
    }

    /**
     * Writes 2 bytes in little-endian order.
     *
     * @throws IOException IOException
     */
    protected void writeShort(int value) throws IOException {
        // Low byte first, so 300 is written as 0x2C then 0x01; bits above 16 are dropped.
        outputStream.write(value & 0xff);
        outputStream.write((value >> 8) & 0xff);
    }

    /**
     * Writes string to the stream.
     */
    protected void writeString(String s) throws IOException {
        for (int i = 0; i < s.length(); i++) {
            // Only the low 8 bits of each char are written, which is enough for the ASCII
            // signature.
            outputStream.write((byte) s.charAt(i));
        }
    }
}
