/*
 * Holds four public String fields, each tagged with NameAlias.
 */
package data.records;

import data.annotations.NameAlias;

public class RecordStringsShort {

    @NameAlias(value = "")
    public String name;

    @NameAlias(value = "")
    public String value;

    @NameAlias(value = "")
    public String description;

    @NameAlias(value = "")
    public String summary;
}
