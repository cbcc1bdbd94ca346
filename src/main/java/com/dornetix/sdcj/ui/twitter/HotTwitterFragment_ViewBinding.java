/*
 * Connects a HotTwitterFragment to its refresh layout and its hot-twitter RecyclerView, both found
 * in the given root view, and later clears those references. The constructor looks up each view by
 * id and fails with the quoted field name if a view is missing or has the wrong type. unbind may
 * be called only once.
 */
package com.dornetix.sdcj.ui.twitter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornetix.sdcj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HotTwitterFragment_ViewBinding implements Unbinder {
	private HotTwitterFragment target;

	@UiThread
	public HotTwitterFragment_ViewBinding(HotTwitterFragment target, View source) {
		this.target = target;

		target.mRefreshLayout =
				Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'",
						SmartRefreshLayout.class);
		target.mHotTwitterRecyclerView =
				Utils.findRequiredViewAsType(source, R.id.rv_hot_twitter, "field 'mHotTwitterRecyclerView'",
						RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		HotTwitterFragment target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first makes any second unbind call hit the IllegalStateException above.
		this.target = null;

		target.mRefreshLayout = null;
		target.mHotTwitterRecyclerView = null;
	}
}
