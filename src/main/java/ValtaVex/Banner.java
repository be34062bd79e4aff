/*
 * Banner is a DataHolder typed by its empty inner Entry class.
 */
package ValtaVex;

import base.DataHolder;

public class Banner extends DataHolder<Banner.Entry> {

    public class Entry {
    }
}
