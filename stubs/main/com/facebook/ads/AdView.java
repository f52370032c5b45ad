// Stand-in for Facebook Audience Network's AdView: there is no ad service here, so the banner
// stays an empty container and loadAd() reports an error to its listener.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdView extends LinearLayout implements Ad {
    private AdListener adListener;

    /**
     * The placement id and size are ignored in this stub, while the real AdView uses them to
     * request and size the banner.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        if (adListener != null) {
            adListener.onError(this, new AdError());
        }
    }
}
