/*
 * Binds HotBoss rows for browsing figures, using the same two cell types as the guide screen. A
 * top row shows up to three figures with name, introduction and intro text; tapping one opens its
 * detail screen with its celebrity id. A section row shows a titled pager of figure groups, fed
 * through a new HotBossPagerAdapter on each bind, with a line page indicator attached afterwards.
 * When a section has at least three groups, its title and arrow open MoreHotBossActivity with the
 * section and title.
 */
package com.dornetix.sdcj.adapter.twitter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornetix.sdcj.R;
import com.dornetix.sdcj.bean.twitter.HotBoss;
import com.dornetix.sdcj.bean.twitter.TopicFigure;
import com.dornetix.sdcj.ui.twitter.MoreHotBossActivity;
import com.dornetix.sdcj.util.ViewUtils;
import com.dornetix.sdcj.widget.AdaptiveHeightViewPager;
import com.viewpagerindicator.LinePageIndicator;

import java.util.List;

public class HotBossAdapter extends BaseMultiItemQuickAdapter<HotBoss, BaseViewHolder> {
    private Context mContext;

    /**
     * Starts empty; convert switches on getCell_type, so only the two registered cell types get
     * bound.
     */
    public HotBossAdapter(@NonNull Context context) {
        super(null);
        mContext = context;
        addItemType(HotBoss.VIEW_TYPE_HOT_BOSS_IN_TOP, R.layout.hot_boss_recycle_item_top_boss);
        addItemType(HotBoss.VIEW_TYPE_HOT_BOSS_IN_SECTION, R.layout.hot_boss_recycle_item_section_boss);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotBoss item) {
        if (item != null) {
            switch (item.getCell_type()) {
                case HotBoss.VIEW_TYPE_HOT_BOSS_IN_TOP:
                    List<TopicFigure> list = item.getHotBossInTopList();
                    // All three slots are hidden first, and each is shown only when a non-null
                    // figure exists for it, so a recycled row never shows an earlier row's figure.
                    // INVISIBLE rather than GONE keeps each slot's space.
                    helper.getView(R.id.parent_boss_0).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.parent_boss_1).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.parent_boss_2).setVisibility(View.INVISIBLE);
                    if (list != null) {
                        if (list.size() > 0) {
                            // Index 0 fills the _1 views, index 1 the _0 views and index 2 the _2
                            // views.
                            final TopicFigure firstItem = list.get(0);
                            if (firstItem != null) {
                                helper.getView(R.id.parent_boss_1).setVisibility(View.VISIBLE);
                                // The click listener is set again on every bind and captures this
                                // bind's figure, so a recycled slot opens the current figure.
                                helper.getView(R.id.parent_boss_1).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //去明星详情.celebrity_id为跳转的时候需要带上
                                        ViewUtils.forwardBossActivity(v.getContext(), firstItem.getCelebrity_id());
                                    }
                                });
                                ImageView iv_boss_avatar_1 = helper.getView(R.id.iv_boss_avatar_1);
                                ViewUtils.loadImage(mContext, iv_boss_avatar_1, firstItem.getCover_url(), R.color
                                        .font_gray_light, R.color.font_gray_light);
                                // The figure's intro text goes into the tv_boss_twitter_count
                                // view; nulls become empty strings.
                                helper.setText(R.id.tv_boss_name_1, firstItem.getName() == null ? "" : firstItem.getName
                                        ()).setText(R.id.tv_boss_intro_1, firstItem.getIntroduction() == null ? ""
                                        : firstItem.getIntroduction()).setText(R.id.tv_boss_twitter_count_1,
                                        firstItem.getIntro() == null ? "" : firstItem.getIntro());
                            }
                        }

                        if (list.size() > 1) {
                            final TopicFigure secondItem = list.get(1);
                            if (secondItem != null) {
                                helper.getView(R.id.parent_boss_0).setVisibility(View.VISIBLE);
                                helper.getView(R.id.parent_boss_0).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //去明星详情
                                        ViewUtils.forwardBossActivity(v.getContext(), secondItem.getCelebrity_id());
                                    }
                                });
                                ImageView iv_boss_avatar_1 = helper.getView(R.id.iv_boss_avatar_0);
                                ViewUtils.loadImage(mContext, iv_boss_avatar_1, secondItem.getCover_url(), R.color
                                        .font_gray_light, R.color.font_gray_light);
                                helper.setText(R.id.tv_boss_name_0, secondItem.getName() == null ? "" : secondItem
                                        .getName()).setText(R.id.tv_boss_intro_0, secondItem.getIntroduction() ==
                                        null ? "" : secondItem.getIntroduction()).setText(R.id
                                        .tv_boss_twitter_count_0, secondItem.getIntro() == null ? "" : secondItem
                                        .getIntro());
                            }
                        }

                        if (list.size() > 2) {
                            final TopicFigure thirdItem = list.get(2);
                            if (thirdItem != null) {
                                helper.getView(R.id.parent_boss_2).setVisibility(View.VISIBLE);
                                helper.getView(R.id.parent_boss_2).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //去明星详情
                                        ViewUtils.forwardBossActivity(v.getContext(), thirdItem.getCelebrity_id());
                                    }
                                });
                                ImageView iv_boss_avatar_2 = helper.getView(R.id.iv_boss_avatar_2);
                                ViewUtils.loadImage(mContext, iv_boss_avatar_2, thirdItem.getCover_url(), R.color
                                        .font_gray_light, R.color.font_gray_light);
                                helper.setText(R.id.tv_boss_name_2, thirdItem.getName() == null ? "" : thirdItem
                                        .getName()).setText(R.id.tv_boss_intro_2, thirdItem.getIntroduction() ==
                                        null ? "" : thirdItem.getIntroduction()).
                                        setText(R.id.tv_boss_twitter_count_2,
                                        thirdItem.getIntro() == null ? "" : thirdItem.getIntro());
                            }
                        }
                    }
                    break;
                case HotBoss.VIEW_TYPE_HOT_BOSS_IN_SECTION:
                    final HotBoss.HotBossSection data = item.getHotBossInSection();

                    // Null-safe: a missing section gives a null list and no call on data.
                    List<List<TopicFigure>> bossList = data == null ? null : data.getPeople_list();

                    AdaptiveHeightViewPager viewPager = helper.getView(R.id.hot_boss_in_section_view_pager);
                    // A fresh pager adapter per bind discards the pages of the section this view
                    // showed before.
                    HotBossPagerAdapter adapter = new HotBossPagerAdapter();
                    viewPager.setAdapter(adapter);
                    if (data != null) {
                        TextView tv_hot_boss_section = helper.getView(R.id.tv_hot_boss_section);
                        tv_hot_boss_section.setText(data.getTitle() == null ? "" : data.getTitle());

                        View arrow_right_parent = helper.getView(R.id.arrow_right_parent);
                        // "More" needs at least three groups. For example, 3 groups make the arrow
                        // visible and both views clickable, while 2 groups hide the arrow and
                        // clear the title's click.
                        if (bossList != null && bossList.size() >= 3) {
                            //去更多红人活动页
                            tv_hot_boss_section.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MoreHotBossActivity.startActivity(v.getContext(), data.getSection(), data.getTitle
                                            ());
                                }
                            });
                            arrow_right_parent.setVisibility(View.VISIBLE);
                            arrow_right_parent.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MoreHotBossActivity.startActivity(v.getContext(), data.getSection(), data.getTitle
                                            ());
                                }
                            });
                        } else {
                            // Clearing the listener stops a recycled title from still opening the
                            // previous section's screen.
                            tv_hot_boss_section.setOnClickListener(null);
                            arrow_right_parent.setVisibility(View.GONE);
                        }
                        // Receives the list even when it is null.
                        adapter.setData(bossList);
                        if (bossList != null) {
                            //绑定的时候回到第一页
                            if (!bossList.isEmpty()) {
                                // Each bind returns a possibly reused pager to the first page.
                                viewPager.setCurrentItem(0);
                                //预加载
                                int count = bossList.size();
                                // The limit keeps all pages alive, for example 3 for 4 groups,
                                // with a minimum of 1.
                                viewPager.setOffscreenPageLimit(count > 1 ? count - 1 : 1);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // With no section data the title is blanked, made unclickable and the
                        // arrow hidden. The pager keeps its new adapter without data.
                        TextView tv_hot_boss_section = helper.getView(R.id.tv_hot_boss_section);
                        tv_hot_boss_section.setText("");
                        tv_hot_boss_section.setOnClickListener(null);
                        helper.getView(R.id.arrow_right_parent).setVisibility(View.GONE);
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
                    // The indicator is attached only after setAdapter, since the library needs the
                    // pager to have an adapter.
                    indicator.setViewPager(viewPager);
                    if (adapter.getCount() > 0) {
                        indicator.setCurrentItem(0);
                    }
                    break;
            }
        }
    }
}
