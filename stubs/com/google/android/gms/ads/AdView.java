// Stand-in for the AdMob banner (an ad service, not rebuilt here): it fetches no ad and, once an ad
// is requested, shows a plain placeholder in its place.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The real AdView is a ViewGroup, not a TextView.
 */
public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.LTGRAY);
        setGravity(Gravity.CENTER);
        setText("Ad");
    }
}
