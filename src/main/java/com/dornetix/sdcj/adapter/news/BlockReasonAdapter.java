/*
 * Shows block reasons as checkboxes, each labelled with a fixed prefix plus the reason. The raw
 * reason goes into each checkbox's tag, so the shared check listener can tell which reason
 * changed.
 */
package com.dornetix.sdcj.adapter.news;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornetix.sdcj.R;

public class BlockReasonAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private static final String REASON_PREFIX = "不想看：";

    private CompoundButton.OnCheckedChangeListener mCheckedChangeListener;

    public BlockReasonAdapter() {
        // Null data means the adapter starts empty until reasons are supplied.
        super(R.layout.block_news_reason_recycle_item, null);
    }

    public void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener l) {
        mCheckedChangeListener = l;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Null or empty reasons skip binding entirely, so a recycled row keeps its previous label,
        // tag and listener.
        if (!TextUtils.isEmpty(item)) {

            // The tag holds the reason without the prefix; for an item "ads", the tag is "ads"
            // while the label is the prefix followed by "ads".
            CheckBox checkBoxBlockReason = helper.getView(R.id.checkbox_block_reason);
            // Sets a tag
            checkBoxBlockReason.setTag(item);

            // Sets text
            String reason = String.format("%s%s", REASON_PREFIX, item);
            helper.setText(R.id.checkbox_block_reason, reason);

            // Sets check change listener
            if (mCheckedChangeListener != null) {
                // The listener is attached only if it was set before this row binds; rows bound
                // earlier have none from this adapter.
                helper.setOnCheckedChangeListener(R.id.checkbox_block_reason,
                        mCheckedChangeListener);
            }
        }
    }
}
