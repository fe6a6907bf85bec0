/*
 * Makes a banner ad view for a given context, size code and ad unit.
 */
package com.lordavia.core.service;

import android.content.Context;

/**
 * 横幅广告服务
 */
public interface IBannerAdService {
    ILordaViaBannerAdView createBannerAdView(Context context, int adSize, String unitId);
}
