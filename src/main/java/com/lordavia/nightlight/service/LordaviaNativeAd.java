/*
 * Wraps a reflectively loaded native ad service behind a singleton and prepares three shared ad
 * slot descriptions. initProxy stores the context, loads the implementation, then registers the
 * list, exit and lucky slots. getAdView uses that stored context to read the ad expiry, so
 * initProxy must run first. It forwards the request unless ads are cancelled, and the lucky slot
 * is exempt from cancellation.
 */
package com.lordavia.nightlight.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.View;

import com.lordavia.core.service.INativeAdService;
import com.lordavia.core.service.LogUtil;
import com.lordavia.core.service.entiy.AdParameter;
import com.lordavia.nightlight.constant.PreferenceKey;

import java.lang.reflect.Constructor;

/**
 * 此类是中间桥梁，最后发布时只需要切换这里所使用的服务就可以全部切换完成
 */
public class LordaviaNativeAd implements INativeAdService {
	private static LordaviaNativeAd proxy; 
	private INativeAdService nativeAdService;
	
	private LordaviaNativeAd() {
		
	}
	
	public void initProxy(boolean isDebug, Context context) {
		this.context = context;
		try{
			Class<?> serviceClass = Class.forName("com.lordavia.ad.service.AdmobNativeAdService");
			Constructor<?> constructor = serviceClass.getDeclaredConstructor(Boolean.class, Context.class);
			constructor.setAccessible(true);
			nativeAdService = (INativeAdService) constructor.newInstance(isDebug, context);
		}catch (Exception e) {
			LogUtil.w("LordaviaNativeAd", "load FacebookNativeAdService failed!", e);
		}
		// This runs even when loading failed; the slots are still built, but addInitAd then
		// registers nothing.
		initNativeAd(context);
	}
	
	public static final synchronized LordaviaNativeAd getInstance() {
		if(proxy == null){
			proxy = new LordaviaNativeAd();
		}
		
		return proxy;
	}
	
	@Override
    public void addInitAd(AdParameter adParameter) {
		if(nativeAdService != null){
	    	nativeAdService.addInitAd(adParameter);
		}
    }

	@Override
    public void removeLordaviaNativeADListener(AdParameter adParameter) {
		if(nativeAdService != null){
	    	nativeAdService.removeLordaviaNativeADListener(adParameter);
		}
    }

	@Override
    public View getAdView(AdParameter adParameter, final LordaviaNativeADListener listener) {
		SharedPreferences preferences = context.getSharedPreferences(PreferenceKey.PRE_NAME, Context.MODE_PRIVATE);
		long removeAdTime = preferences.getLong("KEY_NO_AD_EXPIRE", -1);
		boolean isAdCancel = removeAdTime != -1 && System.currentTimeMillis() < removeAdTime; 
		// This is an identity check: only the exact LuckyAdParameter instance built in
		// initNativeAd bypasses the cancellation, not an equal copy.
		boolean isLuckyAd = LuckyAdParameter == adParameter;
		//广告没取消，或者Lucky中
		if((isLuckyAd || !isAdCancel) && nativeAdService != null){
			return nativeAdService.getAdView(adParameter, listener);
		}
		return null;
    }

	private void initNativeAd(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		final float density = dm.density;
		final int widthPixels = dm.widthPixels;
	    // Converts the screen width to dp, rounding by adding 0.5 before truncation, then clamps
	    // it to 280..1200 and subtracts a 16 dp margin. For 1080 px at density 3.0, 360.5 becomes
	    // 360, then 344. For 480 px at density 2.0, 240 is raised to 280, giving 264.
	    int width = (int) (widthPixels/density + 0.5);
	    if(width < 280) {
	    	width = 280;
	    }
	    if(width > 1200) {
	    	width = 1200;
	    }
	    width = width - 16;
			
	    listAdParameter = new AdParameter("ca-app-pub-0000000000000000/0000000001", width, 132);
	    addInitAd(listAdParameter);
	    
	    mainExitAdParameter = new AdParameter("ca-app-pub-0000000000000000/0000000002", width, 80);
	    addInitAd(mainExitAdParameter);
	    
	    // The lucky slot shares the exit slot's unit id but keeps a fixed 280 by 80 size instead
	    // of the screen-based width.
	    LuckyAdParameter = new AdParameter("ca-app-pub-0000000000000000/0000000002", 280, 80);
	    addInitAd(LuckyAdParameter);
    }
	
	private Context context;
	public static AdParameter listAdParameter;//列表页面显示广告
	public static AdParameter mainExitAdParameter;//主界面中程序退出时显示的广告
	public static AdParameter LuckyAdParameter; //lucky Play里面的广告
}
