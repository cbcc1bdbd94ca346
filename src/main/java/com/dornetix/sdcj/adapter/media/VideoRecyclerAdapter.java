/*
 * Simpler video list adapter in which every row uses one layout and all binding is passed to
 * VideoRecyclerItemHolder, which is given the activity for its share actions. The list is replaced
 * with setNewData or extended with addData, and both redraw the whole list.
 */
package com.dornetix.sdcj.adapter.media;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.media.VideoInfo;

import java.util.ArrayList;
import java.util.List;

public class VideoRecyclerAdapter extends RecyclerView.Adapter {
    private static final String TAG = VideoRecyclerAdapter.class.getSimpleName();

    private List<VideoInfo> itemDataList = new ArrayList<>();

    private Context context = null;
    private Activity mActivity;

    public VideoRecyclerAdapter(Activity activity) {
        mActivity = activity;
        context = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.media_video_recycle_item, parent, false);
        return new VideoRecyclerItemHolder(mActivity, v);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        VideoRecyclerItemHolder recyclerItemViewHolder = (VideoRecyclerItemHolder) holder;
        // Reads from the list without a bounds check and relies on RecyclerView passing positions
        // below getItemCount.
        recyclerItemViewHolder.onBind(position, itemDataList.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports view type 1, so any holder can be reused for any row.
        return 1;
    }

    @Override
    public int getItemCount() {
        return itemDataList == null ? 0 : itemDataList.size();
    }

    public void setNewData(List<VideoInfo> data) {
        // Null becomes an empty list; otherwise the caller's list object is kept, not copied.
        itemDataList = data == null ? new ArrayList<VideoInfo>() : data;
        notifyDataSetChanged();
    }

    public void addData(List<VideoInfo> data) {
        // Null input is ignored. Any other list is appended and all rows are redrawn.
        if (data != null) {
            itemDataList.addAll(data);
            notifyDataSetChanged();
        }
    }

    @NonNull
    public List<VideoInfo> getData() {
        return itemDataList;
    }
}
