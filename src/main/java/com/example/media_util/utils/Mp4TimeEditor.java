/*
 * Edits fixed header fields of an MP4 file in place through RandomAccessFile and prints each field
 * it passes to standard output. Both public methods walk the same path. findBox locates moov from
 * the file start, then mvhd inside it, then for each expected track a trak with its tkhd, and an
 * mdia with its mdhd. findBox leaves the file pointer just after the header of the box it finds,
 * so every later read and write depends on where the previous call left it. setCreationTime
 * overwrites the creation time in all three header kinds, and scaleTimescale overwrites their
 * durations.
 */
package com.example.media_util.utils;

import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.TimeZone;

public class Mp4TimeEditor {


    private static final String TAG = "Mp4Parser";

    /**
     * Scans sibling boxes from the current file pointer until one has the requested four-character
     * type, and returns its start offset and size with the pointer at its first content byte, so a
     * second call searches inside it. If the box is not found, fewer than 4 bytes remain, or a
     * size is 0 or less, it returns {0, 0}, and callers test the size element.
     */
    private static long[] findBox(RandomAccessFile file, final String typeString)
            throws IOException {
        long pos = file.getFilePointer();
        long len = 0;

        // ByteBuffer is big-endian by default, which matches the big-endian box sizes.
        ByteBuffer byteBuffer = ByteBuffer.allocate(8);
        byte[] byteArr = new byte[8];
        byte[] byteArr_4 = new byte[4];
        String type = "";

        while (!typeString.equals(type)) {
            byteBuffer.clear();

            // read len
            if (file.read(byteArr_4, 0, 4) < 4) {
                return new long[2];
            }
            byteBuffer.put(byteArr_4, 0, 4);

            // A 32-bit size of 1 means a 64-bit size follows the type, which makes the header 16
            // bytes instead of 8.
            if (byteBuffer.getInt(0) == 1) {
                byteBuffer.clear();

                // read type
                file.read(byteArr_4, 0, 4);
                // The type bytes are decoded with the platform default charset.
                type = new String(byteArr_4, 0, 4);

                file.readFully(byteArr);
                byteBuffer.put(byteArr);

                len = byteBuffer.getLong(0);
            } else {
                len = byteBuffer.getInt(0);

                // read type
                file.read(byteArr_4, 0, 4);
                type = new String(byteArr_4, 0, 4);
            }
            System.out.println("box size: "+ len + "; type: " + type);
            if (type.equals(typeString)) {
                return new long[] { pos, len };
            }

            // A size of 0 or less cannot move the search forward, so it ends with {0, 0}.
            if (len <= 0) {
                return new long[2];
            }
            // Skipping by the full size reaches the next sibling: a box at offset 32 with size 40
            // leads to offset 72.
            pos += len;
            file.seek(pos);
        }

        return new long[2];
    }

    private static byte[] readBytes(RandomAccessFile file, int count)
            throws IOException {
        byte[] data = new byte[count];
        file.readFully(data);
        return data;
    }

    private static byte readByte(RandomAccessFile file) throws IOException {
        return file.readByte();
    }

    private static int readInt(RandomAccessFile file) throws IOException {
        return file.readInt();
    }

    /**
     * Reads size big-endian bytes into the front of a zeroed 8-byte buffer and then reads a whole
     * int or long from offset 0, so a 3-byte read gets a zero byte appended and flags 0x000001
     * come back as 0x100 = 256. Sizes 3 and 4 give an Integer, 5 to 8 a Long, 1 a Byte, and any
     * other size Byte 0; the caller's target type must match, or the unchecked cast fails on
     * assignment.
     */
    private static <T extends Number> T readSizedNumber(RandomAccessFile file,
                                                        int size) throws IOException {
        ByteBuffer byteBuffer = ByteBuffer.allocate(8);
        byte[] byteArr = new byte[size];
        file.readFully(byteArr);
        byteBuffer.put(byteArr);

        if (1 == size) {
            return (T) Byte.valueOf(byteBuffer.get(0));
        } else if ((2 < size) && (4 >= size)) {
            return (T) Integer.valueOf(byteBuffer.getInt(0));
        } else if ((4 < size) && (8 >= size)) {
            return (T) Long.valueOf(byteBuffer.getLong(0));
        } else {
            return (T) Byte.valueOf((byte) 0);
        }
    }

    private static long readLong(RandomAccessFile file) throws IOException {
        return file.readLong();
    }

    private static long readTime(RandomAccessFile file, byte version) throws IOException {
        // Version 1 boxes hold 64-bit times and other versions 32-bit times; a 32-bit value is
        // sign-extended into the long.
        return version == 1 ? readLong(file) : readInt(file);
    }

