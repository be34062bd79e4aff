/*
 * Store is a DataHolder over a Page. A Page lists items, prices and discounts, where discounts
 * reuse the Price type. An Item carries a badge, currency rates and config blocks. Every nested
 * type is a non-static inner class, so creating one requires an enclosing Store instance.
 */
package ValtaVex;

import java.util.List;

import data.annotations.NameAlias;

import base.DataHolder;

import config_aiface.BlockData;
import config_aiface.ConfigData;

public class Store extends DataHolder<Store.Page> {

    /**
     * Item is also the type of Catalog.Product.shipping.
     */
    public class Item {
        @NameAlias("")
        public int id;

        @NameAlias("")
        public String name;

        @NameAlias("")
        public float score;

        @NameAlias("")
        public ConfigData.ItemBadge badge;

        @NameAlias("")
        public List<Rate> rates;

        @NameAlias("")
        public List<BlockData.Block> blocks;

        @NameAlias("")
        public int position;
    }

    public class Page {
        @NameAlias("")
        public List<Item> items;

        @NameAlias("")
        public List<Price> prices;

        @NameAlias("")
        public List<Price> discounts;
    }

    public class Price {
        @NameAlias("")
        public long amount;

        @NameAlias("")
        public Meta meta;
    }

    public class Meta {
        @NameAlias("")
        public String key;
    }

    public class Rate {
        @NameAlias("")
        public String currency;

        @NameAlias("")
        public float rate;
    }

    public class Address {
        @NameAlias("")
        public String street;

        @NameAlias("")
        public String city;

        @NameAlias("")
        public String zip;
    }

    public class Counter {
        @NameAlias("")
        public int count;

        @NameAlias("")
        public long total;
    }
}
