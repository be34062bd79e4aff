/*
 * Groups small holder classes, each carrying one public mutable value of a primitive type or of a
 * type parameter, so code can pass a box along and later read back what was written into it. Every
 * box is Serializable and prints just its value through String.valueOf. The private constructor
 * keeps the outer class itself from being instantiated.
 */
package app.support;

import java.io.Serializable;

public class Boxes {

    private Boxes() {
    }

    public static final class BooleanBox implements Serializable {
        public boolean value;

        public String toString() {
            return String.valueOf(this.value);
        }
    }

    /**
     * Prints the signed decimal value, so a byte holding 0xFF prints -1.
     */
    public static final class ByteBox implements Serializable {
        public byte value;

        public String toString() {
            return String.valueOf(this.value);
        }
    }

    /**
     * Prints the character itself, not its numeric code.
     */
    public static final class CharBox implements Serializable {
        public char value;

        public String toString() {
            return String.valueOf(this.value);
        }
    }

    public static final class DoubleBox implements Serializable {
        public double value;

        public String toString() {
            return String.valueOf(this.value);
        }
    }

    public static final class FloatBox implements Serializable {
        public float value;

        public String toString() {
            return String.valueOf(this.value);
        }
    }

    /**
     * A box whose value was never set prints "null", since String.valueOf accepts null.
     */
    public static final class GenericBox<T> implements Serializable {
        public T value;

        public String toString() {
            return String.valueOf(this.value);
        }
    }

    public static final class IntBox implements Serializable {
        public int value;

        public String toString() {
            return String.valueOf(this.value);
        }
    }

    public static final class LongBox implements Serializable {
        public long value;

        public String toString() {
            return String.valueOf(this.value);
        }
    }

    public static final class ShortBox implements Serializable {
        public short value;

        public String toString() {
            return String.valueOf(this.value);
        }
    }
}
