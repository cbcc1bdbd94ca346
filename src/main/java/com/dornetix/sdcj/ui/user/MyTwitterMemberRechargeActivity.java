/*
 * Shows a membership recharge screen. onCreate sets the layout, requests the product price list
 * and binds the views. When the price response arrives, initView fills the price texts and wires
 * the tier click listeners according to the static mRechargeType. Each tier click restyles the
 * three select labels and stores a code in mSelectedRechargeType, which goToPay passes to
 * PayActivity. payV2 runs a PayTask on a new thread and sends its result map to mHandler, which
 * shows a success or failure dialog on the main thread.
 */
package com.dornetix.sdcj.ui.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.user.ProductInfo;
import com.dornetix.sdcj.bean.user.ProductInfoWrapper;
import com.dornetix.sdcj.util.ApiUtils;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的会员充值
 */

public class MyTwitterMemberRechargeActivity extends Activity {
    /**
     * Holds the most recently created instance, assigned in onCreate, so other code can reach the
     * open screen statically; nothing here clears it.
     */
    public static Activity myTwitterMemberRechargeActivity;

    /**
     * 充值界面打开类型
     * 0：普通用户   1：季度会员  2：年会员
     */
    public static int mRechargeType = 0;

    @BindView(R.id.price_quarter_member)
    TextView price_quarter_member;
    @BindView(R.id.price_quarter_member_discount)
    TextView price_quarter_member_discount;
    @BindView(R.id.select_quarter_member)
    TextView select_quarter_member;
    @BindView(R.id.price_year_member)
    TextView price_year_member;
    @BindView(R.id.price_year_member_discount)
    TextView price_year_member_discount;
    @BindView(R.id.select_year_member)
    TextView select_year_member;
    @BindView(R.id.price_forever_member)
    TextView price_forever_member;
    @BindView(R.id.price_forever_member_discount)
    TextView price_forever_member_discount;
    @BindView(R.id.select_forever_member)
    TextView select_forever_member;
    @BindView(R.id.quater_member)
    LinearLayout quarter_member;
    @BindView(R.id.year_member)
    LinearLayout year_member;
    @BindView(R.id.forever_member)
    LinearLayout forever_member;
    @BindView(R.id.recharge_go_to_pay)
    TextView recharge_go_to_pay;
    @BindView(R.id.more_sha_long)
    TextView more_sha_long;
    @BindView(R.id.connect_customer_server)
    View connect_customer_server;

    /**
     * 当前选中的充值类型，传给支付界面
     */
    public int mSelectedRechargeType = 1;

