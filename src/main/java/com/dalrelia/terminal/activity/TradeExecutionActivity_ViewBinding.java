/*
 * Connects a TradeExecutionActivity to the views in its layout. The constructor looks up each
 * required view by resource id and stores it in a field of the activity. For five of those views
 * it also attaches click listeners that call methods on the activity. It keeps its own references
 * to those five clickable views so that unbind can later detach their listeners. unbind clears all
 * of these references and works once; a second call throws.
 */
package com.dalrelia.terminal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrelia.R;
import com.dalrelia.view.MyNestedScrollView;

public class TradeExecutionActivity_ViewBinding implements Unbinder {

    /**
     * Held until unbind; a null value here marks the bindings as already cleared.
     */
    private TradeExecutionActivity target;
    /**
     * Each of these five fields holds the same view object that is stored in the matching activity
     * field, so unbind can remove its listener.
     */
    private View view2131362079;
    private View view2131362200;
    private View view2131361885;
    private View view2131361882;
    private View view2131362017;

    @UiThread
    public TradeExecutionActivity_ViewBinding(TradeExecutionActivity target) {
        // Uses the window's decor view as the search root, so ids are found anywhere in the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TradeExecutionActivity_ViewBinding(final TradeExecutionActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and uses the description string in its
        // message. castView then checks that the view is a MyNestedScrollView.
        view = Utils.findRequiredView(source, R.id.scroll, "field 'myNestedScrollView' and method 'clickOnScrollView'");
        target.myNestedScrollView = Utils.castView(view, R.id.scroll, "field 'myNestedScrollView'", MyNestedScrollView.class);
        this.view2131362079 = view;
        // A DebouncingOnClickListener ignores rapid repeat clicks, so a burst of taps reaches
        // clickOnScrollView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOnScrollView();
            }
        });
        // Views that have no click handler use findRequiredViewAsType, which finds and casts in a
        // single step. No extra reference is kept for them, because there is no listener to
        // remove.
        target.rgSymbolSourceType = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rgSymbolSourceType'", RadioGroup.class);
        target.tvSymbolName = Utils.findRequiredViewAsType(source, R.id.symbol, "field 'tvSymbolName'", TextView.class);
        target.tvBidValue = Utils.findRequiredViewAsType(source, R.id.bid, "field 'tvBidValue'", TextView.class);
        target.tvAskValue = Utils.findRequiredViewAsType(source, R.id.ask, "field 'tvAskValue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvSelectGram, "field 'tvSelectGram' and method 'clickOnSelectedGram'");
        target.tvSelectGram = Utils.castView(view, R.id.tvSelectGram, "field 'tvSelectGram'", TextView.class);
        this.view2131362200 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOnSelectedGram();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tvTitle'", TextView.class);
        target.etUserInsertedPrice = Utils.findRequiredViewAsType(source, R.id.ed_prize, "field 'etUserInsertedPrice'", AppCompatEditText.class);
        target.llPriceView = Utils.findRequiredViewAsType(source, R.id.price_lay, "field 'llPriceView'", LinearLayout.class);
        target.cvMarket = Utils.findRequiredViewAsType(source, R.id.cvMarket, "field 'cvMarket'", CardView.class);
        target.cvRequest = Utils.findRequiredViewAsType(source, R.id.cvRequest, "field 'cvRequest'", CardView.class);
        // The Sell and Buy cards route to exeSell and exeBuy, so a quick double tap is debounced
        // rather than delivered twice.
        view = Utils.findRequiredView(source, R.id.cvSell, "field 'cvSell' and method 'exeSell'");
        target.cvSell = Utils.castView(view, R.id.cvSell, "field 'cvSell'", CardView.class);
        this.view2131361885 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.exeSell();
            }
        });
        view = Utils.findRequiredView(source, R.id.cvBuy, "field 'cvBuy' and method 'exeBuy'");
        target.cvBuy = Utils.castView(view, R.id.cvBuy, "field 'cvBuy'", CardView.class);
        this.view2131361882 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.exeBuy();
            }
        });
        // The back control is looked up by R.id.menu and must be an ImageView, or the cast fails.
        view = Utils.findRequiredView(source, R.id.menu, "field 'ivBackButton' and method 'clickOnBackButton'");
        target.ivBackButton = Utils.castView(view, R.id.menu, "field 'ivBackButton'", ImageView.class);
        this.view2131362017 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOnBackButton();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TradeExecutionActivity target = this.target;
        // target is read and cleared first, so a repeated call throws IllegalStateException
        // instead of unbinding again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.myNestedScrollView = null;
        target.rgSymbolSourceType = null;
        target.tvSymbolName = null;
        target.tvBidValue = null;
        target.tvAskValue = null;
        target.tvSelectGram = null;
        target.tvTitle = null;
        target.etUserInsertedPrice = null;
        target.llPriceView = null;
        target.cvMarket = null;
        target.cvRequest = null;
        target.cvSell = null;
        target.cvBuy = null;
        target.ivBackButton = null;

        // Each anonymous listener captures target, so it is removed before the view reference is
        // dropped; otherwise the view would keep the activity reachable.
        this.view2131362079.setOnClickListener(null);
        this.view2131362079 = null;
        this.view2131362200.setOnClickListener(null);
        this.view2131362200 = null;
        this.view2131361885.setOnClickListener(null);
        this.view2131361885 = null;
        this.view2131361882.setOnClickListener(null);
        this.view2131361882 = null;
        this.view2131362017.setOnClickListener(null);
        this.view2131362017 = null;
    }
}
