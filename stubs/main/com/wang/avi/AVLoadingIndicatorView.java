// Stand-in for the AVLoadingIndicatorView library (com.wang.avi), which no registry here serves:
// a plain View that show() makes visible and hide() removes, with no animation.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    /**
     * Only View reads the attributes in this stub, so indicator name and color attributes have no
     * effect.
     */
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
