/*
 * Holds a SQL text with its positional arguments and turns those arguments into the forms a
 * binding call takes: strings through stringify, or objects through normalizeArgument, which turns
 * a list of Integers into a byte array. inlineArguments builds a new statement in which Integer
 * and Long values replace their bare '?' placeholders, while every other value stays as an
 * argument. equals compares the SQL and each argument, byte arrays by content. hashCode uses only
 * the SQL, so statements that are equal always hash alike.
 */
package app.galnerio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SqlStatement {
    private final List<Object> arguments;
    private final String sql;

    /**
     * A null list becomes an empty one so the size() calls elsewhere never see null; a non-null
     * list is stored as passed, so later changes made by the caller show through getArguments.
     */
    public SqlStatement(String str, List<Object> list) {
        this.sql = str;
        if (list == null) {
            list = new ArrayList<>();
        }
        this.arguments = list;
    }

    private static Object normalizeArgument(Object obj) {
        if (obj == null) {
            return null;
        }
        if (BuildConfig.debug) {
            StringBuilder sb = new StringBuilder();
            sb.append("arg ");
            sb.append(obj.getClass().getCanonicalName());
            sb.append(" ");
            sb.append(stringify(obj));
        }
        // a list argument holds the bytes of a blob
        if (obj instanceof List) {
            // Each element must be an Integer and is cast down to a byte, so 200 becomes -56; an
            // element of any other type fails the cast.
            List list = (List) obj;
            byte[] bArr = new byte[list.size()];
            for (int i = 0; i < list.size(); i++) {
                bArr[i] = (byte) ((Integer) list.get(i)).intValue();
            }
            obj = bArr;
        }
        if (BuildConfig.debug) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("arg ");
            sb2.append(obj.getClass().getCanonicalName());
            sb2.append(" ");
            sb2.append(stringify(obj));
        }
        return obj;
    }

    private String[] toStringArray(List<Object> list) {
        return toStringList(list).toArray(new String[0]);
    }

    /**
     * Renders a value as text: a byte array as a list of signed numbers, so the bytes 1 and -1
     * give [1, -1], a map goes through convertMap, and null stays null.
     */
    private static String stringify(Object obj) {
        if (obj == null) {
            return null;
        }
        if (obj instanceof byte[]) {
            List arrayList = new ArrayList();
            for (byte b : (byte[]) obj) {
                arrayList.add(Integer.valueOf(b));
            }
            return arrayList.toString();
        }
        if (obj instanceof Map) {
            return convertMap((Map) obj).toString();
        }
        return obj.toString();
    }

    private List<String> toStringList(List<Object> list) {
        ArrayList arrayList = new ArrayList();
        if (list != null) {
            for (Object obj : list) {
                arrayList.add(stringify(obj));
            }
        }
        return arrayList;
    }

    /**
     * A null list gives an empty array; each element passes through normalizeArgument, so a list
     * of numbers comes out as a byte array.
     */
    private Object[] toObjectArray(List<Object> list) {
        ArrayList arrayList = new ArrayList();
        if (list != null) {
            for (Object obj : list) {
                arrayList.add(normalizeArgument(obj));
            }
        }
        return arrayList.toArray(new Object[0]);
    }

    /**
     * Nested maps stay maps while other values and every key become strings; two keys that print
     * the same collide, and the one met later in iteration wins.
     */
    private static Map<String, Object> convertMap(Map<Object, Object> map) {
        Object value;
        HashMap hashMap = new HashMap();
        for (Map.Entry<Object, Object> entry : map.entrySet()) {
            Object value2 = entry.getValue();
            if (value2 instanceof Map) {
                value = convertMap((Map) value2);
            } else {
                value = stringify(value2);
            }
            hashMap.put(stringify(entry.getKey()), value);
        }
        return hashMap;
    }

    // writes Integer and Long arguments straight into the SQL; returns this when the placeholders can't be matched
    public SqlStatement inlineArguments() {
        if (this.arguments.size() == 0) {
            return this;
        }
        StringBuilder sb = new StringBuilder();
        List arrayList = new ArrayList();
        int length = this.sql.length();
        int c = 0;
        int i = 0;
        // Walks the SQL once, with i counting the arguments used and c the bare placeholders met.
        // For example "a = ? AND b = ?" with [5, "x"] becomes "a = 5 AND b = ?" with ["x"].
        for (int i2 = 0; i2 < length; i2++) {
            char charAt = this.sql.charAt(i2);
            if (charAt == '?') {
                // A '?' followed by a digit is a numbered placeholder, which this walk can't pair
                // with a position, so the statement comes back unchanged.
                if (i2 == length - 1 || !Character.isDigit(this.sql.charAt(i2 + 1))) {
                    c++;
                    if (i >= this.arguments.size()) {
                        return this;
                    }
                    List<Object> list = this.arguments;
                    int i3 = i + 1;
                    Object obj = list.get(i);
                    if ((obj instanceof Integer) || (obj instanceof Long)) {
                        sb.append(obj.toString());
                        i = i3;
                        // The continue skips the append below, so this '?' is dropped; a kept
                        // argument falls through and keeps its '?'.
                        continue;
                    }
                    arrayList.add(obj);
                    i = i3;
                } else {
                    return this;
                }
            }
            sb.append(charAt);
        }
        // Catches arguments left over, for example one '?' with two arguments.
        if (c != this.arguments.size()) {
            return this;
        }
        return new SqlStatement(sb.toString(), arrayList);
    }

    /**
     * Each argument as text through stringify, with null entries staying null.
     */
    public String[] getStringArguments() {
        return toStringArray(this.arguments);
    }

    /**
     * Returns the stored list itself, so changes to it change this statement.
     */
    public List<Object> getArguments() {
        return this.arguments;
    }

    public Object[] getObjectArguments() {
        return toObjectArray(this.arguments);
    }

    public String getSql() {
        return this.sql;
    }

    /**
     * Appends the stringified arguments after a space only when there are any, giving for example
     * "SELECT ? [1]".
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.sql);
        String str = "";
        List<Object> list = this.arguments;
        if (list != null && !list.isEmpty()) {
            str = " " + toStringList(this.arguments);
        }
        sb.append(str);
        return sb.toString();
    }

    /**
     * Hashing only the SQL stays consistent with equals, because equal statements need equal SQL.
     */
    public int hashCode() {
        String str = this.sql;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }

    public boolean equals(Object obj) {
        if (obj instanceof SqlStatement) {
            SqlStatement sqlStatement = (SqlStatement) obj;
            String str = this.sql;
            if (str != null) {
                if (!str.equals(sqlStatement.sql)) {
                    return false;
                }
            } else if (sqlStatement.sql != null) {
                return false;
            }
            if (this.arguments.size() != sqlStatement.arguments.size()) {
                return false;
            }
            for (int i = 0; i < this.arguments.size(); i++) {
                // Byte arrays are compared by content only when both sides hold one; otherwise
                // Objects.equals applies, so a byte array against a list of numbers is unequal.
                if ((this.arguments.get(i) instanceof byte[]) && (sqlStatement.arguments.get(i) instanceof byte[])) {
                    if (!Arrays.equals((byte[]) this.arguments.get(i), (byte[]) sqlStatement.arguments.get(i))) {
                        return false;
                    }
                } else if (!Objects.equals(this.arguments.get(i), sqlStatement.arguments.get(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
