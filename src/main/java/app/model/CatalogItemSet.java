package app.model;

import request.RequestMessage;

/**
 * Product set
 */
public class CatalogItemSet extends RequestMessage<CatalogItemSet.CatalogItemDetail> {

    /**
     * Product details
     */
    public static class CatalogItemDetail extends Catalog.CatalogItem {

    }
}
