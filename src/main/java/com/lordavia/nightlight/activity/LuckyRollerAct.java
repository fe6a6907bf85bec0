/*
 * Inflates the lucky-play layout and puts the native ad view for LuckyAdParameter into the ad
 * container.
 */
package com.lordavia.nightlight.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lordavia.core.service.INativeAdService;
import com.lordavia.nightlight.R;
import com.lordavia.nightlight.service.LordaviaNativeAd;

/**
 * Lucky play screen: shows the native ad that LordaviaNativeAd keeps for it.
 */
public class LuckyRollerAct extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_roller);
        ViewGroup container = (ViewGroup) findViewById(R.id.lucky_ad_container);
        // The listener is an empty anonymous instance because the interface declares no methods.
        View adView = LordaviaNativeAd.getInstance().getAdView(LordaviaNativeAd.LuckyAdParameter,
                new INativeAdService.LordaviaNativeADListener() {
                });
        // The ad service can return no view; the container is then left empty.
        if (adView != null) {
            container.addView(adView);
        }
    }
}
