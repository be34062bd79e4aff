/*
 * Decodes protobuf wire-format data from a byte array. Each helper takes a read position and
 * returns the position just past what it consumed. Decoded values are passed back through a shared
 * holder: 32-bit varints go in its int slot, 64-bit varints in its long slot, and strings or byte
 * strings in its object slot. A caller must read a slot right after the call, before another
 * helper overwrites it. Lengths and tags are all read through OooO0o0. The field skipper and the
 * unknown-field reader call themselves to handle nested groups.
 */
package com.google.android.gms.internal.clearcut;

import java.io.IOException;

// Decoding helpers for the protobuf wire format.
final class Oooo0_2 {
    // Reads a length-prefixed string into the holder's object slot.
    static int OooO(byte[] data, int position, o000oOoO_2 holder) {
        position = OooO0o0(data, position, holder);
        int length = holder.OooO00o;
        // A zero length stores the shared empty string and builds no String.
        if (length == 0) {
            holder.OooO0OO = "";
            return position;
        } else {
            // The String constructor replaces malformed byte sequences instead of throwing, unlike
            // the checked reader OooOO0.
            holder.OooO0OO = new String(data, position, length, zzci.OooO00o);
            return position + length;
        }
    }
    // Skips the field with the given tag and returns the position after it.
    static int OooO00o(int tag, byte[] data, int position, int limit, o000oOoO_2 holder) throws zzco {
        // Field number zero, held in the tag's upper bits, is not valid in the wire format, so
        // such a tag is rejected.
        if ((tag >>> 3) == 0) {
            throw zzco.OooO0O0();
        } else {
            int start;
            int length;
            int endTag;
            int lastTag;
            // The low three bits give the wire type: 0 varint, 1 fixed 64-bit, 2 length-delimited,
            // 3 start group, 4 end group, 5 fixed 32-bit.
            switch(tag & 7) {
                case 0:
                    // The varint is decoded into the long slot only to find where it ends.
                    return OooO0oO(data, position, holder);
                case 1:
                    // Fixed-width fields are skipped by their size without reading the bytes.
                    return position + 8;
                case 2:
                    start = OooO0o0(data, position, holder);
                    length = holder.OooO00o;
                    return start + length;
                case 3:
                    // The matching end tag keeps the field number and sets wire type 4; for
                    // example, start tag 11 (field 1, type 3) gives 11 & -8 = 8, then 8 | 4 = 12.
                    endTag = tag & -8 | 4;
                    lastTag = 0;

                    while (position < limit) {
                        position = OooO0o0(data, position, holder);
                        lastTag = holder.OooO00o;
                        if (lastTag == endTag) {
                            break;
                        }

                        // Members of the group, including nested groups, are skipped by recursion
                        // until the matching end tag is read.
                        position = OooO00o(lastTag, data, position, limit, holder);
                    }

                    // If input runs out before the end tag, or reading overshoots the limit, this
                    // throws.
                    if (position <= limit && lastTag == endTag) {
                        return position;
                    }

                    throw zzco.OooO0Oo();
                // An end-group tag with no open group is rejected in the same way as an unknown
                // wire type.
                case 4:
                default:
                    throw zzco.OooO0O0();
                case 5:
                    return position + 4;
            }
        }
    }
    // Reads consecutive varints that repeat the same tag into the list.
    static int OooO0O0(int tag, byte[] data, int position, int limit, zzcn<?> list, o000oOoO_2 holder) {
        // The list must be the int list o000OO_2; any other zzcn type throws ClassCastException.
        o000OO_2 intList = (o000OO_2)list;
        position = OooO0o0(data, position, holder);
        // The first value is read without checking its tag, because the caller has already
        // consumed that tag.
        intList.OooOO0O(holder.OooO00o);

        while(position < limit) {
            // The next tag is read into a separate position. If it belongs to another field, the
            // returned position stays before that tag so the caller can read it.
            int next = OooO0o0(data, position, holder);
            if (tag != holder.OooO00o) {
                break;
            }

            position = OooO0o0(data, next, holder);
            intList.OooOO0O(holder.OooO00o);
        }

        return position;
    }

