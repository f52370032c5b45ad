// Stand-in for Facebook Audience Network's AdSize (no ad service here).
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