    private static void writeTime(RandomAccessFile file, byte version, int value)
            throws IOException {
        if (version == 1) {
            // Version 1 stores the int as an unsigned 32-bit value in 8 bytes, so -1 becomes
            // 4294967295; version 0 writes the same 32 bits in 4 bytes.
            file.writeLong(value & 0xFFFFFFFFL);
        } else {
            file.writeInt(value);
        }
    }

    /**
     * Writes the given time (milliseconds since 1970/1/1) as the creation time of the
     * mvhd, tkhd and mdhd boxes, in seconds since 1904/1/1 0:00:00 GMT.
     */
    public static void setCreationTime(final String path, final long time) {
        RandomAccessFile file = null;

        try {
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+0"));
            cal.set(Calendar.YEAR, 1904);
            cal.set(Calendar.MONTH, 0);
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);

            // A time of 0 gives 2082844800 seconds; larger results past Integer.MAX_VALUE wrap
            // negative, but writeTime still emits the same low 32 bits.
            int secs = (int) ((time - cal.getTimeInMillis()) / 1000);

            file = new RandomAccessFile(path, "rw");

            // moov box
            long[] moovBox = findBox(file, "moov");
            if (moovBox[1] <= 0) {
                return;
            }
            System.out.println("moov box position: "+ moovBox[0] + "; size: " + moovBox[1]);

            // mvhd
            long[] mvhdBox = findBox(file, "mvhd");
            if (mvhdBox[1] <= 0) {
                return;
            }
            String padding = "----";
            System.out.println(padding + "mvhd box position: "+ mvhdBox[0] + "; size: " + mvhdBox[1]);
            // A full box header comes first: one version byte and three flag bytes, and the
            // version decides whether the times take 4 or 8 bytes.
            byte mvhdVersion= readByte(file);
            System.out.println(padding + "mvhd box version: " + mvhdVersion);

            int mvhdFlag = readSizedNumber(file, 3);
            System.out.println(padding + "mvhd box flag: " + mvhdFlag);

            // set creation
            writeTime(file, mvhdVersion, secs);
            System.out.println(padding + "mvhd box create at: " + readTime(file, mvhdVersion));
            file.seek(file.getFilePointer() - (mvhdVersion == 1 ? 8 : 4));
            System.out.println(padding + "mvhd box modify at: " + readTime(file, mvhdVersion));
            int timescale = readInt(file);
            System.out.println(padding + "mvhd box timescale: " + timescale);
            System.out.println(padding + "mvhd box duration: " + readTime(file, mvhdVersion));
            // The 52 skipped bytes are the rate, volume, reserved bytes and 3x3 matrix of the mvhd
            // layout; after them come six 32-bit fields and then next_track_ID.
            file.seek(file.getFilePointer() + 52);
            System.out.println(padding + "mvhd box preview time: " + readInt(file));
            System.out.println(padding + "mvhd box preview duration: " + readInt(file));
            System.out.println(padding + "mvhd box poster time: " + readInt(file));
            System.out.println(padding + "mvhd box selection time: " + readInt(file));
            System.out.println(padding + "mvhd box selection duration: " + readInt(file));
            System.out.println(padding + "mvhd box current time: " + readInt(file));
            int nextTrackId = readInt(file);
            System.out.println(padding + "mvhd box next track Id: " + nextTrackId);

            //loop trak box
            file.seek(mvhdBox[0] + mvhdBox[1]);
            padding += "----";
            // One trak search runs per track id below nextTrackId, so a next id of 3 gives two
            // searches; a missing trak only skips that iteration.
            for (int i = 1; i < nextTrackId; i++) {
                long[] trakBox = findBox(file, "trak");
                if (trakBox[1] <= 0) {
                    continue;
                }

                // A break out of this labeled block skips the rest of the tkhd handling, including
                // its final seek, so the mdia search starts wherever the pointer stopped.
                and_tkhd:
                {
                    // tkhd
                    long[] tkhdBox = findBox(file, "tkhd");
                    if (tkhdBox[1] <= 0) {
                        break and_tkhd;
                    }
                    System.out.println(padding + "tkhd box position: "+ tkhdBox[0] + "; size: " + tkhdBox[1]);
                    byte tkhdVersion = readByte(file);
                    System.out.println(padding + "tkhd box version: " + tkhdVersion);

                    int tkhdFlag = readSizedNumber(file, 3);
                    System.out.println(padding + "tkhd box flag: " + tkhdFlag);
                    // set creation
                    writeTime(file, tkhdVersion, secs);
                    System.out.println(padding + "tkhd box create at: " + readTime(file, tkhdVersion));
                    file.seek(file.getFilePointer() - (tkhdVersion == 1 ? 8 : 4));
                    System.out.println(padding + "tkhd box modify at: " + readTime(file, tkhdVersion));


                    System.out.println(padding + "tkhd box track id: " + readInt(file));
                    System.out.println(padding + "tkhd box reserved: " + readInt(file));
                    System.out.println(padding + "tkhd box duration: " + readTime(file, tkhdVersion));
                    // In tkhd the 52 skipped bytes are reserved bytes, layer, alternate group,
                    // volume, more reserved bytes and the matrix, which leads to width and height.
                    file.seek(file.getFilePointer() + 52);
                    System.out.println(padding + "tkhd box width: " + readInt(file));
                    System.out.println(padding + "tkhd box height: " + readInt(file));
                    // Moving to the end of tkhd lets the mdia search scan the siblings after it
                    // inside trak and pass over any boxes in between.
                    file.seek(tkhdBox[0] + tkhdBox[1]); //to next box
                }

                and_mdhd:
                {
                    // mdia
                    long[] mdiaBox = findBox(file, "mdia");
                    if (mdiaBox[1] <= 0) {
                        break and_mdhd;
                    }
                    System.out.println(padding + "mdia box position: "+ mdiaBox[0] + "; size: " + mdiaBox[1]);
                    // mdhd
                    long[] mdhdBox = findBox(file, "mdhd");
                    if (mdhdBox[1] <= 0) {
                        break and_mdhd;
                    }
                    System.out.println(padding + "mdhd box position: "+ mdhdBox[0] + "; size: " + mdhdBox[1]);
                    byte mdhdVersion = readByte(file);
                    System.out.println(padding + "mdhd box version: " + mdhdVersion);

                    int mdhdFlag = readSizedNumber(file, 3);
                    System.out.println(padding + "mdhd box flag: " + mdhdFlag);
                    // set creation
                    writeTime(file, mdhdVersion, secs);
                    System.out.println(padding + "mdhd box create at: " + readTime(file, mdhdVersion));
                    file.seek(file.getFilePointer() - (mdhdVersion == 1 ? 8 : 4));
                    System.out.println(padding + "mdhd box modify at: " + readTime(file, mdhdVersion));

                    int tkTimescale = readInt(file);
                    System.out.println(padding + "mdhd box timescale: " + tkTimescale);
                    System.out.println(padding + "mdhd box duration: " + readTime(file, mdhdVersion));
                    // Moves to the end of the whole trak so the next iteration scans the following
                    // sibling; this seek does not run when a labeled break leaves the block early.
                    file.seek(trakBox[0] + trakBox[1]); //to next trak start
                }
            }

        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            if (null != file) {
                try {
                    file.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Rewrites the durations of the mvhd, tkhd and mdhd boxes as timescale / 1000 * newTimeScale,
     * where tkhd uses the timescale of mvhd and mdhd its own.
     */
    public static void scaleTimescale(final String path, final int newTimeScale) {
        RandomAccessFile file = null;

        try {

            file = new RandomAccessFile(path, "rw");

            // moov box
            long[] moovBox = findBox(file, "moov");
            if (moovBox[1] <= 0) {
                return;
            }
            System.out.println("moov box position: "+ moovBox[0] + "; size: " + moovBox[1]);

            // mvhd
            long[] mvhdBox = findBox(file, "mvhd");
            if (mvhdBox[1] <= 0) {
                return;
            }
            String padding = "----";
            System.out.println(padding + "mvhd box position: "+ mvhdBox[0] + "; size: " + mvhdBox[1]);
            byte mvhdVersion= readByte(file);
            System.out.println(padding + "mvhd box version: " + mvhdVersion);

            int mvhdFlag = readSizedNumber(file, 3);
            System.out.println(padding + "mvhd box flag: " + mvhdFlag);

            System.out.println(padding + "mvhd box create at: " + readTime(file, mvhdVersion));
            System.out.println(padding + "mvhd box modify at: " + readTime(file, mvhdVersion));
            // The movie timescale is kept for computing the mvhd duration and every tkhd duration.
            int oldTimescale = readInt(file);
            System.out.println(padding + "mvhd box timescale: " + oldTimescale);
            System.out.println(padding + "mvhd box duration: " + readTime(file, mvhdVersion));
            //mvhd duration
            file.seek(file.getFilePointer() - (mvhdVersion == 1 ? 8 : 4));
            writeTime(file, mvhdVersion, Math.round((float) oldTimescale/1000 * newTimeScale));
            // After the write the pointer is past the duration, so the same 52-byte skip as in
            // setCreationTime reaches the six 32-bit fields.
            file.seek(file.getFilePointer() + 52);
            System.out.println(padding + "mvhd box preview time: " + readInt(file));
            System.out.println(padding + "mvhd box preview duration: " + readInt(file));
            System.out.println(padding + "mvhd box poster time: " + readInt(file));
            System.out.println(padding + "mvhd box selection time: " + readInt(file));
            System.out.println(padding + "mvhd box selection duration: " + readInt(file));
            System.out.println(padding + "mvhd box current time: " + readInt(file));
            int nextTrackId = readInt(file);
            System.out.println(padding + "mvhd box next track Id: " + nextTrackId);

            //loop trak box
            file.seek(mvhdBox[0] + mvhdBox[1]);
            padding += "----";
            // The track walk matches setCreationTime, except that the times are only read and the
            // durations are rewritten.
            for (int i = 1; i < nextTrackId; i++) {
                long[] trakBox = findBox(file, "trak");
                if (trakBox[1] <= 0) {
                    continue;
                }

                and_tkhd:
                {
                    // tkhd
                    long[] tkhdBox = findBox(file, "tkhd");
                    if (tkhdBox[1] <= 0) {
                        break and_tkhd;
                    }
                    System.out.println(padding + "tkhd box position: "+ tkhdBox[0] + "; size: " + tkhdBox[1]);
                    byte tkhdVersion = readByte(file);
                    System.out.println(padding + "tkhd box version: " + tkhdVersion);

                    int tkhdFlag = readSizedNumber(file, 3);
                    System.out.println(padding + "tkhd box flag: " + tkhdFlag);
                    System.out.println(padding + "tkhd box create at: " + readTime(file, tkhdVersion));
                    System.out.println(padding + "tkhd box modify at: " + readTime(file, tkhdVersion));


                    System.out.println(padding + "tkhd box track id: " + readInt(file));
                    System.out.println(padding + "tkhd box reserved: " + readInt(file));
                    System.out.println(padding + "tkhd box duration: " + readTime(file, tkhdVersion));
                    //tkhd duration
                    file.seek(file.getFilePointer() - (tkhdVersion == 1 ? 8 : 4));
                    // The tkhd duration uses the mvhd timescale, so every track gets the same
                    // value as mvhd: a timescale of 1000 with newTimeScale 5000 gives 5000.
                    writeTime(file, tkhdVersion, Math.round((float) oldTimescale/1000 * newTimeScale));
                    file.seek(file.getFilePointer() + 52);
                    System.out.println(padding + "tkhd box width: " + readInt(file));
                    System.out.println(padding + "tkhd box height: " + readInt(file));
                    file.seek(tkhdBox[0] + tkhdBox[1]); //to next box
                }

                and_mdhd:
                {
                    // mdia
                    long[] mdiaBox = findBox(file, "mdia");
                    if (mdiaBox[1] <= 0) {
                        break and_mdhd;
                    }
                    System.out.println(padding + "mdia box position: "+ mdiaBox[0] + "; size: " + mdiaBox[1]);
                    // mdhd
                    long[] mdhdBox = findBox(file, "mdhd");
                    if (mdhdBox[1] <= 0) {
                        break and_mdhd;
                    }
                    System.out.println(padding + "mdhd box position: "+ mdhdBox[0] + "; size: " + mdhdBox[1]);
                    byte mdhdVersion = readByte(file);
                    System.out.println(padding + "mdhd box version: " + mdhdVersion);

                    int mdhdFlag = readSizedNumber(file, 3);
                    System.out.println(padding + "mdhd box flag: " + mdhdFlag);
                    System.out.println(padding + "mdhd box create at: " + readTime(file, mdhdVersion));
                    System.out.println(padding + "mdhd box modify at: " + readTime(file, mdhdVersion));

                    // Each track's own media timescale drives its mdhd duration.
                    int tkTimescale = readInt(file);
                    System.out.println(padding + "mdhd box timescale: " + tkTimescale);
                    System.out.println(padding + "mdhd box duration: " + readTime(file, mdhdVersion));
                    //set mdhd duration
                    file.seek(file.getFilePointer() - (mdhdVersion == 1 ? 8 : 4));
                    // A track timescale of 44100 with newTimeScale 3000 gives round(44.1 * 3000) =
                    // 132300.
                    writeTime(file, mdhdVersion, Math.round((float) tkTimescale/1000 * newTimeScale));
                    file.seek(trakBox[0] + trakBox[1]); //to next trak start
                }
            }

        } catch (IOException ioe) {
            // Failures are logged under the same tag as TAG, and fields already written stay
            // changed.
            Log.e("Mp4Parser", ioe.toString());
        } finally {
            if (null != file) {
                try {
                    file.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
