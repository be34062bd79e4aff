/*
 * Holds five public String fields and one long timestamp, each tagged with a NameAlias annotation.
 */
package data.records;

import data.annotations.NameAlias;

public class RecordMixed {

    @NameAlias(value = "")
    public String name;

    @NameAlias(value = "")
    public long timestamp;

    @NameAlias(value = "")
    public String description;

    @NameAlias(value = "")
    public String summary;

    @NameAlias(value = "")
    public String label;

    @NameAlias(value = "")
    public String tag;
}
