/*
 * Wraps an optional banner ad service behind a lazily created singleton. initProxy loads the real
 * implementation by reflection, and createBannerAdView forwards to it only while ads are not
 * suppressed by a stored expiry time. Until initProxy succeeds, every request returns null.
 */
package com.lordavia.nightlight.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.lordavia.core.service.IBannerAdService;
import com.lordavia.core.service.ILordaViaBannerAdView;
import com.lordavia.core.service.LogUtil;
import com.lordavia.nightlight.constant.PreferenceKey;

import java.lang.reflect.Constructor;

public class LordaViaBannerAd implements IBannerAdService {
	private static LordaViaBannerAd proxy;
	private IBannerAdService bannerAdService;
	
	private LordaViaBannerAd() {
	}
	
	public void initProxy(boolean isDebug, Context context) {
		try{
			Class<?> serviceClass = Class.forName("com.lordavia.ad.service.BannerAdService");
			// The lookup uses the boxed Boolean type, so it only matches a constructor declared
			// with a Boolean parameter. A missing class or a mismatched constructor lands in the
			// catch and leaves bannerAdService null.
			Constructor<?> constructor = serviceClass.getDeclaredConstructor(Boolean.class, Context.class);
			constructor.setAccessible(true);
			bannerAdService = (IBannerAdService) constructor.newInstance(isDebug, context);
		}catch (Exception e) {
			LogUtil.w("FaceBookNativeAd", "load FacebookNativeAdService failed!", e);
		}
	}
	
	public static final synchronized LordaViaBannerAd getInstance() {
		if(proxy == null){
			proxy = new LordaViaBannerAd();
		}
		
		return proxy;
	}

	@Override
    public ILordaViaBannerAdView createBannerAdView(Context context, int adSize, String unitId) {
		SharedPreferences preferences = context.getSharedPreferences(PreferenceKey.PRE_NAME, Context.MODE_PRIVATE);
		// KEY_NO_AD_EXPIRE holds an epoch-millisecond deadline, and -1 means there is none. With a
		// deadline of 1000 and a current time of 900, ads are cancelled; at 1000 or later they
		// show again.
		long removeAdTime = preferences.getLong("KEY_NO_AD_EXPIRE", -1);
		boolean isAdCancel = removeAdTime != -1 && System.currentTimeMillis() < removeAdTime; //广告取消了。
		
		if(!isAdCancel && bannerAdService != null) {
			return bannerAdService.createBannerAdView(context, adSize, unitId);
		}
		
		return null;
    }

}
