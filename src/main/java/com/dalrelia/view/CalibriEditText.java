/*
 * Each instance, built from code or inflated from XML, loads CALIBRI.otf from the app's assets and
 * sets it as its typeface; if the asset cannot be loaded the exception is printed and the default
 * font stays.
 */
package com.dalrelia.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * An EditText in the Calibri font.
 */
public class CalibriEditText extends AppCompatEditText {

    public CalibriEditText(Context context) {
        super(context);
        init();
    }

    public CalibriEditText(Context context, AttributeSet attrs) {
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
