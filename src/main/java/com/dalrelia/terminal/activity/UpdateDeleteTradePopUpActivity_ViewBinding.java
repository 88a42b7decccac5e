/*
 * Connects the update/delete trade popup activity to its layout: it looks up the product-gram,
 * update, delete and cancel buttons and three text inputs, stores some on the activity, and routes
 * each button's taps to an activity method. The constructor must run after the activity's content
 * view exists, because every lookup is required and fails on a missing id. The binding owns the
 * click listeners it installs and removes them again in unbind, which may be called only once.
 */
package com.dalrelia.terminal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrelia.R;

public class UpdateDeleteTradePopUpActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind nulls it and uses a null value to reject a second call.
     */
    private UpdateDeleteTradePopUpActivity target;

    /**
     * Kept only so unbind can detach the listeners, because the delete and cancel buttons are
     * never stored on the activity.
     */
    private View productGramView;
    private View updateView;
    private View deleteView;
    private View cancelView;

    @UiThread
    public UpdateDeleteTradePopUpActivity_ViewBinding(UpdateDeleteTradePopUpActivity target) {
        // Searches the whole window from the decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateDeleteTradePopUpActivity_ViewBinding(final UpdateDeleteTradePopUpActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btnProductGram, "field 'btnProductGram' and method 'clickOnProductGram'");
        // The view is also cast to AppCompatButton, and a different widget type under this id
        // fails here.
        target.btnProductGram = Utils.castView(view, R.id.btnProductGram, "field 'btnProductGram'", AppCompatButton.class);
        productGramView = view;
        // The debouncing listener drops rapid repeat taps, so the action does not fire twice for
        // one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOnProductGram();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnUpdate, "field 'btnUpdate' and method 'clickOnUpdateButton'");
        target.btnUpdate = Utils.castView(view, R.id.btnUpdate, "field 'btnUpdate'", AppCompatButton.class);
        updateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOnUpdateButton();
            }
        });
        // The three inputs are only stored as fields and get no listeners.
        target.edtProductName = Utils.findRequiredViewAsType(source, R.id.edtProductName, "field 'edtProductName'", EditText.class);
        target.edtProductRate = Utils.findRequiredViewAsType(source, R.id.edtProductRate, "field 'edtProductRate'", EditText.class);
        target.edtCurrentProductRate = Utils.findRequiredViewAsType(source, R.id.edtCurrentProductRate, "field 'edtCurrentProductRate'", EditText.class);
        // The delete and cancel buttons exist only for their click handlers, so they are held only
        // in this binding.
        view = Utils.findRequiredView(source, R.id.btnDelete, "method 'clickOnDeleteButton'");
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOnDeleteButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCancel, "method 'clickOnCancelButton'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOnCancelButton();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateDeleteTradePopUpActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so a failure further down still leaves the binding marked as unbound.
        this.target = null;

        target.btnProductGram = null;
        target.btnUpdate = null;
        target.edtProductName = null;
        target.edtProductRate = null;
        target.edtCurrentProductRate = null;

        // Removing the listener drops the anonymous class that captures the activity, so the view
        // no longer holds the activity.
        productGramView.setOnClickListener(null);
        productGramView = null;

        updateView.setOnClickListener(null);
        updateView = null;

        deleteView.setOnClickListener(null);
        deleteView = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
