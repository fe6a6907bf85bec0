package com.lordavia.core.service;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 横幅广告视图, added to a screen's ad slot and passed its lifecycle.
 */
public abstract class ILordaViaBannerAdView extends FrameLayout {

    public ILordaViaBannerAdView(Context context) {
        super(context);
    }

    public abstract void loadAd();

    public abstract void resume();

    public abstract void pause();

    public abstract void destroy();
}
