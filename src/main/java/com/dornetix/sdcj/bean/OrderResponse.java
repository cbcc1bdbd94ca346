package com.dornetix.sdcj.bean;

/**
 * Answer of createAlipayOrder. order_info is the signed order string that is handed to
 * Alipay's PayTask.payV2 as is.
 */
public class OrderResponse {
    private String order_info;

    public String getOrder_info() {
        return order_info;
    }
}
