/*
 * Catalog is a DataHolder over a list of Product records whose fields carry NameAlias annotations.
 * A Product links to a Tag and, through shipping, to a Store.Item. The two public key constants
 * come from StringDecoder.
 */
package ValtaVex;

import java.util.List;

import data.annotations.NameAlias;

import base.DataHolder;

import strings.StringDecoder;

public class Catalog extends DataHolder<List<Catalog.Product>> {

    public static final String primaryKey = StringDecoder.decode(new byte[0], "");
    public static final String secondaryKey = StringDecoder.decode(new byte[0], "");

    public class Product {
        @NameAlias("")
        public String sku;

        @NameAlias("")
        public int quantity;

        @NameAlias("")
        public float weight;

        @NameAlias("")
        public Tag tag;

        @NameAlias("")
        public int stock;

        @NameAlias("")
        public Store.Item shipping;
    }

    public class Tag {
        @NameAlias("")
        public String value;
    }
}
