/*
 * Binds HotBoss rows to one of two layouts, chosen by cell type. A top row shows up to three
 * figures, each with a follow checkbox. A section row holds a titled ViewPager of figure groups
 * with a line page indicator under it. Each checkbox writes its state back into its own
 * TopicFigure, so the follow selection lives in the data list rather than in recycled views. Each
 * section bind creates a new GuideBossPagerAdapter and fills it with the section's people_list
 * before the indicator is attached to the pager.
 */
package com.dornetix.sdcj.adapter.twitter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.twitter.HotBoss;
import com.dornetix.sdcj.bean.twitter.TopicFigure;
import com.dornetix.sdcj.util.ViewUtils;
import com.dornetix.sdcj.widget.AdaptiveHeightViewPager;
import com.viewpagerindicator.LinePageIndicator;

import java.util.List;

public class GuideBossAdapter extends BaseMultiItemQuickAdapter<HotBoss, BaseViewHolder> {
    private Context mContext;

    /**
     * The adapter starts with no data (null list). Each cell type is registered against its layout
     * here, and convert switches on getCell_type, so a HotBoss of any other cell type is left
     * unbound.
     */
    public GuideBossAdapter(@NonNull Context context) {
        super(null);
        mContext = context;
        addItemType(HotBoss.VIEW_TYPE_HOT_BOSS_IN_TOP, R.layout.guide_boss_recycle_item_top_boss);
        addItemType(HotBoss.VIEW_TYPE_HOT_BOSS_IN_SECTION, R.layout.guide_boss_recycle_item_section_boss);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotBoss item) {
        if (item != null) {
            switch (item.getCell_type()) {
                case HotBoss.VIEW_TYPE_HOT_BOSS_IN_TOP:
                    List<TopicFigure> list = item.getHotBossInTopList();
                    if (list != null) {
                        if (list.size() > 0) {
                            // The first figure fills the views suffixed _1, the second the _0
                            // views and the third the _2 views, so list order does not match the
                            // view suffixes.
                            final TopicFigure firstItem = list.get(0);
                            if (firstItem != null) {
                                ImageView iv_boss_avatar_1 = helper.getView(R.id.iv_boss_avatar_1);
                                ViewUtils.loadImage(mContext, iv_boss_avatar_1, firstItem.getCover_url(), R.color
                                        .font_gray_light, R.color.font_gray_light);
                                // Null name or introduction becomes an empty string, so a recycled
                                // row does not keep the text of the row it showed before.
                                helper.setText(R.id.tv_boss_name_1, firstItem.getName() == null ? "" : firstItem.getName
                                        ()).setText(R.id.tv_boss_intro_1, firstItem.getIntroduction() == null ? ""
                                        : firstItem.getIntroduction());
                                CheckBox checkBox = helper.getView(R.id.guide_cb_follow_boss_1);
                                // The old listener is removed before setChecked so that restoring
                                // this figure's state does not fire the listener of the figure
                                // this recycled view last showed and overwrite that figure's
                                // choose_status.
                                checkBox.setOnCheckedChangeListener(null);
                                checkBox.setChecked(firstItem.isChoose_status());
                                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        // Writes straight into the figure object, so the choice
                                        // survives scrolling and can be read back from the data
                                        // list.
                                        firstItem.setChoose_status(isChecked);
                                    }
                                });
                            }
                        }

                        // Each slot is bound only when the list is long enough; with a list of
                        // two, for example, the _2 views are not touched in this bind.
                        if (list.size() > 1) {
                            final TopicFigure secondItem = list.get(1);
                            if (secondItem != null) {
                                ImageView iv_boss_avatar_1 = helper.getView(R.id.iv_boss_avatar_0);
                                ViewUtils.loadImage(mContext, iv_boss_avatar_1, secondItem.getCover_url(), R.color
                                        .font_gray_light, R.color.font_gray_light);
                                helper.setText(R.id.tv_boss_name_0, secondItem.getName() == null ? "" : secondItem
                                        .getName()).setText(R.id.tv_boss_intro_0, secondItem.getIntroduction() ==
                                        null ? "" : secondItem.getIntroduction());
                                CheckBox checkBox = helper.getView(R.id.guide_cb_follow_boss_0);
                                checkBox.setOnCheckedChangeListener(null);
                                checkBox.setChecked(secondItem.isChoose_status());
                                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        secondItem.setChoose_status(isChecked);
                                    }
                                });
                            }
                        }

                        if (list.size() > 2) {
                            final TopicFigure thirdItem = list.get(2);
                            if (thirdItem != null) {
                                ImageView iv_boss_avatar_2 = helper.getView(R.id.iv_boss_avatar_2);
                                ViewUtils.loadImage(mContext, iv_boss_avatar_2, thirdItem.getCover_url(), R.color
                                        .font_gray_light, R.color.font_gray_light);
                                helper.setText(R.id.tv_boss_name_2, thirdItem.getName() == null ? "" : thirdItem
                                        .getName()).setText(R.id.tv_boss_intro_2, thirdItem.getIntroduction() ==
                                        null ? "" : thirdItem.getIntroduction());
                                CheckBox checkBox = helper.getView(R.id.guide_cb_follow_boss_2);
                                checkBox.setOnCheckedChangeListener(null);
                                checkBox.setChecked(thirdItem.isChoose_status());
                                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        thirdItem.setChoose_status(isChecked);
                                    }
                                });
                            }
                        }
                    }
                    break;
                case HotBoss.VIEW_TYPE_HOT_BOSS_IN_SECTION:
                    final HotBoss.HotBossSection data = item.getHotBossInSection();
                    AdaptiveHeightViewPager viewPager = helper.getView(R.id.hot_boss_in_section_view_pager);
                    // A fresh pager adapter is made on every bind, so pages from the previously
                    // bound section are replaced, not reused.
                    GuideBossPagerAdapter adapter = new GuideBossPagerAdapter();
                    viewPager.setAdapter(adapter);
                    if (data != null) {
                        helper.setText(R.id.tv_hot_boss_section, data.getTitle() == null ? "" : data.getTitle());

                        List<List<TopicFigure>> bossList = data.getPeople_list();
                        // Called before the null check, so a null people_list still reaches the
                        // adapter and gives it a page count of zero.
                        adapter.setData(bossList);
                        if (bossList != null) {
                            //绑定的时候回到第一页
                            if (!bossList.isEmpty()) {
                                // A recycled pager may still be on another section's page, so each
                                // bind returns it to the first page.
                                viewPager.setCurrentItem(0);
                                //预加载
                                int count = bossList.size();
                                // Keeps every page alive: with 4 groups the limit is 3, so all 4
                                // pages are instantiated. With 1 group the limit is 1.
                                viewPager.setOffscreenPageLimit(count > 1 ? count - 1 : 1);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // Indicator styling: red selected line, gray unselected lines, 20dp line
                    // width, 6dp gap, 2dp stroke.
                    Resources res = mContext.getResources();
                    LinePageIndicator indicator = helper.getView(R.id.line_page_indicator);
                    indicator.setSelectedColor(res.getColor(R.color.red));
                    indicator.setUnselectedColor(res.getColor(R.color.font_gray));
                    indicator.setLineWidth(ViewUtils.dip2px(20));
                    indicator.setGapWidth(ViewUtils.dip2px(6));
                    indicator.setStrokeWidth(ViewUtils.dip2px(2));
                    // The indicator is attached only after the pager has its adapter; the
                    // ViewPagerIndicator library rejects a pager without one.
                    indicator.setViewPager(viewPager);
                    // The indicator is moved to the first page only when there is at least one
                    // page.
                    if (adapter.getCount() > 0) {
                        indicator.setCurrentItem(0);
                    }
                    break;
            }
        }
    }
}
