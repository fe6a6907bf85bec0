/*
 * Stand-in for the ad network's interstitial service, which the interstitial proxy loads by name:
 * once loaded, showing the ad puts up a plain "ad" toast and tells the listeners.
 */
package com.lordavia.ad.service;

import android.content.Context;
import android.widget.Toast;

import com.lordavia.core.service.InterstitialAdService;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAdServiceImpl implements InterstitialAdService {
    private final Context mContext;
    private final List<InterstitialAdListener> mListeners = new ArrayList<InterstitialAdListener>();
    private boolean mLoaded;

    public InterstitialAdServiceImpl(Context context, String adUnitId) {
        mContext = context;
    }

    @Override
    public void showAd() {
        if (!mLoaded) {
            return;
        }
        Toast.makeText(mContext, "ad", Toast.LENGTH_SHORT).show();
        for (InterstitialAdListener listener : new ArrayList<InterstitialAdListener>(mListeners)) {
            listener.onAdShow();
        }
    }

    @Override
    public void showLoadCompletedAD() {
        showAd();
    }

    @Override
    public void closeAd() {
        for (InterstitialAdListener listener : new ArrayList<InterstitialAdListener>(mListeners)) {
            listener.onAdCloseed();
        }
    }

    @Override
    public void initAd() {
        mLoaded = true;
    }

    @Override
    public boolean isAdLoaded() {
        return mLoaded;
    }

    @Override
    public void registerInterstitialAdListener(InterstitialAdListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void removeInterstitialAdListener(InterstitialAdListener listener) {
        mListeners.remove(listener);
    }
}
