/*
 * Shows videos related to one video id in a parallax RecyclerView. On first visibility it reads
 * the id from its arguments, builds the adapter and list, then requests the related list from the
 * media API and fills the adapter on a valid reply. setRelatedVideo offers a second way to replace
 * the list once the adapter exists.
 */
package com.dornetix.sdcj.ui.media;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.adapter.media.RelatedVideoAdapter;
import com.dornetix.sdcj.api.ApiServiceFactory;
import com.dornetix.sdcj.bean.ApiResult;
import com.dornetix.sdcj.bean.media.RelatedVideo;
import com.dornetix.sdcj.ui.base.BaseFragment;
import com.dornetix.sdcj.util.ApiUtils;
import com.dornetix.sdcj.util.UserUtils;
import com.yayandroid.parallaxrecyclerview.ParallaxRecyclerView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Related-video list. It fetches its own list on first visibility; VideoActivity also pushes in
 * the list it fetched, through setRelatedVideo.
 */
public class RelatedVideoFragment extends BaseFragment {
    private RelatedVideoAdapter mAdapter;
    @BindView(R.id.recycler_view)
    ParallaxRecyclerView recycler_view;
    private String mVideoId;

    @Override
    public int getLayoutId() {
        return R.layout.related_video_fragment;
    }

    @Override
    public void onLayoutCreated() {
    }

    public static RelatedVideoFragment newInstance(String videoId) {
        Bundle args = new Bundle();
        // The key must match the one initData reads; a null videoId is stored and later passed to
        // the request unchanged.
        args.putString("EXTRA_VIDEO_ID", videoId);
        RelatedVideoFragment fragment = new RelatedVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // The order matters: mVideoId must be read before the request uses it, and mAdapter must
        // exist before onResponse writes to it.
        initData(getArguments());
        initView(getActivity());
        getRelatedVideo(UserUtils.getUserId(), mVideoId);
    }

    private void initView(Activity activity) {
        // The adapter exists only after first visibility; until then setRelatedVideo drops its
        // data, and the fragment's own fetch (onFragmentFirstVisible) fills the list.
        mAdapter = new RelatedVideoAdapter(activity);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setHasFixedSize(true);
        recycler_view.setAdapter(mAdapter);
    }

    private void initData(Bundle arguments) {
        if (arguments != null) {
            mVideoId = arguments.getString("EXTRA_VIDEO_ID");
        }
    }

    public void setRelatedVideo(List<RelatedVideo> listBeans) {
        if (mAdapter != null) {
            // Both this method and the fetch callback call setNewData, so whichever runs last
            // decides the list shown.
            mAdapter.setNewData(listBeans);
        }
    }

    private void getRelatedVideo(String userId, String videoId) {
        ApiServiceFactory.getMediaApi().getRelatedVideo(userId, videoId).enqueue(new Callback<ApiResult<List<RelatedVideo>>>() {
            @Override
            public void onResponse(Call<ApiResult<List<RelatedVideo>>> call, Response<ApiResult<List<RelatedVideo>>> response) {
                ApiResult<List<RelatedVideo>> result = ApiUtils.filterInvalidResponse(response);
                // Only a result accepted by ApiUtils.checkResult replaces the list; a rejected
                // response or a failure, whose onFailure is empty, leaves the current data
                // untouched.
                if (ApiUtils.checkResult(result)) {
                    List<RelatedVideo> relatedNews = result.getInfos();
                    mAdapter.setNewData(relatedNews);
                }
            }

            @Override
            public void onFailure(Call<ApiResult<List<RelatedVideo>>> call, Throwable t) {
            }
        });
    }
}
