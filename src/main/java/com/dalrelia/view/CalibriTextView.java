/*
 * Both constructors read CALIBRI.otf from assets and apply it; a load failure is printed and
 * leaves the default typeface, so a missing font never stops the view from being created.
 */
package com.dalrelia.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView in the Calibri font.
 */
public class CalibriTextView extends AppCompatTextView {

    public CalibriTextView(Context context) {
        super(context);
        init();
    }

    public CalibriTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        try {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "CALIBRI.otf"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
