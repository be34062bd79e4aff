/*
 * Batch is a DataHolder typed by its empty inner Entry class.
 */
package ValtaVex;

import base.DataHolder;

public class Batch extends DataHolder<Batch.Entry> {

    public class Entry {
    }
}
