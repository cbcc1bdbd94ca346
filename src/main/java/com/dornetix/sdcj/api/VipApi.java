/*
 * Declares three endpoints: a parameterless product listing, order creation for a product and uid
 * returning an OrderResponse, and a sign call for a uid that returns only a status.
 */
package com.dornetix.sdcj.api;

import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.OrderResponse;
import com.dornetix.sdcj.bean.user.ProductInfoWrapper;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface VipApi {
    @GET("productInfo")
    Call<ApiResult<ProductInfoWrapper>> getProductInfo();

    @FormUrlEncoded
    @POST("createAlipayOrder")
    Call<ApiResult<OrderResponse>> createOrder(@Field("product_id") String productId, @Field("uid") String uid);

    @FormUrlEncoded
    @POST("sign")
    Call<ApiResult<Void>> vipSign(@Field("uid") String uid);

}
