package com.dornetix.sdcj.bean.user;

/**
 * A membership product and its price.
 */
public class ProductInfo {
    private String product_id;
    private String price;

    public String getProduct_id() {
        return product_id;
    }

    public String getPrice() {
        return price;
    }
}