    /**
     * Display strings made of "￥" plus the server price, filled by initPrice from matching product
     * ids; an id missing from the response leaves its field null.
     */
    private String quarter_price;
    private String year_price;
    private String forever_price;
    private String quarter_to_year_price;
    private String quarter_to_forever_price;
    private String year_to_forever_price;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_twitter_member_recharge);

        // The request is only enqueued here. Retrofit's Android default executor delivers the
        // callback later on the main thread, so ButterKnife.bind below has filled the view fields
        // before initView uses them.
        initPrice();// initView放到获取到价格之后

        MyTwitterMemberRechargeActivity.myTwitterMemberRechargeActivity = this;

        // Must come after setContentView, because the binding looks up views in the window's decor
        // view.
        ButterKnife.bind(this);
    }

    /**
     * Starts the screen with no extras; the tier layout depends only on the static mRechargeType.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyTwitterMemberRechargeActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.recharge_go_back)
    public void onClickGoBack() {
        this.finish();
    }

    @OnClick(R.id.recharge_go_to_pay)
    public void goToPay() {
        // Passes the code left by the last tier click, or the default that initView set for the
        // current case.
        PayActivity.startActivity(this, mSelectedRechargeType);
    }

    /**
     * Called only from the price callback. Styles the two links and wires the two popups. Then,
     * for each membership level, it strikes through the list prices, shows the applicable discount
     * prices and installs tier listeners. Each listener marks its own select label red with no
     * paint flags and resets the others to transparent and underlined.
     */
    public void initView() {
        // setFlags replaces all paint flags, so the underline clears any earlier flags;
        // setFakeBoldText then adds its own flag on top.
        recharge_go_to_pay.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        recharge_go_to_pay.getPaint().setFakeBoldText(true);//粗体

        more_sha_long.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        more_sha_long.getPaint().setFakeBoldText(true);//粗体
        more_sha_long.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupShaLong(view);
            }
        });

        connect_customer_server.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupWindowBecomeDujinManager(view);
            }
        });

        switch (mRechargeType) {
            // Normal user: all three tiers can be bought at their listed prices, and year is
            // preselected as code 1.
            case 0:// 普通用户
                price_quarter_member.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                price_year_member.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                price_forever_member.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                select_quarter_member.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                select_forever_member.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);


                price_quarter_member_discount.setText(quarter_price);
                price_year_member_discount.setText(year_price);
                price_forever_member_discount.setText(forever_price);

                mSelectedRechargeType = 1;

                quarter_member.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        select_quarter_member.setBackgroundColor(getResources().getColor(R.color.red));
                        // Flags 0 removes the underline from the chosen label, and the red
                        // background marks it as selected.
                        select_quarter_member.getPaint().setFlags(0);

                        select_year_member.setBackgroundColor(getResources().getColor(R.color.transparent));
                        select_year_member.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                        select_forever_member.setBackgroundColor(getResources().getColor(R.color.transparent));
                        select_forever_member.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

                        mSelectedRechargeType = 0;
                    }
                });
                year_member.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        select_quarter_member.setBackgroundColor(getResources().getColor(R.color.transparent));
                        select_quarter_member.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

                        select_year_member.setBackgroundColor(getResources().getColor(R.color.red));
                        select_year_member.getPaint().setFlags(0);

                        select_forever_member.setBackgroundColor(getResources().getColor(R.color.transparent));
                        select_forever_member.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

                        mSelectedRechargeType = 1;
                    }
                });
                forever_member.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        select_quarter_member.setBackgroundColor(getResources().getColor(R.color.transparent));
                        select_quarter_member.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

                        select_year_member.setBackgroundColor(getResources().getColor(R.color.transparent));
                        select_year_member.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

                        select_forever_member.setBackgroundColor(getResources().getColor(R.color.red));
                        select_forever_member.getPaint().setFlags(0);

                        mSelectedRechargeType = 2;
                    }
                });
                break;
            // Quarter member: the quarter tier shows "已拥有", with its discount hidden and no
            // listener. The year and forever tiers show upgrade prices, and the year upgrade (code
            // 3) is the default.
            case 1:// 季度会员
                price_year_member.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                price_forever_member.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                price_quarter_member_discount.setVisibility(View.INVISIBLE);
                select_quarter_member.setText("已拥有");
                select_forever_member.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

                price_year_member_discount.setText(quarter_to_year_price);
                price_forever_member_discount.setText(quarter_to_forever_price);

                mSelectedRechargeType = 3;

                year_member.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        select_year_member.setBackgroundColor(getResources().getColor(R.color.red));
                        select_year_member.getPaint().setFlags(0);

                        select_forever_member.setBackgroundColor(getResources().getColor(R.color.transparent));
                        select_forever_member.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

                        mSelectedRechargeType = 3;
                    }
                });
                forever_member.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        select_year_member.setBackgroundColor(getResources().getColor(R.color.transparent));
                        select_year_member.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

                        select_forever_member.setBackgroundColor(getResources().getColor(R.color.red));
                        select_forever_member.getPaint().setFlags(0);

                        // Quarter-to-forever upgrade; code 4 is used by the year member case
                        // below.
                        mSelectedRechargeType = 5;
                    }
                });
                break;
            // Year member: only the forever upgrade remains. It is shown red and preselected as
            // code 4, and its click listener has an empty body, so the selection stays at 4.
            case 2:// 年会员
                price_forever_member.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                price_quarter_member_discount.setVisibility(View.INVISIBLE);
                price_year_member_discount.setVisibility(View.INVISIBLE);
                select_quarter_member.setText("已拥有");
                select_year_member.setText("已拥有");
                select_year_member.setBackgroundColor(getResources().getColor(R.color.transparent));

                select_forever_member.setBackgroundColor(getResources().getColor(R.color.red));

                price_forever_member_discount.setText(year_to_forever_price);

                mSelectedRechargeType = 4;

                forever_member.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the product list through Retrofit. On a successful result, each product whose id
     * matches one of the six listed ids fills the matching price field, and other ids are skipped.
     * On a network failure only the error message is shown and initView is not called, so the
     * tiers get no listeners.
     */
    private void initPrice() {
        ApiServiceFactory.getVipApi()
                       .getProductInfo()
                       .enqueue(new Callback<ApiResult<ProductInfoWrapper>>() {
                           @Override
                           public void onResponse(Call<ApiResult<ProductInfoWrapper>> call,
                                                  Response<ApiResult<ProductInfoWrapper>> response) {
                               ApiResult<ProductInfoWrapper> result = ApiUtils.filterInvalidResponse(response);
                               if (result != null && result.isRequestSuccess()) {
                                   ProductInfoWrapper infos = result.getInfos();
                                   List<ProductInfo> productList = infos.getProduct_list();
                                   for (ProductInfo product : productList) {
                                       switch (product.getProduct_id()) {
                                           case "com.dornetix.sdcj98":
                                               quarter_price = "￥" + product.getPrice();
                                               break;
                                           case "com.dornetix.sdcj198":
                                               year_price = "￥" + product.getPrice();
                                               break;
                                           case "com.dornetix.sdcj388":
                                               forever_price = "￥" + product.getPrice();
                                               break;
                                           case "com.dornetix.sdcj108":
                                               quarter_to_year_price = "￥" + product.getPrice();
                                               break;
                                           case "com.dornetix.sdcj308":
                                               quarter_to_forever_price = "￥" + product.getPrice();
                                               break;
                                           case "com.dornetix.sdcj208":
                                               year_to_forever_price = "￥" + product.getPrice();
                                               break;
                                       }
                                   }
                               }
                               // Sits outside the success check, so the screen is laid out even
                               // when no prices were read; fields left null make their TextViews
                               // show empty text.
                               initView();
                           }

                           @Override
                           public void onFailure(Call<ApiResult<ProductInfoWrapper>> call, Throwable t) {
                               ApiUtils.showNetError();
                           }
                       });
    }


    /**
     * Shared by both popup methods, and each call replaces it. The dismiss listeners of any popup
     * therefore close whichever popup was shown last.
     */
    PopupWindow popupWindow;

    /**
     * Inflates a full-screen popup from popup_window_shalong and shows it with bottom gravity,
     * offset by the anchor's on-screen y. The layout must contain popup_outside_view and
     * iv_popup_close, and tapping either dismisses the popup.
     */
    private void showPopupShaLong(@NonNull View anchorView) {

        View popupView = LayoutInflater.from(anchorView.getContext())
                                     .inflate(R.layout.popup_window_shalong, null, false);
        // 创建PopupWindow实例
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT,
                                             WindowManager.LayoutParams.MATCH_PARENT);
        // 设置好参数之后再show
        popupWindow.setTouchable(true);
        // 设置PopupWindow 是否能响应外部点击事件
        popupWindow.setOutsideTouchable(true);
        // 显示PopupWindow
        int[] location = new int[2];
        // getLocationOnScreen writes x into location[0] and y into location[1]; only the y value
        // is used, negated, as the offset.
        anchorView.getLocationOnScreen(location);
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, -location[1]);

        View popup_outside_view = popupView.findViewById(R.id.popup_outside_view);
        popup_outside_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        View iv_popup_close = popupView.findViewById(R.id.iv_popup_close);
        iv_popup_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Follows the same steps as showPopupShaLong, but uses the popup_window_become_dujin_manager
     * layout.
     */
    private void showPopupWindowBecomeDujinManager(@NonNull View anchorView) {

        View popupView = LayoutInflater.from(anchorView.getContext())
                                     .inflate(R.layout.popup_window_become_dujin_manager, null, false);
        // 创建PopupWindow实例
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT,
                                             WindowManager.LayoutParams.MATCH_PARENT);
        // 设置好参数之后再show
        popupWindow.setTouchable(true);
        // 设置PopupWindow 是否能响应外部点击事件
        popupWindow.setOutsideTouchable(true);
        // 显示PopupWindow
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, -location[1]);

        View popup_outside_view = popupView.findViewById(R.id.popup_outside_view);
        popup_outside_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        View iv_popup_close = popupView.findViewById(R.id.iv_popup_close);
        iv_popup_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Built with the no-argument constructor while the activity object is created on the main
     * thread. It is bound to the main looper, so handleMessage runs on the main thread where the
     * dialogs can be shown.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is the map that PayTask.payV2 returned in payV2; the cast is unchecked
            // because Message.obj is typed as Object.
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            /**
             * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            payResult.getResult();// 同步返回需要验证的信息
            // The dialog text is the localized status string followed by the string form of the
            // PayResult.
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                showAlert(MyTwitterMemberRechargeActivity.this, getString(R.string.pay_success) + payResult);
            } else {
                // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                showAlert(MyTwitterMemberRechargeActivity.this, getString(R.string.pay_failed) + payResult);
            }
        }
    };

    /**
     * 支付宝支付
     */
    public void payV2(String orderInfo) {

        // Copied into a final local so the anonymous Runnable below can capture it.
        final String myOrderInfo = orderInfo;
        Log.i("msp", "orderInfo" + orderInfo);
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.payV2 blocks until the payment flow ends, which is why this code runs on
                // its own thread and not on the main thread.
                PayTask alipay = new PayTask(MyTwitterMemberRechargeActivity.this);
                Log.i("msp", "开始支付");
                Map<String, String> result = alipay.payV2(myOrderInfo, true);
                Log.i("msp", "支付结束" + result.toString());

                Log.i("msp", result.toString());

                // The result map goes back through mHandler because the dialog must be shown on
                // the main thread.
                Message msg = new Message();
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * get the sdk version. 获取SDK版本号
     */
    public void showSdkVersion(View v) {
        // Creates a PayTask only to read its version string, then shows the version in a dialog.
        PayTask payTask = new PayTask(this);
        String version = payTask.getVersion();
        showAlert(MyTwitterMemberRechargeActivity.this, getString(R.string.alipay_sdk_version_is) + version);
    }

    /**
     * Shows a dialog with a single confirm button that just closes it; the overload below is
     * called with a null dismiss listener.
     */
    private static void showAlert(Context ctx, String info) {
        showAlert(ctx, info, null);
    }

    private static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(ctx).setMessage(info)
                .setPositiveButton(R.string.confirm, null)
                .setOnDismissListener(onDismiss)
                .show();
    }

    /**
     * Shows msg as a long toast.
     */
    private static void showToast(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_LONG)
                .show();
    }
}
