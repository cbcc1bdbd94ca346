/*
 * Feeds an endlessly looping strip of member entries: getItemCount reports Integer.MAX_VALUE and
 * onBindViewHolder wraps each position back into the data list, so the few entries repeat as the
 * list scrolls. Every item's member image opens the member recharge screen.
 */
package com.dornetix.sdcj.adapter.twitter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.MyTwitterMember;
import com.dornetix.sdcj.ui.user.MyTwitterMemberRechargeActivity;

import java.util.List;

public class MyTwitterAutoPollAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final Context mContext;
    private final List<MyTwitterMember> mData;

    public MyTwitterAutoPollAdapter(Context context, List<MyTwitterMember> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.my_twitter_auto_poll_recyclerview_item, parent, false);
        BaseViewHolder holder = new BaseViewHolder(root);

        // The listener is attached once per created holder because it does not depend on the bound
        // position.
        holder.setOnClickListener(R.id.member, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    MyTwitterMemberRechargeActivity.startActivity(mContext);
            }
        });


        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Position modulo the list size picks the entry; with 3 entries, position 7 shows entry 1.
        MyTwitterMember data = mData.get(position%mData.size());
        holder.setImageResource(R.id.member, data.getImageId());

        holder.setVisible(R.id.recommend, data.getRecommendVisible());
    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }


}
