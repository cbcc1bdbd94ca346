/*
 * Connects UserFavouriteActivity to its layout. It looks up the tab layout and pager into the
 * activity's fields and attaches click listeners to the back and clear views, which forward to the
 * activity's handlers. Those two views are kept in fields so unbind can detach their listeners
 * later. Afterwards, unbind may run only once, and it leaves the activity's bound fields null.
 */
package com.dornetix.sdcj.ui.user.favourite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;
import com.dornetix.sdcj.widget.NoScrollViewPager;

public class UserFavouriteActivity_ViewBinding implements Unbinder {
  private UserFavouriteActivity target;

  private View view2131361978;

  private View view2131362441;

  @UiThread
  public UserFavouriteActivity_ViewBinding(UserFavouriteActivity target) {
    // The window's decor view is the search root, so the whole activity layout is in scope.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserFavouriteActivity_ViewBinding(final UserFavouriteActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or a view of another type, throws here, and the description string names the
    // field in the message.
    target.user_favourite_tab = Utils.findRequiredViewAsType(source, R.id.user_favourite_tab, "field 'user_favourite_tab'", TabLayout.class);
    target.user_favourite_view_pager = Utils.findRequiredViewAsType(source, R.id.user_favourite_view_pager, "field 'user_favourite_view_pager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.header_back, "method 'onHeadBackClick'");
    view2131361978 = view;
    // DebouncingOnClickListener drops a further click that arrives before it re-enables itself, so
    // a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_favourite_history, "method 'onClearFavouriteHistoryClick'");
    view2131362441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearFavouriteHistoryClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFavouriteActivity target = this.target;
    // A second call throws here, rather than going on to touch fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_favourite_tab = null;
    target.user_favourite_view_pager = null;

    // Removing the listeners drops the anonymous classes' hold on the activity, and clearing the
    // fields releases the views.
    view2131361978.setOnClickListener(null);
    view2131361978 = null;
    view2131362441.setOnClickListener(null);
    view2131362441 = null;
  }
}
