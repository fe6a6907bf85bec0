/*
 * Fronts a reflectively loaded interstitial ad service and adds two counters that pace full-screen
 * prompts. showPageAd counts page switches in shared preferences and shows a loaded ad at a rate
 * that depends on whether the user has gone to rate the app. showBuyPro counts actions in memory
 * and periodically shows a dialog leading to the pro version. Every delegate call is skipped when
 * initProxy has not produced a service.
 */
package com.lordavia.nightlight.service;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import com.lordavia.core.service.InterstitialAdService;
import com.lordavia.core.service.LogUtil;
import com.lordavia.nightlight.R;
import com.lordavia.nightlight.application.DataApplication;
import com.lordavia.nightlight.constant.PreferenceKey;
import com.lordavia.nightlight.util.MarketUtils;
import com.lordavia.nightlight.view.DefaultDialog;

import java.lang.reflect.Constructor;

public class LordaViaInterstitialAd implements InterstitialAdService {
	private static LordaViaInterstitialAd proxy;
	/**
	 * This is overwritten on each showPageAd call, so it holds the rate chosen by the last call,
	 * 10 or 6.
	 */
	public static int SHOW_PAGE_AD_RATE = 5;
	public static final int SHOW_BUY_PRO_DIALG_RATE = 6;//每六次动作显示一次购买对话框
	private InterstitialAdService adService;
	private Context ctx;
	private SharedPreferences mPreference;
	private boolean isShowingBuyPro;
	/**
	 * -1 marks that showBuyPro has not run yet in this process; after that it counts calls since
	 * the last dialog.
	 */
	private int showAdTime = -1;
	
	private LordaViaInterstitialAd() {
		mPreference = DataApplication.getContext().getSharedPreferences(PreferenceKey.PRE_NAME, Context.MODE_PRIVATE);
	}
	
	public void initProxy(Context ctx, String adUnitId) {
		try{
			this.ctx = ctx;
			Class<?> serviceClass = Class.forName("com.lordavia.ad.service.InterstitialAdServiceImpl");
			Constructor<?> constructor = serviceClass.getDeclaredConstructor(Context.class, String.class);
			constructor.setAccessible(true);
			adService = (InterstitialAdService) constructor.newInstance(ctx, adUnitId);
		}catch (Exception e) {
			LogUtil.w("LordaViaInterstitialAd", "load InterstitialAdServiceImpl failed!", e);
		}
	}
	
	public static final synchronized LordaViaInterstitialAd getInstance() {
		if(proxy == null){
			proxy = new LordaViaInterstitialAd();
		}
		
		return proxy;
	}

	@Override
    public void initAd() {
	    if(adService != null) {
	    	adService.initAd();
	    }
    }

	@Override
    public void showAd() {
	    if(adService != null) {
	    	adService.showAd();
	    }
    }

	@Override
    public void showLoadCompletedAD() {
		long removeAdTime = mPreference.getLong("KEY_NO_AD_EXPIRE", -1);
		// This is the same expiry rule as the other ad wrappers: ads stay off while the current
		// time is before the stored millisecond deadline.
		boolean isAdCancel = removeAdTime != -1 && System.currentTimeMillis() < removeAdTime ; //广告没取消了。
		if(!isAdCancel && adService != null) {
			adService.showLoadCompletedAD();
		}
    }

	@Override
    public void closeAd() {
	    if(adService != null) {
	    	adService.closeAd();
	    }
    }

	@Override
    public boolean isAdLoaded() {
		if(adService != null) {
	    	return adService.isAdLoaded();
	    }
	    return false;
    }

	@Override
    public void registerInterstitialAdListener(InterstitialAdListener listener) {
		if(adService != null) {
	    	adService.registerInterstitialAdListener(listener);
	    }
    }

	@Override
    public void removeInterstitialAdListener(InterstitialAdListener listener) {
		if(adService != null) {
	    	adService.removeInterstitialAdListener(listener);
	    }
    }

	public void showBuyPro(final Activity act) {
    	// No counting happens while a dialog is open, so calls made during it do not move toward
    	// the next dialog.
    	if("version_google_play_pro".equals("version_xiaomi_free") || isShowingBuyPro) {
		    return;
	    }
    	
		if(showAdTime == -1){//第一次显示时显示立即买对话框，而不是广告
			showBuyProDialog(act);
			showAdTime = 0;
		}
    	
		// Trace with a rate of 6. The first call shows the dialog, sets 0, then falls to the else
		// and leaves 1. Calls two to six raise it to 6. The seventh call shows the dialog again
		// and resets to 1, so later dialogs come every sixth call.
		if(showAdTime >= SHOW_BUY_PRO_DIALG_RATE) {
			showBuyProDialog(act);
			showAdTime = 1;
		}else {
    		showAdTime ++;
    	}
    }
	
	public boolean isShowingBuyPro() {
	    return isShowingBuyPro;
    }
	
	public void showPageAd() {
		boolean istCommented = mPreference.getBoolean("KEY_IS_COMMENTED", false);
		if(!istCommented){
			SHOW_PAGE_AD_RATE = 10; //还没评论，广告频率是10
		}else {
			SHOW_PAGE_AD_RATE = 6;//否则广告频率是6
		}
	    // The default of rate minus one makes the first call store the rate, so the second call
	    // shows an ad. After a show the count is 1; with a rate of 10, the next nine calls raise
	    // it to 10 and the tenth call shows again. The counter resets even when
	    // showLoadCompletedAD skips the ad because ads are cancelled.
	    int showTime = mPreference.getInt(PreferenceKey.KEY_SHOW_PAGE_SWITCH_AD, SHOW_PAGE_AD_RATE - 1);
	    SharedPreferences.Editor editor = mPreference.edit();
	    if(showTime >= SHOW_PAGE_AD_RATE){
	    	showLoadCompletedAD();
	    	editor.putInt(PreferenceKey.KEY_SHOW_PAGE_SWITCH_AD, 1);
	    }else{
	    	showTime ++;
	    	editor.putInt(PreferenceKey.KEY_SHOW_PAGE_SWITCH_AD, showTime); 
	    }
	    editor.apply();
    }
	
	private void showBuyProDialog(final Activity act){
		DefaultDialog dialog = new DefaultDialog(act);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setTitle(R.string.go_buy_pro_tip);
		dialog.setButOK(R.string.buy_pro, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MarketUtils.gotoProDetail(act);
            }
		});
		dialog.setButCancel(R.string.no_thanks, null);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				isShowingBuyPro = false;
            }
		});
		dialog.show();
		// This is set after show, so showBuyPro ignores further calls until the dismiss listener
		// clears it.
		isShowingBuyPro = true;
	}

}
