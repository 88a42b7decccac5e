/*
 * Connects DeleteTradeActivity's annotated fields and its delete and cancel handlers to the
 * layout's views, and releases them on unbind. The constructor looks up each view by id and
 * assigns it to the activity's fields. It wires b_delete to clickOnDeleteButton and btnCancel to
 * clickOnCancelButton. unbind may run only once.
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

public class DeleteTradeActivity_ViewBinding implements Unbinder {
	/**
	 * Cleared by unbind; a null value marks the bindings as already released.
	 */
	private DeleteTradeActivity target;

	private View deleteButtonView;
	private View cancelButtonView;

	@UiThread
	public DeleteTradeActivity_ViewBinding(DeleteTradeActivity target) {
		// Defaults the search root to the window's decor view, which holds the content set by
		// setContentView.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public DeleteTradeActivity_ViewBinding(final DeleteTradeActivity target, View source) {
		this.target = target;

		View view;
		// A missing id, or a view of another type, ends binding with an exception that names the
		// field.
		target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tvDialogTitle, "field 'tvDialogTitle'", TextView.class);
		target.etSymbolName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'etSymbolName'", EditText.class);
		target.etSymbolRate = Utils.findRequiredViewAsType(source, R.id.product_rate, "field 'etSymbolRate'", EditText.class);
		target.etSymbolGram = Utils.findRequiredViewAsType(source, R.id.product_lot, "field 'etSymbolGram'", EditText.class);
		target.etSymbolCurrentRate = Utils.findRequiredViewAsType(source, R.id.product_current_rate, "field 'etSymbolCurrentRate'", EditText.class);
		// b_delete serves as both the btnDelete field and the click source, so one lookup covers
		// both, and the view is kept for unbind.
		view = Utils.findRequiredView(source, R.id.b_delete, "field 'btnDelete' and method 'clickOnDeleteButton'");
		target.btnDelete = Utils.castView(view, R.id.b_delete, "field 'btnDelete'", Button.class);
		deleteButtonView = view;
		// Debouncing ignores further clicks until its reset is posted to the main thread, so a
		// double tap opens only one confirmation dialog.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clickOnDeleteButton();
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
		DeleteTradeActivity target = this.target;
		// Calling unbind twice throws rather than clearing again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvDialogTitle = null;
		target.etSymbolName = null;
		target.etSymbolRate = null;
		target.etSymbolGram = null;
		target.etSymbolCurrentRate = null;
		target.btnDelete = null;

		// Detaching the listeners stops the views from keeping the activity reachable.
		deleteButtonView.setOnClickListener(null);
		deleteButtonView = null;
		cancelButtonView.setOnClickListener(null);
		cancelButtonView = null;
	}
}
