package app.model;

import java.util.List;

import request.RequestMessage;

import data.annotations.NameAlias;

/**
 * Category information model
 */
public class Catalog extends RequestMessage<Catalog.CatalogPage> {

    /**
     * Category list
     */
    public static class CatalogPage {

        /**
         * page number
         */
        @NameAlias("")
        public int pageNumber;

        /**
         * category items
         *
         */
        @NameAlias("")
        public List<CatalogItem> items;

        /**
         * page title
         */
        @NameAlias("")
        public String pageTitle;
    }

    /**
     * Category details
     */
    public static class CatalogItem {
        /**
         * Product SKU
         */
        @NameAlias("")
        public String sku;

        /**
         * Product name
         */
        @NameAlias("")
        public String title;

        /**
         * Original price
         */
        @NameAlias("")
        public float price;

        /**
         * discount
         */
        @NameAlias("")
        public float discount;

        /**
         * Product rank
         */
        @NameAlias("")
        public int rank;

        /**
         * Product logo
         */
        @NameAlias("")
        public String imageUrl;

        /**
         * Manufacturer
         */
        @NameAlias("")
        public String brand;

        /**
         * category name
         */
        @NameAlias("")
        public String category;

        /**
         * sorting number
         */
        @NameAlias("")
        public int sortOrder;

        /**
         * product description
         */
        @NameAlias("")
        public String description;
    }
}
