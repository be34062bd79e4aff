/*
 * An immutable two-value holder that can be serialized. unzip splits an array of pairs into one
 * pair of two lists.
 */
package app.bridge;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Pair<Key, Value> implements Serializable {
    private static final long serialVersionUID = 6568687317562779553L;
    public final Key first;
    public final Value second;

    public Pair(Key first, Value second) {
        super();
        this.first = first;
        this.second = second;
    }

    /**
     * Keeps the input order: (a,1),(b,2) becomes ([a,b],[1,2]). A null array or a null element
     * throws a NullPointerException.
     */
    public static Pair unzip(Pair... pairs) {
        List firsts = new ArrayList<>(pairs.length);
        List seconds = new ArrayList<>(pairs.length);

        for (Pair pair : pairs) {
            firsts.add(pair.first);
            seconds.add(pair.second);
        }
        return new Pair(firsts, seconds);
    }

}
