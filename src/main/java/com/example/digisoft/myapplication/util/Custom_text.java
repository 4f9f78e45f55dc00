/*
 * A text view that applies Roboto Regular, loaded from the app's assets, in each of its three
 * constructors, so the font is set whether the view is built in code or inflated from XML, with or
 * without a default style attribute.
 */
package com.example.digisoft.myapplication.util;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class Custom_text extends AppCompatTextView {

    private Context context;

    public Custom_text(Context context) {
        super(context);
        this.context = context;
        // Each construction creates a new Typeface from the asset file.
        Typeface tfs = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        setTypeface(tfs);
    }

    public Custom_text(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        Typeface tfs = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        setTypeface(tfs);
    }

    public Custom_text(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Typeface tfs = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        setTypeface(tfs);
    }
}
