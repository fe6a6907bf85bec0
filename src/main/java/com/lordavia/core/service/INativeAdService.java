/*
 * Native ads keyed by AdParameter: register a unit, get its view with a listener, and later detach
 * that listener.
 */
package com.lordavia.core.service;

import android.view.View;

import com.lordavia.core.service.entiy.AdParameter;

/**
 * 原生广告服务
 */
public interface INativeAdService {
    void addInitAd(AdParameter adParameter);

    void removeLordaviaNativeADListener(AdParameter adParameter);

    View getAdView(AdParameter adParameter, LordaviaNativeADListener listener);

    interface LordaviaNativeADListener {
    }
}
