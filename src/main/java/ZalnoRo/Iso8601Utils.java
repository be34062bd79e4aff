package ZalnoRo;

import Strings.StringDecoder;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A simple class for parsing and formatting ISO 8601 dates.
 */
public class Iso8601Utils {

    private static final String utcId = StringDecoder.decode(new byte[]{}, "");

    /**
     * Timezone for 'Z' suffix.
     */
    private static final TimeZone utcZone = TimeZone.getTimeZone(StringDecoder.decode(new byte[]{}, ""));

    /**
     * Returns index of non-digit, starting at startOffset.
     */
    private static int skipDigits(String s, int startOffset) {
        for (int i = startOffset; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < '0' || c > '9') {
                return i;
            }
        }
        return s.length();
    }

    /**
     * Zero-pads a number. {@code digits} must be positive.
     */
    private static void appendPadded(StringBuilder builder, int number, int digits) {
        String s = Integer.toString(number);
        for (int i = digits - s.length(); i > 0; i--) {
            builder.append('0');
        }
        builder.append(s);
    }

    /**
     * Formats a date into date/time string using the ISO format in the UTC time
     * zone. See {@link #format(Date, boolean, TimeZone)} to format dates in other
     * time zones.
     *
     * @param date date to format.
     * @return date formatted as string.
     * @see #format(Date, boolean, TimeZone)
     */
    public static String formatUtc(Date date) {
        return format(date, false, utcZone);
    }

    /**
     * Formats a date into date/time string using the ISO format.
     *
     * @param date                 date to format.
     * @param millis               true to include millliseconds precision otherwise false.
     * @param timezone             timezone to use for the formatting.
     * @return date formatted as string.
     */
    public static String format(Date date, boolean millis, TimeZone timezone) {
        Calendar calendar = new GregorianCalendar(timezone, Locale.US);
        calendar.setTime(date);

        // estimate capacity of buffer as close as we can (yeah, that's pedantic ;)
        int capacity = StringDecoder.decode(new byte[]{}, "").length();
        capacity += millis ? StringDecoder.decode(new byte[]{}, "").length() : 0;
        capacity += (timezone.getRawOffset() == 0 ? StringDecoder.decode(new byte[]{}, "") : StringDecoder.decode(new byte[]{}, "")).length();
        StringBuilder formatted = new StringBuilder(capacity);
        appendPadded(formatted, calendar.get(Calendar.YEAR), StringDecoder.decode(new byte[]{}, "").length());
        formatted.append('-');
        appendPadded(formatted, calendar.get(Calendar.MONTH) + 1, StringDecoder.decode(new byte[]{}, "").length());
        formatted.append('-');
        appendPadded(formatted, calendar.get(Calendar.DAY_OF_MONTH), StringDecoder.decode(new byte[]{}, "").length());
        formatted.append('T');
        appendPadded(formatted, calendar.get(Calendar.HOUR_OF_DAY), StringDecoder.decode(new byte[]{}, "").length());
        formatted.append(':');
        appendPadded(formatted, calendar.get(Calendar.MINUTE), StringDecoder.decode(new byte[]{}, "").length());
        formatted.append(':');
        appendPadded(formatted, calendar.get(Calendar.SECOND), StringDecoder.decode(new byte[]{}, "").length());
        if (millis) {
            formatted.append('.');
            appendPadded(formatted, calendar.get(Calendar.MILLISECOND), StringDecoder.decode(new byte[]{}, "").length());
        }
        int offset = timezone.getOffset(calendar.getTimeInMillis());
        if (offset != 0) {
            int hours = Math.abs((offset / (60 * 1000)) / 60);
            int minutes = Math.abs((offset / (60 * 1000)) % 60);
            formatted.append(offset < 0 ? '-' : '+');
            appendPadded(formatted, hours, StringDecoder.decode(new byte[]{}, "").length());
            formatted.append(':');
            appendPadded(formatted, minutes, StringDecoder.decode(new byte[]{}, "").length());
        } else {
            formatted.append('Z');
        }
        return formatted.toString();
    }

    /**
     * Formats a date into date/time string using the ISO format.
     *
     * @param date                 date to format.
     * @param millis               true to include millliseconds precision otherwise false.
     * @return date formatted as string.
     */
    public static String formatWithMillis(Date date, boolean millis) {
        return format(date, millis, utcZone);
    }

    /**
     * Check if the expected character exist at the given offset in the value.
     *
     * @param value  the string to check at the specified offset
     * @param offset the offset to look for the expected character
     * @param expected the expected character
     * @return true if the expected character exist at the given offset
     */
    private static boolean isCharAt(String value, int offset, char expected) {
        return (offset < value.length()) && (value.charAt(offset) == expected);
    }

    /**
     * Parse an integer located between 2 given offsets in a string
     *
     * @param value  the string to parse
     * @param beginOffset the start index for the integer in the string
     * @param endOffset   the end index for the integer in the string
     * @return the int
     * @throws NumberFormatException if the value is not a number
     */
    private static int parseDigits(String value, int beginOffset, int endOffset)
            throws NumberFormatException {

        // Bounds check
        if (beginOffset < 0 || endOffset > value.length() || beginOffset > endOffset) {
            throw new NumberFormatException(value);
        }

        // use negative number accumulation to avoid overflow (MIN_VALUE > -MAX_VALUE)
        int i = beginOffset;
        int result = 0;
        int digit;
        if (i < endOffset) {
            digit = Character.digit(value.charAt(i++), 10);
            if (digit < 0) {
                throw new NumberFormatException(StringDecoder.decode(new byte[]{}, "") + value.substring(beginOffset, endOffset));
            }
            result = -digit;
        }
        while (i < endOffset) {
            digit = Character.digit(value.charAt(i++), 10);
            if (digit < 0) {
                throw new NumberFormatException(StringDecoder.decode(new byte[]{}, "") + value.substring(beginOffset, endOffset));
            }
            result *= 10;
            result -= digit;
        }
        return -result;
    }

    public static Date parse(String date, ParsePosition pos) throws ParseException {
        Exception fail = null;
        try {
            int offset = pos.getIndex();

            // extract year
            int year = parseDigits(date, offset, offset += 4);
            if (isCharAt(date, offset, '-')) {
                offset += 1;
            }

            // extract month
            int month = parseDigits(date, offset, offset += 2);
            if (isCharAt(date, offset, '-')) {
                offset += 1;
            }

            // extract day
            int day = parseDigits(date, offset, offset += 2);

            // default time value
            int hour = 0;
            int minutes = 0;
            int seconds = 0;
            int milliseconds = 0; // always use 0 otherwise returned date will include millis of current time

            // if the value has no time component (and no time zone), we are done
            boolean hasT = isCharAt(date, offset, 'T');
            if (!hasT && (date.length() <= offset)) {
                Calendar calendar = new GregorianCalendar(year, month - 1, day);

                pos.setIndex(offset);
                return calendar.getTime();
            }

            if (hasT) {

                // extract hours, minutes, seconds and milliseconds
                hour = parseDigits(date, offset += 1, offset += 2);
                if (isCharAt(date, offset, ':')) {
                    offset += 1;
                }

                minutes = parseDigits(date, offset, offset += 2);
                if (isCharAt(date, offset, ':')) {
                    offset += 1;
                }

                // second and milliseconds can be optional
                if (date.length() > offset) {
                    char c = date.charAt(offset);
                    if (c != 'Z' && c != '+' && c != '-') {
                        seconds = parseDigits(date, offset, offset += 2);
                        if (seconds > 59 && seconds < 63) {
                            seconds = 59; // truncate up to 3 leap seconds
                        }
                        // milliseconds can be optional in the format
                        if (isCharAt(date, offset, '.')) {
                            offset += 1;
                            int endOffset = skipDigits(date, offset + 1); // assume at least one digit
                            int parseEndOffset = Math.min(endOffset, offset + 3); // parse up to 3 digits
                            int fraction = parseDigits(date, offset, parseEndOffset);
                            // compensate for "missing" digits
                            switch (parseEndOffset - offset) {
                                case 2:
                                    milliseconds = fraction * 10;
                                    break;
                                case 1:
                                    milliseconds = fraction * 100;
                                    break;
                                default:
                                    milliseconds = fraction;
                            }
                            offset = endOffset;
                        }
                    }
                }
            }

            // extract timezone
            if (date.length() <= offset) {
                throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, ""));
            }
            TimeZone timezone = null;
            char timezoneIndicator = date.charAt(offset);

            if (timezoneIndicator == 'Z') {
                timezone = utcZone;
                offset += 1;
            }
            else if (timezoneIndicator == '+' || timezoneIndicator == '-') {
                String timezoneOffset = date.substring(offset);

                if (timezoneOffset.length() < 5) {
                    timezoneOffset += StringDecoder.decode(new byte[]{}, "");
                }
                offset += timezoneOffset.length();

                if (StringDecoder.decode(new byte[]{}, "").equals(timezoneOffset) || StringDecoder.decode(new byte[]{}, "").equals(timezoneOffset)) {
                    timezone = utcZone;
                }
                else {
                    String timezoneId = StringDecoder.decode(new byte[]{}, "") + timezoneOffset;
                    timezone = TimeZone.getTimeZone(timezoneId);

                    String act = timezone.getID();
                    if (!act.equals(timezoneId)) {
                        String cleaned = act.replace(StringDecoder.decode(new byte[]{}, ""), "");
                        if (!cleaned.equals(timezoneId)) {
                            throw new IndexOutOfBoundsException(StringDecoder.decode(new byte[]{}, "") + timezoneId +
                                    StringDecoder.decode(new byte[]{}, "") + timezone.getID());
                        }
                    }
                }
            }
            else {
                throw new IndexOutOfBoundsException(StringDecoder.decode(new byte[]{}, "") + timezoneIndicator +
                        StringDecoder.decode(new byte[]{}, ""));
            }

            Calendar calendar = new GregorianCalendar(timezone);
            calendar.setLenient(false);
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minutes);
            calendar.set(Calendar.SECOND, seconds);
            calendar.set(Calendar.MILLISECOND, milliseconds);

            pos.setIndex(offset);
            return calendar.getTime();
        } catch (IndexOutOfBoundsException e) {
            fail = e;
        } catch (NumberFormatException e) {
            fail = e;
        } catch (IllegalArgumentException e) {
            fail = e;
        }
        String input = (date == null) ? null : ("" + date + "");
        String msg = fail.getMessage();
        if (msg == null || msg.isEmpty()) {
            msg = StringDecoder.decode(new byte[]{}, "") + fail.getClass().getName() +
                    StringDecoder.decode(new byte[]{}, "");
        }
        ParseException ex = new ParseException(StringDecoder.decode(new byte[]{}, "") + input + StringDecoder.decode(new byte[]{}, "") + msg, pos.getIndex());
        ex.initCause(fail);
        throw ex;
    }
}
