/*
 * Stand-in for the ad network's native ad service, which the native proxy loads by name: it keeps
 * the parameters it was given and shows a plain view naming the ad's unit and size.
 */
package com.lordavia.ad.service;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lordavia.core.service.INativeAdService;
import com.lordavia.core.service.entiy.AdParameter;

import java.util.ArrayList;
import java.util.List;

public class AdmobNativeAdService implements INativeAdService {
    private final Context mContext;
    private final List<AdParameter> mParameters = new ArrayList<AdParameter>();

    public AdmobNativeAdService(Boolean isDebug, Context context) {
        mContext = context;
    }

    @Override
    public void addInitAd(AdParameter adParameter) {
        mParameters.add(adParameter);
    }

    @Override
    public void removeLordaviaNativeADListener(AdParameter adParameter) {
        // No listener is kept: the view is given at once.
    }

    @Override
    public View getAdView(AdParameter adParameter, LordaviaNativeADListener listener) {
        if (!mParameters.contains(adParameter)) {
            return null;
        }
        TextView adView = new TextView(mContext);
        adView.setText("ad " + adParameter.getUnitId() + " " + adParameter.getWidth() + "x" + adParameter.getHeight());
        return adView;
    }
}
