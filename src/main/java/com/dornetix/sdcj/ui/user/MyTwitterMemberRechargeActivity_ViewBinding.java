/*
 * Connects MyTwitterMemberRechargeActivity to its layout. The constructor looks up each required
 * view by id, stores it in the matching activity field, and installs debounced click listeners
 * that call goToPay and onClickGoBack. It keeps the two clicked views so that unbind can detach
 * their listeners. unbind nulls every bound field and can run only once.
 */
package com.dornetix.sdcj.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;

public class MyTwitterMemberRechargeActivity_ViewBinding implements Unbinder {
  private MyTwitterMemberRechargeActivity target;

  private View view2131362236;
  private View view2131362235;

  @UiThread
  public MyTwitterMemberRechargeActivity_ViewBinding(MyTwitterMemberRechargeActivity target) {
    // The one-argument form searches the activity's decor view, so setContentView must already
    // have run.
    this(target, target.getWindow()
            .getDecorView());
  }

  @UiThread
  public MyTwitterMemberRechargeActivity_ViewBinding(final MyTwitterMemberRechargeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has the wrong type, so layout ids and field types must match the activity.
    target.price_quarter_member = Utils.findRequiredViewAsType(source, R.id.price_quarter_member, "field 'price_quarter_member'", TextView.class);
    target.price_quarter_member_discount = Utils.findRequiredViewAsType(source, R.id.price_quarter_member_discount, "field 'price_quarter_member_discount'", TextView.class);
    target.select_quarter_member = Utils.findRequiredViewAsType(source, R.id.select_quarter_member, "field 'select_quarter_member'", TextView.class);
    target.price_year_member = Utils.findRequiredViewAsType(source, R.id.price_year_member, "field 'price_year_member'", TextView.class);
    target.price_year_member_discount = Utils.findRequiredViewAsType(source, R.id.price_year_member_discount, "field 'price_year_member_discount'", TextView.class);
    target.select_year_member = Utils.findRequiredViewAsType(source, R.id.select_year_member, "field 'select_year_member'", TextView.class);
    target.price_forever_member = Utils.findRequiredViewAsType(source, R.id.price_forever_member, "field 'price_forever_member'", TextView.class);
    target.price_forever_member_discount = Utils.findRequiredViewAsType(source, R.id.price_forever_member_discount, "field 'price_forever_member_discount'", TextView.class);
    target.select_forever_member = Utils.findRequiredViewAsType(source, R.id.select_forever_member, "field 'select_forever_member'", TextView.class);
    target.quarter_member = Utils.findRequiredViewAsType(source, R.id.quater_member, "field 'quarter_member'", LinearLayout.class);
    target.year_member = Utils.findRequiredViewAsType(source, R.id.year_member, "field 'year_member'", LinearLayout.class);
    target.forever_member = Utils.findRequiredViewAsType(source, R.id.forever_member, "field 'forever_member'", LinearLayout.class);
    // This view serves both as a field and as the goToPay click target, so it is found once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.recharge_go_to_pay, "field 'recharge_go_to_pay' and method 'goToPay'");
    target.recharge_go_to_pay = Utils.castView(view, R.id.recharge_go_to_pay, "field 'recharge_go_to_pay'", TextView.class);
    view2131362236 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
    // start PayActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToPay();
      }
    });
    // Only the fields are bound for these two views; their click listeners are set in the
    // activity's initView.
    target.more_sha_long = Utils.findRequiredViewAsType(source, R.id.more_sha_long, "field 'more_sha_long'", TextView.class);
    target.connect_customer_server = Utils.findRequiredView(source, R.id.connect_customer_server, "field 'connect_customer_server'");
    view = Utils.findRequiredView(source, R.id.recharge_go_back, "method 'onClickGoBack'");
    view2131362235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTwitterMemberRechargeActivity target = this.target;
    // A second unbind throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.price_quarter_member = null;
    target.price_quarter_member_discount = null;
    target.select_quarter_member = null;
    target.price_year_member = null;
    target.price_year_member_discount = null;
    target.select_year_member = null;
    target.price_forever_member = null;
    target.price_forever_member_discount = null;
    target.select_forever_member = null;
    target.quarter_member = null;
    target.year_member = null;
    target.forever_member = null;
    target.recharge_go_to_pay = null;
    target.more_sha_long = null;
    target.connect_customer_server = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    view2131362236.setOnClickListener(null);
    view2131362236 = null;
    view2131362235.setOnClickListener(null);
    view2131362235 = null;
  }
}
