/*
 * Declares the interstitial ad contract: initialize, show, close and query whether an ad has
 * loaded, plus registration of listeners for ad events.
 */
package com.lordavia.core.service;

/**
 * 全屏广告服务
 */
public interface InterstitialAdService {
    /**
     * 显示广告
     */
    void showAd();

    /**
     * 显示加载完毕的广告
     */
    void showLoadCompletedAD();

    /**
     * 关闭广告
     */
    void closeAd();

    /**
     * 初始化广告
     */
    void initAd();

    /**
     * 广告是否加载完成
     */
    boolean isAdLoaded();

    void registerInterstitialAdListener(InterstitialAdListener listener);

    void removeInterstitialAdListener(InterstitialAdListener listener);

    /**
     * Callbacks for an ad being shown or closed, and onListner, which passes a boolean flag.
     */
    interface InterstitialAdListener {
        void onAdShow();

        void onAdCloseed();

        void onListner(boolean userAd);
    }
}
