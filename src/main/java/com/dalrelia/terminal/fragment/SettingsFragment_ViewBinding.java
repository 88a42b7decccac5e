/*
 * Connects SettingsFragment to an inflated root view. The constructor looks up each required view
 * by id and assigns it into the fragment's package-visible fields, and attaches debounced click
 * listeners that call changeGST and changePass. unbind undoes this by clearing the fields and
 * removing the listeners. ButterKnife.bind(this, view) in the fragment resolves to this class by
 * its name.
 */
package com.dalrelia.terminal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrelia.R;
import com.dalrelia.view.NonScrollListView;

public class SettingsFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses it to detect a second call.
     */
    private SettingsFragment target;
    /**
     * Both button views are kept only so that unbind can remove their listeners.
     */
    private View btnGSTUpdateView;
    private View btnChangePasswordView;

    @UiThread
    public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
        this.target = target;

        View view;
        // The description string appears in the IllegalStateException that ButterKnife raises when
        // the id is missing or the view has a different type.
        target.tv_name_d = Utils.findRequiredViewAsType(source, R.id.name_d, "field 'tv_name_d'", TextView.class);
        target.tv_company_d = Utils.findRequiredViewAsType(source, R.id.c_name_d, "field 'tv_company_d'", TextView.class);
        target.tv_contact_d = Utils.findRequiredViewAsType(source, R.id.contact_d, "field 'tv_contact_d'", TextView.class);
        target.tv_email_d = Utils.findRequiredViewAsType(source, R.id.email_d, "field 'tv_email_d'", TextView.class);
        target.tv_address_d = Utils.findRequiredViewAsType(source, R.id.address_d, "field 'tv_address_d'", TextView.class);
        target.tv_id_d = Utils.findRequiredViewAsType(source, R.id.c_id_d, "field 'tv_id_d'", TextView.class);
        target.list_symbol = Utils.findRequiredViewAsType(source, R.id.listView1, "field 'list_symbol'", NonScrollListView.class);
        target.Adv_che = Utils.findRequiredViewAsType(source, R.id.checkBox1, "field 'Adv_che'", CheckBox.class);
        target.ed_password = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'ed_password'", EditText.class);
        target.etGstNumber = Utils.findRequiredViewAsType(source, R.id.etGstNumber, "field 'etGstNumber'", EditText.class);
        target.lay_change_pass = Utils.findRequiredViewAsType(source, R.id.change_pass_lay, "field 'lay_change_pass'", RelativeLayout.class);
        target.forSnack = Utils.findRequiredViewAsType(source, R.id.forSnack, "field 'forSnack'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btnGSTUpdate, "method 'changeGST'");
        btnGSTUpdateView = view;
        // DebouncingOnClickListener ignores further clicks until its re-enable post runs on the
        // main thread, so a double tap starts only one task.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeGST();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnChangePassword, "method 'changePass'");
        btnChangePasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changePass();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsFragment target = this.target;

        // A second unbind on the same binding throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tv_name_d = null;
        target.tv_company_d = null;
        target.tv_contact_d = null;
        target.tv_email_d = null;
        target.tv_address_d = null;
        target.tv_id_d = null;
        target.list_symbol = null;
        target.Adv_che = null;
        target.ed_password = null;
        target.etGstNumber = null;
        target.lay_change_pass = null;
        target.forSnack = null;

        // Removing the listeners drops their references to target, so the fragment is no longer
        // held by the button views.
        btnGSTUpdateView.setOnClickListener(null);
        btnGSTUpdateView = null;
        btnChangePasswordView.setOnClickListener(null);
        btnChangePasswordView = null;
    }
}
