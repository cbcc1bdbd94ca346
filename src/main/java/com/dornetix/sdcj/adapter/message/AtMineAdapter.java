/*
 * Binds each mention message to a list row. The row shows the sender's avatar and one line of
 * text: a bold "@name" followed by a fixed suffix. The forward button is registered as a child
 * click, so the adapter's item-child click listener, set by the caller, receives the tap.
 */
package com.dornetix.sdcj.adapter.message;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.StyleSpan;
import android.widget.ImageView;

import com.binaryfork.spanny.Spanny;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.message.AtMineMessage;
import com.dornetix.sdcj.util.ViewUtils;

public class AtMineAdapter extends BaseQuickAdapter<AtMineMessage, BaseViewHolder> {

    private Context mContext;

    private String MESSAGE_SUFFIX;

    public AtMineAdapter(Context context) {
        super(R.layout.message_recycle_item_at_mine);
        mContext = context;
        // The suffix is appended without a span, so only the name before it is bold.
        MESSAGE_SUFFIX = "点评了你的观点";
    }

    @Override
    protected void convert(BaseViewHolder helper, AtMineMessage item) {
        if (item != null) {
            // Set avatar
            ImageView ivAvatar = helper.getView(R.id.iv_avatar);
            ViewUtils.loadImage(mContext, ivAvatar, item.getHead_photo(),
                    R.mipmap.ic_default_user_avatar);

            // A null name leaves the bold part empty, and the row shows the suffix alone; a name
            // "Ann" becomes "@Ann" in bold, then the suffix.
            String userName = item.getUser_name() == null ? "" : "@" + item.getUser_name();
            Spanny spanny = new Spanny(userName, new StyleSpan(Typeface.BOLD));

            spanny.append(MESSAGE_SUFFIX);

            // Set user name
            helper.setText(R.id.tv_message_content, spanny);

            // Set callback
            helper.addOnClickListener(R.id.tv_forward);
        }
    }
}
