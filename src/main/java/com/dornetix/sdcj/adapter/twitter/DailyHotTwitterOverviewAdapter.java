/*
 * Supplies a horizontal strip with DailyHotTwitter items and makes it loop. The adapter reports
 * Integer.MAX_VALUE items and maps each position back to position modulo the list size, so the
 * list repeats endlessly. Binding sets the cover image, the title, and a tap that opens the item's
 * news page.
 */
package com.dornetix.sdcj.adapter.twitter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.twitter.DailyHotTwitter;
import com.dornetix.sdcj.util.ViewUtils;

import java.util.List;

public class DailyHotTwitterOverviewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<DailyHotTwitter> mData;
    private Context mContext;

    public DailyHotTwitterOverviewAdapter(Context context, List<DailyHotTwitter> data) {
        this.mContext = context;
        this.mData = data;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.news_24_hour_hot_overview_recycle_item,
                        parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public int getItemCount() {
        //近似无限的数量，用于循环滚动
        return Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if(mData == null || mData.isEmpty())
            return ;
        // For example, with 5 items, position 12 gives index 2, and position 1073741820 gives
        // index 0.
        final int index = position % mData.size();
        if(index < mData.size()) {
            final DailyHotTwitter item = mData.get(index);
            if(item != null) {
                View rootView = holder.getView(R.id.root_view);
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewUtils.forwardNewsWebActivity(v.getContext(),
                                item.getGet_news_url(), item.getTitle());
                    }
                });

                ImageView iv = holder.getView(R.id.iv_24_hour_hot_news);
                ViewUtils.loadImage(mContext, iv, item.getGet_cover_url(),
                        R.color.font_gray_light,
                        R.color.font_gray_light);
                // A null title is shown as empty text.
                holder.setText(R.id.tv_24_hour_hot_news_title,
                        item.getTitle() == null ? "" : item.getTitle());
            }
        }
    }
}
