/*
 * Holds five public String fields, each tagged with a NameAlias annotation.
 */
package data.records;

import data.annotations.NameAlias;

public class RecordStrings {

    @NameAlias(value = "")
    public String name;

    @NameAlias(value = "")
    public String code;

    @NameAlias(value = "")
    public String description;

    @NameAlias(value = "")
    public String summary;

    @NameAlias(value = "")
    public String note;
}
