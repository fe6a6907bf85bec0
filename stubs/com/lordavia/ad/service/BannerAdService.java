/*
 * Stand-in for the ad network's banner service, which the banner proxy loads by name: its banner
 * view shows a plain "ad" placeholder once loaded, hidden while paused and gone once destroyed.
 */
package com.lordavia.ad.service;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lordavia.core.service.IBannerAdService;
import com.lordavia.core.service.ILordaViaBannerAdView;

public class BannerAdService implements IBannerAdService {

    public BannerAdService(Boolean isDebug, Context context) {
    }

    @Override
    public ILordaViaBannerAdView createBannerAdView(Context context, int adSize, String unitId) {
        return new ILordaViaBannerAdView(context) {
            @Override
            public void loadAd() {
                TextView placeholder = new TextView(getContext());
                placeholder.setText("ad");
                addView(placeholder);
            }

            @Override
            public void resume() {
                setVisibility(View.VISIBLE);
            }

            @Override
            public void pause() {
                setVisibility(View.INVISIBLE);
            }

            @Override
            public void destroy() {
                removeAllViews();
            }
        };
    }
}