    // Reads the field with the given tag into the unknown-field set.
    static int OooO0OO(int tag, byte[] data, int position, int limit, zzey fields, o000oOoO_2 holder) throws IOException {
        if ((tag >>> 3) == 0) {
            throw zzco.OooO0O0();
        } else {
            int start;
            int length;
            switch(tag & 7) {
                case 0:
                    start = OooO0oO(data, position, holder);
                    // Varint fields are stored with the full 64-bit value from the holder's long
                    // slot.
                    fields.OooO0o0(tag, holder.OooO0O0);
                    return start;
                case 1:
                    fields.OooO0o0(tag, OooOO0O(data, position));
                    return position + 8;
                case 2:
                    start = OooO0o0(data, position, holder);
                    length = holder.OooO00o;
                    zzbb bytes;
                    // An empty payload reuses the shared empty byte string.
                    if (length == 0) {
                        bytes = zzbb.OooOOO;
                    } else {
                        bytes = zzbb.OooOOo0(data, start, length);
                    }

                    fields.OooO0o0(tag, bytes);
                    return start + length;
                case 3:
                    // A new set collects the group's members. It is added to fields only after the
                    // end tag is confirmed, so a malformed group adds nothing.
                    zzey group = zzey.OooO();
                    int endTag = tag & -8 | 4;
                    int lastTag = 0;

                    while (position < limit) {
                        position = OooO0o0(data, position, holder);
                        lastTag = holder.OooO00o;
                        if (lastTag == endTag) {
                            break;
                        }

                        position = OooO0OO(lastTag, data, position, limit, group, holder);
                    }

                    if (position <= limit && lastTag == endTag) {
                        fields.OooO0o0(tag, group);
                        return position;
                    }

                    throw zzco.OooO0Oo();
                case 4:
                default:
                    throw zzco.OooO0O0();
                case 5:
                    fields.OooO0o0(tag, OooO0oo(data, position));
                    return position + 4;
            }
        }
    }

    // Continues a 32-bit varint whose first byte had the continuation bit set.
    static int OooO0Oo(int firstByte, byte[] data, int position, o000oOoO_2 holder) {
        // Each continuation byte adds 7 higher bits; for example, bytes 0xAC 0x02 give 0x2C | 2 <<
        // 7 = 44 + 256 = 300.
        int value = firstByte & 127;
        byte b = data[position++];
        if (b >= 0) {
            holder.OooO00o = value | b << 7;
            return position;
        }
        value |= (b & 127) << 7;
        b = data[position++];
        if (b >= 0) {
            holder.OooO00o = value | b << 14;
            return position;
        }
        value |= (b & 127) << 14;
        b = data[position++];
        if (b >= 0) {
            holder.OooO00o = value | b << 21;
            return position;
        }
        value |= (b & 127) << 21;
        b = data[position++];
        if (b >= 0) {
            // In a 32-bit int the fifth byte keeps only its low 4 bits; its higher bits shift out.
            holder.OooO00o = value | b << 28;
            return position;
        }
        value |= (b & 127) << 28;
        // Remaining bytes of an over-long varint are skipped.
        while (data[position++] < 0) {
        }
        // Longer encodings, such as a negative int32 written as a ten-byte varint, keep only their
        // low 32 bits.
        holder.OooO00o = value;
        return position;
    }
    // Reads a length-prefixed run of packed varints into the list.
    static int OooO0o(byte[] data, int position, zzcn<?> list, o000oOoO_2 holder) throws IOException {
        o000OO_2 intList = (o000OO_2)list;
        position = OooO0o0(data, position, holder);
        // The end is the byte count added to the position after the length prefix; for example, a
        // one-byte length of 3 read at position 10 gives end 11 + 3 = 14.
        int end = holder.OooO00o + position;

        while (position < end) {
            position = OooO0o0(data, position, holder);
            intList.OooOO0O(holder.OooO00o);
        }

        // If the last varint runs past the end, the declared length does not match the contents,
        // so this throws.
        if (position == end) {
            return position;
        } else {
            throw zzco.OooO00o();
        }
    }
    // Reads a 32-bit varint into the holder's int slot.
    static int OooO0o0(byte[] data, int position, o000oOoO_2 holder) {
        int next = position + 1;
        byte b = data[position];
        // Values 0 to 127 take one byte and return without a further call.
        if (b >= 0) {
            holder.OooO00o = b;
            return next;
        } else {
            return OooO0Oo(b, data, next, holder);
        }
    }

