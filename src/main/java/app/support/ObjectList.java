/*
 * Wraps an ArrayList sized by the constructor argument and collects objects one at a time through
 * add, or in bulk through addAll, which accepts several container kinds.
 */
package app.support;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class ObjectList {
   private final ArrayList<Object> items;

    public ObjectList(int i) {
        this.items = new ArrayList<>(i);
    }

    public Object[] toArray(Object[] objArr) {
        return this.items.toArray(objArr);
    }

    public int size() {
        return this.items.size();
    }

    /**
     * Null adds nothing. Collection is checked before Iterable because every Collection is
     * Iterable and should get the bulk copy. A primitive array such as int[] is not an Object[],
     * so like any other unsupported type it throws UnsupportedOperationException naming its class.
     */
    public void addAll(Object obj) {
        if (obj == null) {
            return;
        }
        if (obj instanceof Object[]) {
            Object[] objArr = (Object[]) obj;
            if (objArr.length > 0) {
                this.items.ensureCapacity(this.items.size() + objArr.length);
                Collections.addAll(this.items, objArr);
                return;
            }
            return;
        }
        if (obj instanceof Collection) {
            this.items.addAll((Collection) obj);
            return;
        }
        if (obj instanceof Iterable) {
            for (Object obj2 : (Iterable) obj) {
                this.items.add(obj2);
            }
            return;
        }
        if (!(obj instanceof Iterator)) {
            throw new UnsupportedOperationException("" + String.valueOf(obj.getClass()));
        }
        Iterator it = (Iterator) obj;
        while (it.hasNext()) {
            this.items.add(it.next());
        }
    }

    public void add(Object obj) {
        this.items.add(obj);
    }
}
