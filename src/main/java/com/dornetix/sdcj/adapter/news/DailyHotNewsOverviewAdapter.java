/*
 * Shows the 24-hour hot news items as an endlessly repeating list. It reports a huge item count
 * and maps every adapter position back onto the data by remainder, so scrolling cycles through the
 * same items. Each row shows a cover and title and opens the news page with that title on tap.
 */
package com.dornetix.sdcj.adapter.news;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.news.Hour24HotNews;
import com.dornetix.sdcj.util.ViewUtils;

import java.util.List;

public class DailyHotNewsOverviewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context mContext;

    private List<Hour24HotNews> mData;

    public DailyHotNewsOverviewAdapter(Context context, List<Hour24HotNews> data) {
        super();

        mContext = context;
        mData = data;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(mContext)
                        .inflate(R.layout.news_24_hour_hot_overview_recycle_item, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The near-infinite count lets the list scroll as if it loops; the real data size is never
        // reported to the view.
        return Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // With null or empty data nothing is bound, and rows stay as inflated or as last bound.
        if (mData != null && !mData.isEmpty()) {
            // The remainder wraps positions; with 3 items, position 7 binds item 1 and position 9
            // binds item 0.
            int sourcePosition = position % mData.size();
            if (sourcePosition < mData.size()) {
                final Hour24HotNews item = mData.get(sourcePosition);
                if (item != null) {
                    // Set callback
                    View rootView = holder.getView(R.id.root_view);
                    // The listener is replaced on each bind, so a recycled row opens the item it
                    // now shows.
                    rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewUtils.forwardNewsWebActivity(v.getContext(), item.getGet_news_url(),
                                    item.getTitle());
                        }
                    });

                    ImageView iv = holder.getView(R.id.iv_24_hour_hot_news);
                    // Passes the same gray colour resource for both extra loader arguments.
                    ViewUtils.loadImage(mContext, iv, item.getGet_cover_url(),
                            R.color.font_gray_light, R.color.font_gray_light);

                    holder.setText(R.id.tv_24_hour_hot_news_title,
                            item.getTitle()== null ? "" : item.getTitle());
                }
            }
        }
    }
}
