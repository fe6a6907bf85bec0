/*
 * Shows the settings screen, routing button taps through click to going back, an interstitial ad
 * or app-market pages. The banner ad follows the same lifecycle as in MainActivity: it is created
 * and loaded in onCreate, resumed, paused and destroyed with the activity, and its container is
 * hidden while the stored ad-free expiry lies in the future. selectPicture opens the gallery with
 * request code 1001, and compressImage shrinks a bitmap by JPEG re-encoding.
 */
package com.lordavia.nightlight.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lordavia.core.service.ILordaViaBannerAdView;
import com.lordavia.nightlight.R;
import com.lordavia.nightlight.constant.PreferenceKey;
import com.lordavia.nightlight.service.LordaViaBannerAd;
import com.lordavia.nightlight.service.LordaViaInterstitialAd;
import com.lordavia.nightlight.util.MarketUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class SettingActivity extends BaseActivity  {


    private LinearLayout lvAds;
    private ILordaViaBannerAdView bannerAdView;
    private ImageView ivAward;
    private LinearLayout mLayout;
    private ImageView ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        lvAds = (LinearLayout) findViewById(R.id.layout_ad);
        ivAward = (ImageView) findViewById(R.id.award);
        mLayout = (LinearLayout) findViewById(R.id.layout);
        ad = (ImageView) findViewById(R.id.ad);

        // A null view means no banner, and the container is left untouched.
        bannerAdView = LordaViaBannerAd.getInstance().createBannerAdView(this, 1, "YOUR_BANNER_AD_UNIT_ID");
        if (bannerAdView != null) {
            lvAds.setVisibility(View.VISIBLE);
            lvAds.addView(bannerAdView);
            bannerAdView.loadAd();
        }
        if ("com.lordavia.pro.nightlight".equals("com.lordavia.pro.nightlight")) {
            mLayout.setVisibility(View.GONE);
            ad.setVisibility(View.GONE);
        }

    }

    //自定义控件的一些监听事件
    public void click(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Shares the path of the system Back key.
                onBackPressed();
                break;

            case R.id.ad:       //插屏广告
                LordaViaInterstitialAd.getInstance().showAd();
                break;
            case R.id.tv_down_pro:
                MarketUtils.gotoProDetail(SettingActivity.this);
                break;
            case R.id.tv_more_apps:
                MarketUtils.gotoDevelopDetail(SettingActivity.this);
                break;
            case R.id.tv_rate:
                MarketUtils.gotoAppMarketDetailsForComment(SettingActivity.this);
                break;
        }
    }

    // 选择照片
    public void selectPicture() {
        Intent getImg = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(getImg, 1001);
    }

    /**
     * Returns null after a toast when the full-quality JPEG is over 1024 KB. Otherwise quality
     * drops by 10 per pass until the output is at most 100 KB or quality 0 has been tried. The
     * first pass still uses quality 100, because `options` is lowered after compressing.
     */
    public Bitmap compressImage(Bitmap image) {
        Bitmap bitmap = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The first encoding at quality 100 measures the size used for the 1 MB check.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Sizes are whole kilobytes by integer division, e.g. 1049600 bytes is 1025 KB and is
        // rejected.
        if (baos.toByteArray().length / 1024 > 1024) {
            Toast.makeText(this, "图片不得大于1M !", Toast.LENGTH_SHORT).show();
        } else {
            // For example, a 300 KB first encoding is re-encoded at 100, 90, 80 and so on,
            // stopping as soon as a pass is at most 100 KB.
            while (baos.toByteArray().length / 1024 > 100 && options >= 0) {
                baos.reset();
                image.compress(Bitmap.CompressFormat.JPEG, options, baos);
                options -= 10;
            }
            ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
            // Decodes the final bytes into a new bitmap; the input bitmap is not changed.
            bitmap = BitmapFactory.decodeStream(isBm, null, null);
        }
        return bitmap;
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences preferences = getSharedPreferences(PreferenceKey.PRE_NAME, Context.MODE_PRIVATE);
        // Same ad-free check as MainActivity, against the same preference key.
        long removeAdTime = preferences.getLong("KEY_NO_AD_EXPIRE", -1l);
        if (removeAdTime != -1l && System.currentTimeMillis() < removeAdTime) {
            lvAds.setVisibility(View.GONE);
        } else {
            lvAds.setVisibility(View.VISIBLE);
        }

        if (bannerAdView != null) {
            bannerAdView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (bannerAdView != null) {
            bannerAdView.pause();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
