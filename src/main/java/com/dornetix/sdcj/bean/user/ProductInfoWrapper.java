/*
 * Carries a list of ProductInfo in product_list, which is null until set.
 */
package com.dornetix.sdcj.bean.user;

import java.util.List;

public class ProductInfoWrapper {

    private List<ProductInfo> product_list;

    public List<ProductInfo> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<ProductInfo> product_list) {
        this.product_list = product_list;
    }
}
