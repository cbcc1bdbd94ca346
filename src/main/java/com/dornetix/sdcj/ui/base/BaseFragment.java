/*
 * Supplies a shared fragment shell: onCreateView inflates a frame with a header bar, a no-data
 * text and a container, then inflates the subclass layout from getLayoutId into that container and
 * binds its fields with ButterKnife. After the activity is created, onLayoutCreated runs and a
 * lazy-load gate opens; onFragmentFirstVisible fires once the view exists and
 * setUserVisibleHint(true) has arrived, in whichever order the two come. The helper methods read
 * fields set in onCreateView, so they need it to have run.
 */
package com.dornetix.sdcj.ui.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dornetix.sdcj.R;

public abstract class BaseFragment extends Fragment {

    private TextView mTvText;
    private TextView mTvNoData;
    private View mHeaderBar;
    private ImageButton mBtnLeft1;
    private ImageButton mBtnLeft2;
    private ImageButton mBtnRight1;
    private ImageButton mBtnRight2;
    private ProgressDialog mProgressDialog;

    /**
     * These three flags make up the lazy-load gate; isLazyLoaded is never cleared, so
     * onFragmentFirstVisible runs at most once per instance.
     */
    private boolean isViewCreated; // 界面是否已创建完成
    private boolean isUIVisible; // 是否可见
    private boolean isLazyLoaded; // 是否已被加载过一次

    public abstract int getLayoutId();

    public abstract void onLayoutCreated();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh dialog is made on each view creation; dismissing the old one first keeps a
        // dialog from an earlier view from staying on screen.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage("加载中...");

        View contentView = inflater.inflate(R.layout.activity_base, null);
        mHeaderBar = contentView.findViewById(R.id.header_bar);
        mBtnLeft1 = contentView.findViewById(R.id.header_btn_left1);
        mBtnLeft2 = contentView.findViewById(R.id.header_btn_left2);
        mBtnRight1 = contentView.findViewById(R.id.header_btn_right1);
        mBtnRight2 = contentView.findViewById(R.id.header_btn_right2);
        mTvText = contentView.findViewById(R.id.header_title);
        mTvNoData = contentView.findViewById(R.id.base_nodata);

        FrameLayout mContainer = contentView.findViewById(R.id.base_container);
        // Both inflations pass a null parent, so the root layout params in the XML are dropped,
        // which is why the child is added with explicit MATCH_PARENT params.
        View fragmentView = inflater.inflate(getLayoutId(), null);

        if (fragmentView != null) {
            // Binds the subclass's view fields against its own layout, not the shell, so they are
            // set before onLayoutCreated runs.
            ButterKnife.bind(this, fragmentView);
            mContainer.addView(fragmentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        if (!isHeaderBarVisible()) {
            hideHeaderBar();
        }

        return contentView;
    }

    /**
     * 头控件是否显示？默认不显示
     */
    public boolean isHeaderBarVisible() {
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onLayoutCreated();
        // The flag is set after onLayoutCreated, so subclass setup always precedes
        // onFragmentFirstVisible; if a pager called setUserVisibleHint(true) before the view
        // existed, this lazyLoad call is what fires it.
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }
        onUserVisibleChange(isVisibleToUser);
    }

    protected void onUserVisibleChange(boolean isVisible) {
    }


    private void lazyLoad() {
        if (isViewCreated && isUIVisible && !isLazyLoaded) {
            isLazyLoaded = true;
            onFragmentFirstVisible();
        }
    }

    /**
     * Fragment首次可见时回调
     */
    public void onFragmentFirstVisible() {
    }

    public void setTitle(int id) {
        setTitle(getString(id));
    }

    public void setTitle(String text) {
        if (mTvText != null)
            mTvText.setText(text);
    }

    public ImageButton getBtnLeft() {
        return mBtnLeft1;
    }

    public ImageButton getBtnLeft2() {
        return mBtnLeft2;
    }

    public ImageButton getBtnRight() {
        return mBtnRight1;
    }

    public ImageButton getBtnRight2() {
        return mBtnRight2;
    }

    public void showNoDataView(boolean b) {
        if (b) mTvNoData.setVisibility(View.VISIBLE);
        else mTvNoData.setVisibility(View.GONE);
    }

    public void showHeaderBar() {
        mHeaderBar.setVisibility(View.VISIBLE);
    }

    public void hideHeaderBar() {
        mHeaderBar.setVisibility(View.GONE);
    }

    public void showProgressDialog() {
        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        mProgressDialog.dismiss();
    }

    public TextView getNoDataView() {
        return mTvNoData;
    }
}
