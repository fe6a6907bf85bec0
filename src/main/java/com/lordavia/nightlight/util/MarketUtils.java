/*
 * Opens store and web pages for this app, the pro app, the publisher and a coupon site. Most
 * helpers pass a market URL prefix and a query to gotoAppDetailsOnGooglePlay. That method prefers
 * the Play Store app and otherwise falls back to the matching Play website page.
 */
package com.lordavia.nightlight.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.lordavia.nightlight.constant.PreferenceKey;

import java.util.List;

public class MarketUtils {

	
	/**
	 * Open Detail page in the Google Play app, or in the browser if the Play app is missing.
	 * "market://details?id="
	 * "market://search?q=pub:"
	 */
	public static final void gotoAppDetailsOnGooglePlay(Context context, String marketUrlPrefix, String queryName){
		String url = marketUrlPrefix + queryName;
		Intent marketIntent = new Intent(Intent.ACTION_VIEW);
		marketIntent.setData(Uri.parse(url));
		// Asks which installed activities can handle the market URL. The intent is pinned to the
		// Play Store package only if that package is among them, so no other store app is chosen
		// here.
		List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(marketIntent, 0);
		for (ResolveInfo resolveInfo : resolveInfos) {
			if (resolveInfo.activityInfo.packageName.equals("com.android.vending")) {
				marketIntent.setPackage("com.android.vending");
				context.startActivity(marketIntent);
				return;
			}
		}
		
		// The fallback is picked from the prefix: one containing "search" becomes the publisher
		// search page, and any other becomes the app details page for queryName.
		if(marketUrlPrefix.contains("search")){
			url = "https://play.google.com/store/search?q=pub:" + queryName;
		}else {
			url = "https://play.google.com/store/apps/details?id=" + queryName;
		}
		Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		context.startActivity(webIntent);
	}
	
	/**
	 * openAppDetail page in App Market for comment
	 * @param act
	 */
	public static void gotoAppMarketDetailsForComment(Activity act) {
		SharedPreferences ps = act.getSharedPreferences(PreferenceKey.PRE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = ps.edit();
		// The flag is stored synchronously before the store opens. showPageAd reads it and lowers
		// its page ad rate from 10 to 6.
		editor.putBoolean("KEY_IS_COMMENTED", true);
		editor.commit();
		gotoAppDetailsOnGooglePlay(act, "market://details?id=", act.getPackageName());
	}

	/**
	 * 打开pro版的market
	 * @param ctx
	 */
	public static void gotoProDetail(Context ctx) {
		gotoAppDetailsOnGooglePlay(ctx, "market://details?id=", "com.lordavia.pro.nightlight");
	}
	
	public static void gotoAppDetail(Context ctx, String proId) {
		gotoAppDetailsOnGooglePlay(ctx, "market://details?id=", proId);
	}
	
	public static void gotoCouponDetail(Context ctx) {
		// Unlike the other helpers, this opens a fixed web address directly, without checking for
		// the Play Store.
		Intent intent = new Intent(Intent.ACTION_VIEW);  
        intent.setData(Uri.parse("http://nightlight.example/"));  
        ctx.startActivity(intent);
	}

	public static void gotoDevelopDetail(Context ctx) {
		gotoAppDetailsOnGooglePlay(ctx, "market://search?q=pub:", "Sample Studio");
	}
	
	/**
	 * Market Url of this app
	 * @param ctx
	 * @return
	 */
	public static String getAppMarketURL(final Context ctx){
		return "market://details?id=" + ctx.getPackageName();
	}
	
	/**
	 * Google Play web Url of this app
	 * @param ctx
	 * @return
	 */
	public static String getGooglePlayAppMarketURL(final Context ctx){
		return "https://play.google.com/store/apps/details?id=" + ctx.getPackageName();
	}
}
