package com.dornetix.sdcj.ui.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.dornetix.sdcj.R;

/**
 * Activity counterpart of BaseFragment: puts the subclass layout into the container of the shared
 * shell under its header bar (whose left button closes the screen), binds ButterKnife on the
 * activity and then calls onLayoutCreated.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity implements BGASwipeBackHelper.Delegate {

    /**
     * Created before the layout, so subclasses can toggle swipe-back at any time after onCreate.
     */
    protected BGASwipeBackHelper mSwipeBackHelper;

    private TextView mTvText;
    private TextView mTvRight;
    private View mHeaderBar;
    private ProgressDialog mProgressDialog;

    public abstract int getLayoutId();

    public abstract void onLayoutCreated();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mSwipeBackHelper = new BGASwipeBackHelper(this, this);
        super.onCreate(savedInstanceState);

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("加载中...");

        setContentView(R.layout.activity_base);
        mHeaderBar = findViewById(R.id.header_bar);
        mTvText = findViewById(R.id.header_title);
        mTvRight = findViewById(R.id.header_tv_right);

        // The right text is hidden until a subclass takes it through getTvRight.
        mTvRight.setVisibility(View.GONE);
        findViewById(R.id.header_btn_left1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        FrameLayout mContainer = findViewById(R.id.base_container);
        View contentView = LayoutInflater.from(this).inflate(getLayoutId(), mContainer, false);
        mContainer.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Binds against the whole window, so @BindView ids may live in the shell or the subclass
        // layout.
        ButterKnife.bind(this);
        onLayoutCreated();
    }

    /**
     * 是否支持滑动返回，默认支持
     */
    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    public void setTitle(String text) {
        if (mTvText != null)
            mTvText.setText(text);
    }

    public TextView getTvRight() {
        return mTvRight;
    }

    public void hideHeaderBar() {
        mHeaderBar.setVisibility(View.GONE);
    }

    public void showProgressDialog() {
        if (!isFinishing())
            mProgressDialog.show();
    }

    public void hideProgressDialog() {
        if (mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing would leak the window of the finished activity.
        hideProgressDialog();
        super.onDestroy();
    }
}
