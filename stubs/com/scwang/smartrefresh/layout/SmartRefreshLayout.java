// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served by any registry:
// a small working replacement written from this app's calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * A frame around one content view (its first child) with a header on top and a footer at the
 * bottom, each shown only while refreshing or loading more. A refresh starts on autoRefresh()
 * or when the content, already at its top, is pulled down by 60dp; a load-more starts when a
 * RecyclerView in the content is scrolled to its end, or when the content, already at its end,
 * is pulled up by 60dp. The listener is called from a post to the main looper. finishRefresh /
 * finishLoadMore let the header / footer show their result for the time onFinish returns, then
 * hide it.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout, RefreshKernel {

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private final int mPullDistance = DensityUtil.dp2px(60);
    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private View mContent;
    private View mScrollable;
    private RefreshState mState = RefreshState.None;
    private OnRefreshListener mRefreshListener;
    private OnRefreshLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mEnableLoadMoreWhenContentNotFull = true;
    private boolean mEnableHeaderTranslationContent = true;
    private boolean mNoMoreData = false;
    private float mTouchY;
    /** 1 while pulling down to refresh, -1 while pulling up to load, else 0. */
    private int mPullDirection;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(@NonNull DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(@NonNull DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    // ---- content, header, footer ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            setContent(getChildAt(0));
        }
    }

    private void setContent(View content) {
        mContent = content;
        mScrollable = findRecyclerView(content);
        if (mScrollable == null) {
            mScrollable = content;
        } else {
            ((RecyclerView) mScrollable).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (mEnableAutoLoadMore && canLoadMore() && !recyclerView.canScrollVertically(1)
                            && recyclerView.canScrollVertically(-1)) {
                        begin(RefreshState.Loading);
                    }
                }
            });
        }
    }

    private static View findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureHeaderFooter();
    }

    private void ensureHeaderFooter() {
        if (mContent == null && getChildCount() > 0) {
            setContent(getChildAt(0));
        }
        if (mRefreshHeader == null) {
            setRefreshHeader(sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(getContext(), this)
                    : new ClassicsHeader(getContext()));
        }
        if (mRefreshFooter == null) {
            RefreshFooter footer = sFooterCreator != null ? sFooterCreator.createRefreshFooter(getContext(), this)
                    : new ClassicsFooter(getContext());
            mRefreshFooter = footer;
            addPart(footer, Gravity.BOTTOM);
            footer.setNoMoreData(mNoMoreData);
        }
    }

    private void addPart(RefreshInternal part, int gravity) {
        View view = part.getView();
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        part.onInitialized(this, mPullDistance, mPullDistance * 2);
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mContent == null && getChildCount() > 0) {
            setContent(getChildAt(0));
        }
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        addPart(header, Gravity.TOP);
        return this;
    }

    /** Moves the content below a shown header (if it translates content) or above a shown footer. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mContent == null) {
            return;
        }
        float translation = 0;
        if (isShown(mRefreshHeader) && mEnableHeaderTranslationContent) {
            translation = mRefreshHeader.getView().getHeight();
        } else if (isShown(mRefreshFooter)) {
            translation = -mRefreshFooter.getView().getHeight();
        }
        // The content jumps by the full header or footer height at layout time with no animation,
        // whereas the library slides the content as the header or footer opens and closes.
        mContent.setTranslationY(translation);
    }

    private static boolean isShown(RefreshInternal part) {
        return part != null && part.getView().getVisibility() == VISIBLE;
    }

    // ---- states ----

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, old, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, old, state);
        }
    }

    private boolean canLoadMore() {
        return mState == RefreshState.None && mEnableLoadMore && !mNoMoreData;
    }

    /** Enters Refreshing or Loading, shows the header or footer and posts the listener call. */
    private void begin(final RefreshState state) {
        ensureHeaderFooter();
        setState(state);
        RefreshInternal part = state == RefreshState.Refreshing ? mRefreshHeader : mRefreshFooter;
        part.getView().setVisibility(VISIBLE);
        part.onStartAnimator(this, mPullDistance, mPullDistance * 2);
        // The listener is posted as soon as the header or footer is made visible, whereas the
        // library first animates the header or footer open and only then calls onRefresh or
        // onLoadMore.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState != state) {
                    return;
                }
                if (state == RefreshState.Refreshing && mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                } else if (state == RefreshState.Loading && mLoadMoreListener != null) {
                    mLoadMoreListener.onLoadMore(SmartRefreshLayout.this);
                }
            }
        });
    }

    /** Ends Refreshing or Loading: the part shows its result, then hides after its delay. */
    private void end(RefreshState current, final RefreshInternal part, boolean success) {
        if (mState != current || part == null) {
            return;
        }
        int delay = part.onFinish(this, success);
        setState(current == RefreshState.Refreshing ? RefreshState.RefreshFinish : RefreshState.LoadFinish);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                part.getView().setVisibility(GONE);
                setState(RefreshState.None);
            }
        }, Math.max(delay, 0));
    }

    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        begin(RefreshState.Refreshing);
        return true;
    }

    /** Starts a load-more as scrolling to the end would. */
    public boolean autoLoadMore() {
        if (!canLoadMore()) {
            return false;
        }
        begin(RefreshState.Loading);
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    /** A finished refresh also clears the no-more-data mark, so paging starts over. */
    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        if (mState == RefreshState.Refreshing) {
            end(RefreshState.Refreshing, mRefreshHeader, success);
            setNoMoreData(false);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        end(RefreshState.Loading, mRefreshFooter, success);
        return this;
    }

    /** Finishes a load-more and stops further ones until the next refresh. */
    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        setNoMoreData(true);
        return this;
    }

    private void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mRefreshFooter != null) {
            mRefreshFooter.setNoMoreData(noMoreData);
        }
    }

    // ---- pull gestures ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Pulls are detected only by intercepting touch events here, whereas the library also acts
        // as a nested scrolling parent, so nested-scroll pulls from the content are not seen by
        // this stub.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mTouchY = ev.getY();
            mPullDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mState == RefreshState.None
                && mScrollable != null) {
            float dy = ev.getY() - mTouchY;
            if (dy > mTouchSlop && mEnableRefresh && !mScrollable.canScrollVertically(-1)) {
                mPullDirection = 1;
            } else if (dy < -mTouchSlop && canLoadMore() && !mScrollable.canScrollVertically(1)
                    && (mEnableLoadMoreWhenContentNotFull || mScrollable.canScrollVertically(-1))) {
                mPullDirection = -1;
            }
        }
        return mPullDirection != 0 || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPullDirection == 1) {
                    ensureHeaderFooter();
                    // While dragging, only the state changes and nothing moves with the finger,
                    // whereas the library drags the header into view and shifts the content as the
                    // pull grows.
                    setState(ev.getY() - mTouchY >= mPullDistance
                            ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                }
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - mTouchY;
                if (mPullDirection == 1) {
                    setState(RefreshState.None);
                    if (dy >= mPullDistance) {
                        autoRefresh();
                    }
                } else if (mPullDirection == -1 && -dy >= mPullDistance) {
                    autoLoadMore();
                }
                mPullDirection = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mPullDirection == 1) {
                    setState(RefreshState.None);
                }
                mPullDirection = 0;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    // ---- settings ----

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    /** Whether scrolling the list to its end starts a load-more. */
    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    /** Whether a pull-up loads more when the content does not fill the layout. */
    @Override
    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    /** Accepted; here the footer shows only while loading. */
    @Override
    public SmartRefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enabled) {
        return this;
    }

    /** false draws the header over the content instead of pushing the content down. */
    @Override
    public SmartRefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        mEnableHeaderTranslationContent = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Also switches load-more on unless setEnableLoadMore was called. */
    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        if (!mManualLoadMore) {
            mEnableLoadMore = listener != null;
        }
        return this;
    }
}
