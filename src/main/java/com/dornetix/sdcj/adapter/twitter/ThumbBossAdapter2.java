/*
 * Binds a list of boss entries into a RecyclerView that looks endless. The item count is fixed at
 * Integer.MAX_VALUE and each position is mapped back onto the list by modulo, so the entries
 * repeat in a loop as the user scrolls. Each row shows an avatar and a name, and tapping it opens
 * the boss page for that entry's celebrity id.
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
import com.dornetix.sdcj.bean.twitter.HeadBossInfo;
import com.dornetix.sdcj.util.ViewUtils;

import java.util.List;

/**
 * Description: 老板推荐的适配器<br>
 */
public class ThumbBossAdapter2 extends RecyclerView.Adapter<BaseViewHolder> {
    private final Context mContext;
    private final List<HeadBossInfo.ThumbBossInfo> mData;

    public ThumbBossAdapter2(Context context, List<HeadBossInfo.ThumbBossInfo> mData) {
        this.mContext = context;
        this.mData = mData;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent but without attaching, so the row gets the parent's layout
        // params while RecyclerView stays in charge of adding it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.thumb_boss_recycle_item, parent, false);

        BaseViewHolder holder = new BaseViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The count stays at Integer.MAX_VALUE even for a null or empty list, so this guard is
        // what keeps the modulo below from dividing by zero; the row is then left as it was.
        if (mData == null || mData.isEmpty()) {
            return;
        }

        // Wraps the position onto the list: with 3 entries, position 7 gives 7 % 3 = 1, the second
        // entry.
        final int index = position % mData.size();
        if (index >= mData.size()) {
            return;
        }

        final HeadBossInfo.ThumbBossInfo item = mData.get(index);
        if (item == null) {
            return;
        }

        View rootView = holder.getView(R.id.ll_root);
        // A new listener is set on every bind so it captures the entry now shown in this recycled
        // holder, not one from an earlier bind.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String bossId = item.getCelebrity_id();

                ViewUtils.forwardBossActivity(v.getContext(), bossId);
            }
        });

        ImageView ivBossAvatar = holder.getView(R.id.iv_boss_avatar_circle);
        ViewUtils.loadImage(mContext, ivBossAvatar, item.getPhoto_url(), R.color.font_gray_light, R.mipmap.ic_default_user_avatar);

        // A null name becomes an empty string so a recycled row never keeps the previous entry's
        // name.
        holder.setText(R.id.tv_boss_name, item.getName() == null ? "" : item.getName());
    }

    @Override
    public int getItemCount() {
        // 这个写成无限的，方便滚动
        return Integer.MAX_VALUE;
    }

}
