package com.example.media_util.utils;

import java.io.IOException;
import java.io.OutputStream;

/**
 * LZW 算法压缩图片像素
 */
public class LzwEncoder {

    private static final int EOF = -1;
    private int width;
    private int height;
    private byte[] pixels;
    private int initCodeSize;
    private int remaining;
    private int curPixel;

    /**
     * The output follows the GIF image-data layout: one code-size byte, then length-prefixed
     * sub-blocks, then a zero byte. pixels must hold at least width*height palette indices.
     */
    LzwEncoder(int width, int height, byte[] pixels, int colorDepth) {
        this.width = width;
        this.height = height;
        this.pixels = pixels;
        // GIF needs a code size of at least 2, so a colorDepth of 1 still uses 2.
        this.initCodeSize = Math.max(2, colorDepth);
    }

    // Add a character to the end of the current packet, and if it is 254
    // characters, flush the packet to disk.
    void charOut(byte c, OutputStream outs) throws IOException {
        accum[accumCount++] = c;
        // Flushing at 254 keeps each sub-block under the 255-byte length limit. accum has room for
        // 256.
        if (accumCount >= 254)
            flushChars(outs);
    }

    // Clear out the hash table
    // table clear for block compress
    void clear(OutputStream outs) throws IOException {
        resetHash(HSIZE);
        // Codes below clearCode + 2 are the single pixels plus the clear and EOF codes, so new
        // strings start there.
        freeEnt = clearCode + 2;
        clearFlag = true;

        output(clearCode, outs);
    }

    // reset code table
    void resetHash(int hsize) {
        for (int i = 0; i < hsize; ++i)
            hashTable[i] = -1;
    }

    void encode(OutputStream os) throws IOException {
        os.write(initCodeSize);// write "initial code size" byte

        remaining = width * height; // reset navigation variables
        curPixel = 0;

        // One extra bit makes room for the clear and EOF codes. For example, depth 8 gives 9-bit
        // codes: clearCode 256, EOFCode 257, first free code 258.
        compress(initCodeSize + 1, os);// compress and write the pixel data

        os.write(0);// write block terminator
    }

    private static final int BITS = 12;
    private int maxBits = BITS;// user settable max # bits/code
    private int maxCodeLimit = 1 << BITS;// maximum code, given n_bits
    private int hashSize = 5003; // 80% occupancy

    private int freeEnt = 0; // first unused entry !!! 最后一个可用的条目

    private int initBits;// 码表初始编码长度
    private int EOFCode; // (predefined) end-of-file marker

    private int[] hashTable = new int[HSIZE];
    private int[] codeTable = new int[HSIZE];

    private int codeSize;

    private int clearCode; // (predefined) clear code

    private static final int HSIZE = 5003; // hash table size

    private int maxCode;// maximum code, given codeSize

    private int curAccum = 0;
    private int curBits = 0;

    private int[] masks = {0x0000, 0x0001, 0x0003, 0x0007, 0x000F, 0x001F, 0x003F,
            0x007F, 0x00FF, 0x01FF, 0x03FF, 0x07FF, 0x0FFF, 0x1FFF, 0x3FFF,
            0x7FFF, 0xFFFF};

    private byte[] accum = new byte[256];
    private int accumCount;

    private boolean clearFlag = false;

    /**
     * Compress the packets to the OutputStream
     */
    void compress(int initBits, OutputStream outs) throws IOException {
        int fcode, c, i, ent, disp, hsizeReg, hshift;

        // Set up the globals: g_init_bits - initial bits, initbits - set temporarily
        this.initBits = initBits;

        // Set up the necessary values
        clearFlag = false;
        codeSize = initBits;
        maxCode = maxCodeForBits(initBits);
        clearCode = 1 << (initBits - 1);
        EOFCode = clearCode + 1;
        freeEnt = clearCode + 2;

        accumCount = 0;
        ent = nextPixel();
        hshift = 0;
        // With hashSize 5003 this loop runs four times, so hshift ends at 4. (c << 4) ^ ent then
        // stays below 4096, inside the table.
        for (fcode = hashSize; fcode < 65536; fcode *= 2)
            ++hshift;

        hshift = 8 - hshift;
        hsizeReg = hashSize;

        resetHash(hsizeReg);
        output(clearCode, outs);

        outer_loop:
        while ((c = nextPixel()) != EOF) {
            // The pixel is placed above the 12-bit prefix code, so each (prefix, pixel) pair maps
            // to one distinct key.
            fcode = (c << maxBits) + ent;
            i = (c << hshift) ^ ent; // xor hashing

            if (hashTable[i] == fcode) {
                ent = codeTable[i];
                continue;
            } else if (hashTable[i] >= 0) { // non-empty slot
                // On a collision, probe backwards by a step taken from the slot, wrapping past
                // zero. Probing stops at the key or at an empty slot (-1).
                disp = hsizeReg - i; // secondary hash
                if (i == 0)
                    disp = 1;
                do {
                    if ((i -= disp) < 0)
                        i += hsizeReg;

                    if (hashTable[i] == fcode) {
                        ent = codeTable[i];
                        continue outer_loop;
                    }
                } while (hashTable[i] >= 0);
            }

            output(ent, outs);
            ent = c;
            // Codes stop at 4096 (12 bits). When the table is full it is cleared and a clear code
            // is sent instead of adding the string.
            if (freeEnt < maxCodeLimit) {
                codeTable[i] = freeEnt++; // code -> hashtable
                hashTable[i] = fcode;
            } else {
                clear(outs);
            }

        }

        // Put out the final code.
        output(ent, outs);
        output(EOFCode, outs);
    }

    // Flush the packet to disk, and reset the accumulator
    void flushChars(OutputStream outs) throws IOException {
        if (accumCount > 0) {
            outs.write(accumCount);
            outs.write(accum, 0, accumCount);
            accumCount = 0;
        }
    }

    final int maxCodeForBits(int n_bits) {
        return (1 << n_bits) - 1;
    }

    void output(int code, OutputStream outs) throws IOException {
        // Codes are packed least significant bit first. The mask keeps only the curBits still
        // pending.
        curAccum &= masks[curBits];

        if (curBits > 0)
            curAccum |= (code << curBits);
        else
            curAccum = code;

        curBits += codeSize;

        while (curBits >= 8) {
            charOut((byte) (curAccum & 0xff), outs);
            curAccum >>= 8;
            curBits -= 8;
        }

        // If the next entry is going to be too big for the code size,
        // then increase it, if possible.
        if (freeEnt > maxCode || clearFlag) {
            // Code width grows by one bit after a code above maxCode is assigned. At 12 bits
            // maxCode becomes maxCodeLimit, so growth stops. After a clear, the width falls back
            // to initBits.
            if (clearFlag) {
                maxCode = maxCodeForBits(codeSize = initBits);
                clearFlag = false;
            } else {
                ++codeSize;
                if (codeSize == maxBits)
                    maxCode = maxCodeLimit;
                else
                    maxCode = maxCodeForBits(codeSize);
            }
        }

        if (code == EOFCode) {
            // At EOF, write the rest of the buffer.
            while (curBits > 0) {
                charOut((byte) (curAccum & 0xff), outs);
                curAccum >>= 8;
                curBits -= 8;
            }

            flushChars(outs);
        }
    }

    // Return the next pixel from the image
    private int nextPixel() {
        if (remaining == 0)
            return EOF;

        --remaining;
        byte pix = pixels[curPixel++];
        // The mask reads the byte as an unsigned index from 0 to 255.
        return pix & 0xff;
    }
}
