package com.dornetix.sdcj.ui.user;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.OrderResponse;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.UserUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Starts a membership payment: asks the server for an Alipay order of the picked product and
 * hands the order string to the calling recharge screen, which runs PayTask. Has no screen of its own.
 */
public class PayActivity {

    /**
     * Product ids by recharge code, as the recharge screen sends them: 0 quarter, 1 year,
     * 2 forever, 3 quarter to year, 4 year to forever, 5 quarter to forever.
     */
    private static final String[] PRODUCT_IDS = {
            "com.dornetix.sdcj98", "com.dornetix.sdcj198", "com.dornetix.sdcj388",
            "com.dornetix.sdcj108", "com.dornetix.sdcj208", "com.dornetix.sdcj308"};

    public static void startActivity(final Context context, int code) {
        if (code < 0 || code >= PRODUCT_IDS.length) {
            return;
        }
        ApiServiceFactory.getVipApi()
                .createOrder(PRODUCT_IDS[code], UserUtils.getUserId())
                .enqueue(new Callback<ApiResult<OrderResponse>>() {
                    @Override
                    public void onResponse(Call<ApiResult<OrderResponse>> call, Response<ApiResult<OrderResponse>> response) {
                        ApiResult<OrderResponse> result = ApiUtils.filterInvalidResponse(response);
                        if (ApiUtils.checkResult(result) && result.getInfos() != null) {
                            String orderInfo = result.getInfos().getOrder_info();
                            // The order goes back to the recharge screen that asked, if still open.
                            if (!TextUtils.isEmpty(orderInfo) && context instanceof MyTwitterMemberRechargeActivity
                                    && !((Activity) context).isFinishing()) {
                                ((MyTwitterMemberRechargeActivity) context).payV2(orderInfo);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<OrderResponse>> call, Throwable t) {
                        ApiUtils.showNetError();
                    }
                });
    }
}
