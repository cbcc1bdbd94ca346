/*
 * Renders the section menu. The row whose section id equals the id given at construction gets a
 * red background, white text and its active icon, and every other row gets gray, black text and
 * its inactive icon. The selected id is private and set only in the constructor, so a different
 * selection needs a new adapter. Rows flagged hot also show a hot badge.
 */
package com.dornetix.sdcj.adapter.twitter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.twitter.TwitterSection;
import com.dornetix.sdcj.util.ViewUtils;

/**
 * Description: 微博的栏目<br>
 */
public class TwitterSectionAdapter extends BaseQuickAdapter<TwitterSection, BaseViewHolder> {

    /**
     * Resources cached from the constructor's context, used to look up text colors.
     */
    private Resources mRes;
    private String mTwitterSectionId;
    private Context mContext;

    public TwitterSectionAdapter(Context context, String twitterSectionId) {
        super(R.layout.twitter_section_recycle_item);

        this.mRes = context.getResources();
        this.mTwitterSectionId = twitterSectionId;
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TwitterSection item) {

        if (item != null) {
            ImageView icon_menu = helper.getView(R.id.icon_menu);

            TextView tv_twitter_section_name = helper.getView(R.id.tv_twitter_section_name);
            tv_twitter_section_name.setText(item.getSection_name() == null ? "" : item.getSection_name());

            ImageView icon_menu_hot = helper.getView(R.id.icon_menu_hot);

            RelativeLayout menu_item = helper.getView(R.id.menu_item);
            // A null hot flag counts as false. Both branches set visibility because rows are
            // recycled.
            if (item.getHot_flag() != null && item.getHot_flag()) {//需要显示hot
                icon_menu_hot.setVisibility(View.VISIBLE);
            } else {
                icon_menu_hot.setVisibility(View.GONE);
            }

            // Selection compares with equals against item.getSection(), and an empty or null
            // selected id matches no row, so then every row is drawn unselected. For example, a
            // selected id of "5" and an item whose section is "5" give the red style.
            if (!TextUtils.isEmpty(mTwitterSectionId) && mTwitterSectionId.equals(item.getSection())) { //选中项

                ViewUtils.loadImage(mContext, icon_menu, item.getActive_icon(), R.color.font_gray_light, R.color.font_gray_light);

                tv_twitter_section_name.setTextColor(mRes.getColor(R.color.white));
                menu_item.setBackgroundResource(R.color.red);
                // When the item has no active icon URL, the built-in selected menu icon is set
                // after the load call.
                if (item.getActive_icon() == null || TextUtils.isEmpty(item.getActive_icon())) {
                    icon_menu.setImageResource(R.mipmap.menu_wdgz_click);
                }

            } else {
                // Every style set in the selected branch is reset here, since a row recycled from
                // the selected position would otherwise stay red with white text.
                ViewUtils.loadImage(mContext, icon_menu, item.getUnactive_icon(), R.color.white, R.color.white);

                tv_twitter_section_name.setTextColor(mRes.getColor(R.color.black));
                menu_item.setBackgroundResource(R.color.background_gray);
                if (item.getUnactive_icon() == null || TextUtils.isEmpty(item.getUnactive_icon())) {
                    icon_menu.setImageResource(R.mipmap.menu_wdgz);
                }

            }
        }
    }
}
