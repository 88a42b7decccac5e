/*
 * Connects CloseTradeActivity's annotated fields and click handlers to the views of its layout,
 * and undoes that on unbind. The constructor looks up each view by id and assigns it to the
 * activity's package-visible fields. It also installs listeners that forward to clickOnCloseButton
 * and clickOnCancelButton. unbind clears all of this, and it may run only once.
 */
package com.dalrelia.terminal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrelia.R;

public class CloseTradeActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind and used there as the marker that the bindings were already cleared.
	 */
	private CloseTradeActivity target;

	private View closeButtonView;
	private View cancelButtonView;

	@UiThread
	public CloseTradeActivity_ViewBinding(CloseTradeActivity target) {
		// With no explicit root, the whole decor view is searched, so the activity's content view
		// must already be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public CloseTradeActivity_ViewBinding(final CloseTradeActivity target, View source) {
		this.target = target;

		View view;
		// Each lookup ends binding with an exception naming the field if the id is absent or the
		// view has the wrong type, so a field is never left silently null.
		target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tvDialogTitle, "field 'tvDialogTitle'", TextView.class);
		target.ed_name = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'ed_name'", EditText.class);
		target.ed_rate = Utils.findRequiredViewAsType(source, R.id.product_rate, "field 'ed_rate'", EditText.class);
		target.ed_lot = Utils.findRequiredViewAsType(source, R.id.product_lot, "field 'ed_lot'", EditText.class);
		target.ed_current = Utils.findRequiredViewAsType(source, R.id.product_current_rate, "field 'ed_current'", EditText.class);
		// The close button is both bound to bu_close and wired to clickOnCloseButton, so it is
		// looked up once and kept in closeButtonView for unbind.
		view = Utils.findRequiredView(source, R.id.btnCloseTrade, "field 'bu_close' and method 'clickOnCloseButton'");
		target.bu_close = Utils.castView(view, R.id.btnCloseTrade, "field 'bu_close'", Button.class);
		closeButtonView = view;
		// The debouncing listener ignores further clicks until its reset is posted to the main
		// thread, so a rapid double tap triggers clickOnCloseButton once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clickOnCloseButton();
			}
		});
		view = Utils.findRequiredView(source, R.id.btnCancel, "method 'clickOnCancelButton'");
		cancelButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clickOnCancelButton();
			}
		});
	}

	@CallSuper
	@Override
	public void unbind() {
		CloseTradeActivity target = this.target;
		// A second unbind throws instead of clearing twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvDialogTitle = null;
		target.ed_name = null;
		target.ed_rate = null;
		target.ed_lot = null;
		target.ed_current = null;
		target.bu_close = null;

		// Removing the listeners stops the views from keeping the activity reachable through the
		// anonymous classes.
		closeButtonView.setOnClickListener(null);
		closeButtonView = null;
		cancelButtonView.setOnClickListener(null);
		cancelButtonView = null;
	}
}