    // Reads a 64-bit varint into the holder's long slot.
    static int OooO0oO(byte[] data, int position, o000oOoO_2 holder) {
        int next = position + 1;
        long first = data[position];
        if (first >= 0L) {
            holder.OooO0O0 = first;
            return next;
        } else {
            // The first two bytes are combined before the loop, so the shift is already at 7 when
            // it starts.
            position = next + 1;
            byte b = data[next];
            long value = first & 127L | ((long)(b & 127)) << 7;
            int shift = 7;

            // Each further byte is added 7 bits higher, until a byte with a clear top bit ends the
            // varint.
            while (b < 0) {
                b = data[position];
                shift += 7;
                value |= ((long)(b & 127)) << shift;
                position++;
            }

            holder.OooO0O0 = value;
            return position;
        }
    }
    // Reads a little-endian 32-bit value.
    static int OooO0oo(byte[] data, int position) {
        // Each byte is masked with 255 so a negative byte does not sign-extend over the others;
        // for example, bytes 01 00 00 00 give 1.
        return data[position] & 255 | (255 & data[position + 1]) << 8 | (255 & data[position + 2]) << 16 | (255 & data[position + 3]) << 24;
    }
    // Reads a length-prefixed string, rejecting invalid UTF-8.
    static int OooOO0(byte[] data, int position, o000oOoO_2 holder) throws IOException {
        position = OooO0o0(data, position, holder);
        int length = holder.OooO00o;
        if (length == 0) {
            holder.OooO0OO = "";
            return position;
        } else {
            int end = position + length;
            // The byte range is checked before any String is built, so a failed check throws
            // without decoding.
            if (oo00oO_2.OooO(data, position, end)) {
                holder.OooO0OO = new String(data, position, length, zzci.OooO00o);
                return end;
            } else {
                throw zzco.OooO0o0();
            }
        }
    }
    // Reads a little-endian 64-bit value.
    static long OooOO0O(byte[] data, int position) {
        return (long)data[position] & 255L | ((long)data[position + 1] & 255L) << 8 | ((long)data[position + 2] & 255L) << 16 | ((long)data[position + 3] & 255L) << 24 | ((long)data[position + 4] & 255L) << 32 | ((long)data[position + 5] & 255L) << 40 | ((long)data[position + 6] & 255L) << 48 | ((long)data[position + 7] & 255L) << 56;
    }
    /**
     * Reinterprets the little-endian 64 bits as an IEEE 754 double.
     */
    static double OooOO0o(byte[] data, int position) {
        return Double.longBitsToDouble(OooOO0O(data, position));
    }
    /**
     * Reinterprets the little-endian 32 bits as an IEEE 754 float.
     */
    static float OooOOO(byte[] data, int position) {
        return Float.intBitsToFloat(OooO0oo(data, position));
    }
    // Reads a length-prefixed byte string into the holder's object slot.
    static int OooOOO0(byte[] data, int position, o000oOoO_2 holder) {
        // Works like OooO, but the result is a zzbb byte string built from the raw bytes, with no
        // charset decoding.
        int start = OooO0o0(data, position, holder);
        int length = holder.OooO00o;
        if (length == 0) {
            holder.OooO0OO = zzbb.OooOOO;
            return start;
        } else {
            holder.OooO0OO = zzbb.OooOOo0(data, start, length);
            return start + length;
        }
    }
}
