/*
 * Screen that lists the hot bosses of one section, whose id and name arrive as Intent extras set
 * by startActivity. onLayoutCreated reads the extras, uses the name as the title, builds the list
 * with HotBossPagerAdapter.HotBossAdapter, then calls autoRefresh. Each refresh calls
 * getMoreHotBoss with the current user id and the section id. A successful result replaces the
 * adapter's whole data set, and tapping a row opens the boss screen for that row's celebrity id.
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
import com.dornetix.sdcj.adapter.twitter.HotBossPagerAdapter;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.twitter.TopicFigure;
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

public class MoreHotBossActivity extends BaseFragmentActivity {
	@BindView(R.id.recycler_view)
	RecyclerView recycler_view;
	@BindView(R.id.refresh_layout)
	SmartRefreshLayout refresh_layout;
	private HotBossPagerAdapter.HotBossAdapter mAdapter;
	private String mSectionId;
	private String mSectionName;
	
	public static void startActivity(Context context, String sectionId, String sectionName) {
		Intent intent = new Intent(context, MoreHotBossActivity.class);
		// These extra keys must match the ones read in initData.
		intent.putExtra("EXTRA_HOT_BOSS_SECTION_ID", sectionId);
		intent.putExtra("EXTRA_HOT_BOSS_SECTION_NAME", sectionName);
		
		context.startActivity(intent);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.simple_refresh_recyle_activity;
	}
	
	@Override
	public void onLayoutCreated() {
		// This runs before setTitle and before any refresh, because both the title and the request
		// read the section fields it fills.
		initData(getIntent());
		// A missing name extra gives an empty title instead of null.
		setTitle(mSectionName == null ? "" : mSectionName);
		initView(this);
		
		refresh_layout.autoRefresh();
	}
	
	private void initData(Intent intent) {
		if (intent != null) {
			// getStringExtra returns null for an absent key, so both fields may stay null, and the
			// section id is then sent as null.
			mSectionId = intent.getStringExtra("EXTRA_HOT_BOSS_SECTION_ID");
			mSectionName = intent.getStringExtra("EXTRA_HOT_BOSS_SECTION_NAME");
		}
	}
	
	private void initView(Context context) {
		refresh_layout.setEnableLoadMore(false).setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				// mSectionId is read each time a refresh happens, not captured when the listener
				// is built.
				getMoreHotBoss(UserUtils.getUserId(), mSectionId);
			}
		});
		
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		recycler_view.setLayoutManager(layoutManager);
		recycler_view.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				int itemPosition = parent.getChildAdapterPosition(view);
				int top = ViewUtils.dip2px(1);
				// Row 0 gets no top offset and each later row gets ViewUtils.dip2px(1), so the
				// gaps appear only between rows as dividers.
				if (itemPosition == 0)
					top = 0;
				
				outRect.set(0, top, 0, 0);
			}
		});
		recycler_view.setHasFixedSize(true);
		
		mAdapter = new HotBossPagerAdapter.HotBossAdapter(context);
		mAdapter.bindToRecyclerView(recycler_view);
		mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// getItem returns null for an out-of-range position, and the tap is then ignored.
				TopicFigure topicFigure = mAdapter.getItem(position);
				if (topicFigure != null) {
					ViewUtils.forwardBossActivity(view.getContext(), topicFigure.getCelebrity_id());
				}
			}
		});
	}
	
	private void getMoreHotBoss(String userId, String sectionId) {
		ApiServiceFactory.getTwitterApi().getMoreHotBoss(userId, sectionId).enqueue(new Callback<ApiResult<List<TopicFigure>>>() {
			@Override
			public void onResponse(Call<ApiResult<List<TopicFigure>>> call, Response<ApiResult<List<TopicFigure>>> response) {
				// The refresh indicator is closed whatever the result turns out to be.
				ViewUtils.finishRefreshLoadMore(refresh_layout);
				ApiResult<List<TopicFigure>> result = ApiUtils.filterInvalidResponse(response);
				if (ApiUtils.checkResult(result)) {
					List<TopicFigure> info = result.getInfos();
					mAdapter.setNewData(info);
				}
			}
			
			@Override
			public void onFailure(Call<ApiResult<List<TopicFigure>>> call, Throwable t) {
				// A failure only stops the refresh indicator, and the current list stays as it
				// was.
				ViewUtils.finishRefreshLoadMore(refresh_layout);
			}
		});
	}
}
