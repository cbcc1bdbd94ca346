/*
 * A pull-to-refresh header for SmartRefreshLayout: a rounded banner with a spinning icon while
 * pulling and refreshing, then a result message. The inflated views are looked up once, at
 * construction. onStateChanged puts back the in-progress look and slogan, onStartAnimator spins
 * the icon, and onFinish stops it, switches to the finished look and shows the result.
 * setNewDataCount has to be called before onFinish, or the success message shows a stale count.
 */
package com.dornetix.sdcj.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornetix.sdcj.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.Locale;

public class NewsRefreshHeader extends LinearLayout implements RefreshHeader {

    private ImageView mIvProgress;
    private RotateAnimation mRotateAnimation;
    private View mHead;
    private TextView mHeaderText;
    /**
     * Starts at 0 and keeps its last value across refreshes until it is set again.
     */
    private int mNewDataCount;
    private static final String REFRESH_SUCCESS_TEXT_TEMPLATE = "为您更新了%d条资讯！";

    public NewsRefreshHeader(Context context) {
        super(context);
        initView(context);
    }

    public NewsRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewsRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with a null parent drops the layout root's own layout params, so addView gives it
     * LinearLayout defaults. setStyle uses all three looked-up views, so it has to run after
     * findViewById.
     */
    private void initView(Context context) {
        setGravity(Gravity.CENTER_HORIZONTAL);
        View headerContainer = LayoutInflater.from(getContext()).inflate(R.layout.news_refresh_header, null);
        mHead = headerContainer.findViewById(R.id.ll_refresh_head);
        mHeaderText = headerContainer.findViewById(R.id.header_text);
        mIvProgress = headerContainer.findViewById(R.id.iv_progress);
        initAnimator();
        setStyle(false);
        addView(headerContainer);
        // Converts 60dp to pixels for the current screen density.
        setMinimumHeight(DensityUtil.dp2px(60));
    }

    private void initAnimator() {
        // One full turn about the icon's centre (pivot at 0.5 of its own width and height) each
        // second, at constant speed. It repeats until onFinish clears it.
        mRotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        mRotateAnimation.setInterpolator(lin);
        mRotateAnimation.setDuration(1000);//设置动画持续时间
        mRotateAnimation.setRepeatCount(Animation.INFINITE);//设置重复次数
        mRotateAnimation.setFillAfter(true);
        mRotateAnimation.setStartOffset(0);//执行前的等待时间
    }

    /**
     * true gives the finished look: icon hidden, red background, white text. false restores the
     * in-progress look: icon visible, white background, black text.
     */
    private void setStyle(boolean refreshComplete) {
        Resources resources = getResources();
        if (refreshComplete) {
            mIvProgress.setVisibility(GONE);
            mHead.setBackgroundResource(R.drawable.round_corner_radius_15_solid_red);
            mHeaderText.setTextColor(resources.getColor(R.color.white));
        } else {
            mIvProgress.setVisibility(VISIBLE);
            mHead.setBackgroundResource(R.drawable.round_corner_radius_15_solid_white);
            mHeaderText.setTextColor(resources.getColor(R.color.font_black));
        }
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        // Starts the rotation again from the beginning on every refresh.
        mIvProgress.setAnimation(mRotateAnimation);
        mIvProgress.startAnimation(mRotateAnimation);

    }

    public void setNewDataCount(int count) {
        mNewDataCount = count;
    }

    /**
     * The rotation is cleared before the style changes. With a count of 5, a successful refresh
     * puts 5 into the template using the default locale. The 800 returned is how long, in
     * milliseconds, the layout keeps the result showing before it closes the header.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        mIvProgress.clearAnimation();
        setStyle(true);
        if (success)
            mHeaderText.setText(String.format(Locale.getDefault(), REFRESH_SUCCESS_TEXT_TEMPLATE, mNewDataCount));
        else
            mHeaderText.setText("刷新失败");
        return 800;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    /**
     * Each state change first restores the in-progress look, so the red result banner from the
     * last refresh is reset as soon as a new pull begins. The None, pull, release and refreshing
     * states all set the same slogan. Any other state keeps the current text.
     */
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        setStyle(false);
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mHeaderText.setText("只有精华，才有价值！");
                break;
            case ReleaseToRefresh:
                mHeaderText.setText("只有精华，才有价值！");
                break;
            case Refreshing:
                mHeaderText.setText("只有精华，才有价值！");
                break;
        }
    }
}
