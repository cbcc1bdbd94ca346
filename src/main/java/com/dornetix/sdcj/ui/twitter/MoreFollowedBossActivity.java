/*
 * Screen that lists the bosses the current user follows, loaded from the twitter API on
 * pull-to-refresh. onLayoutCreated sets the title, builds the list and adapter in initView, then
 * triggers autoRefresh, whose listener calls getMoreFollowedBoss with the current user id. The
 * asynchronous callback stops the refresh indicator. When the result passes ApiUtils.checkResult,
 * the callback replaces the adapter's whole data with the returned list. Tapping a row opens that
 * boss's screen.
 */
package com.dornetix.sdcj.ui.twitter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.adapter.twitter.FollowedBossAdapter;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.twitter.FollowedBoss;
import com.dornetix.sdcj.ui.base.BaseFragmentActivity;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.UserUtils;
import com.dornetix.sdcj.util.ViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreFollowedBossActivity extends BaseFragmentActivity {
	@BindView(R.id.recycler_view)
	RecyclerView recycler_view;
	@BindView(R.id.refresh_layout)
	SmartRefreshLayout refresh_layout;
	private FollowedBossAdapter mAdapter;
	
	@Override
	public int getLayoutId() {
		return R.layout.simple_refresh_recyle_activity;
	}
	
	@Override
	public void onLayoutCreated() {
		setTitle("我关注的大佬");
		initView(this);
		
		// This must come after initView, because autoRefresh fires the listener registered there
		// and the response handler needs mAdapter to exist.
		refresh_layout.autoRefresh();
	}
	
	public static void startActivity(Context context) {
		Intent intent = new Intent(context, MoreFollowedBossActivity.class);
		context.startActivity(intent);
	}
	
	private void initView(Context context) {
		// Load-more is disabled, so each refresh fetches the full list and replaces the old one.
		refresh_layout.setEnableLoadMore(false).setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				getMoreFollowedBoss(UserUtils.getUserId());
			}
		});
		
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		recycler_view.setLayoutManager(layoutManager);
		recycler_view.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				// 通过在RecyclerView中为每条Data添加一个偏移量就可以实现分割线
				int itemPosition = parent.getChildAdapterPosition(view);
				int top = ViewUtils.dip2px(1);
				// The first row gets no top offset and every later row gets ViewUtils.dip2px(1).
				// For rows 0, 1 and 2 the offsets are 0, d and d, so the gap shows only between
				// rows, as a divider line.
				if (itemPosition == 0)
					top = 0;
				
				outRect.set(0, top, 0, 0);
			}
		});
		recycler_view.setHasFixedSize(true);
		
		mAdapter = new FollowedBossAdapter(context);
		mAdapter.bindToRecyclerView(recycler_view);
		mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				FollowedBoss followedBoss = mAdapter.getItem(position);
				if (followedBoss != null) {
					ViewUtils.forwardBossActivity(view.getContext(), followedBoss.getCelebrity_id());
				}
			}
		});
	}
	
	private void getMoreFollowedBoss(String userId) {
		ApiServiceFactory.getTwitterApi().getMoreFollowedBoss(userId).enqueue(new Callback<ApiResult<List<FollowedBoss>>>() {
			@Override
			public void onResponse(Call<ApiResult<List<FollowedBoss>>> call, Response<ApiResult<List<FollowedBoss>>> response) {
				// The refresh indicator is closed before the result is checked, so it stops even
				// when the response is rejected.
				ViewUtils.finishRefreshLoadMore(refresh_layout);
				ApiResult<List<FollowedBoss>> result = ApiUtils.filterInvalidResponse(response);
				if (ApiUtils.checkResult(result)) {
					// The data is replaced, not appended, which matches the full reload on each
					// refresh.
					mAdapter.setNewData(result.getInfos());
				}
			}
			
			@Override
			public void onFailure(Call<ApiResult<List<FollowedBoss>>> call, Throwable t) {
				ViewUtils.finishRefreshLoadMore(refresh_layout);
				// On a network failure the previous list stays in place and an error is shown.
				ApiUtils.showNetError();
			}
		});
	}
}
