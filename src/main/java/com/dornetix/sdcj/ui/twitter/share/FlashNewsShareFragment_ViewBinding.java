/*
 * Connects FlashNewsShareFragment to its inflated layout with ButterKnife. It looks up the date,
 * time and summary TextViews for both the "_pre" and plain card sets, plus the ll_twitter_share
 * container, and stores each in the fragment's field. No click listeners are installed, so unbind
 * only has to clear the fields.
 */
package com.dornetix.sdcj.ui.twitter.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;

public class FlashNewsShareFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, which also uses it to detect a second unbind call.
   */
  private FlashNewsShareFragment target;

  /**
   * Views are resolved under the given source root, the fragment's inflated layout. Each lookup
   * throws if the id is missing or the view is not of the requested type, so the layout must
   * contain every id listed here.
   */
  @UiThread
  public FlashNewsShareFragment_ViewBinding(FlashNewsShareFragment target, View source) {
    this.target = target;

    target.tv_day_pre = Utils.findRequiredViewAsType(source, R.id.tv_day_pre, "field 'tv_day_pre'", TextView.class);
    target.tv_week_year_month_pre = Utils.findRequiredViewAsType(source, R.id.tv_week_year_month_pre, "field 'tv_week_year_month_pre'", TextView.class);
    target.tv_flash_news_update_time_pre = Utils.findRequiredViewAsType(source, R.id.tv_flash_news_update_time_pre, "field 'tv_flash_news_update_time_pre'", TextView.class);
    target.tv_news_summary_pre = Utils.findRequiredViewAsType(source, R.id.tv_news_summary_pre, "field 'tv_news_summary_pre'", TextView.class);
    // This field is the view GetBitmapTask renders into the shared image.
    target.ll_twitter_share = Utils.findRequiredViewAsType(source, R.id.ll_twitter_share, "field 'll_twitter_share'", LinearLayout.class);
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.tv_week_year_month = Utils.findRequiredViewAsType(source, R.id.tv_week_year_month, "field 'tv_week_year_month'", TextView.class);
    target.tv_flash_news_update_time = Utils.findRequiredViewAsType(source, R.id.tv_flash_news_update_time, "field 'tv_flash_news_update_time'", TextView.class);
    target.tv_news_summary = Utils.findRequiredViewAsType(source, R.id.tv_news_summary, "field 'tv_news_summary'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlashNewsShareFragment target = this.target;
    // A second unbind call fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block the fragment's view fields are null, so code that runs after unbinding,
    // such as a delayed capture, would read null views.
    target.tv_day_pre = null;
    target.tv_week_year_month_pre = null;
    target.tv_flash_news_update_time_pre = null;
    target.tv_news_summary_pre = null;
    target.ll_twitter_share = null;
    target.tv_day = null;
    target.tv_week_year_month = null;
    target.tv_flash_news_update_time = null;
    target.tv_news_summary = null;
  }
}
