/*
 * Badge is a DataHolder typed by its empty inner Entry class.
 */
package ValtaVex;

import base.DataHolder;

public class Badge extends DataHolder<Badge.Entry> {

    public class Entry {
    }
}
