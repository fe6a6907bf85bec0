/*
 * Shows the splash screen: it picks the app icon, fades out the default picture straight away and,
 * after 2000 ms, opens MainActivity and finishes itself. Both steps are posted to one main-looper
 * handler, and onDestroy removes every pending callback so nothing runs after the activity is
 * gone.
 */
package com.lordavia.nightlight.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.lordavia.nightlight.R;


public class SplashActivity extends Activity {

    private static final String TAG = "SplashActivity";

    /**
     * Bound to the main looper, so the posted runnables can touch views.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    // 淡出并隐藏默认图片
    private Runnable mRemoveDefaultPicture = new Runnable() {
        @Override
        public void run() {
            View defaultPicture = findViewById(R.id.splash_default_picture);
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(200);
            defaultPicture.startAnimation(animation);
            defaultPicture.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ViewGroup container = (ViewGroup) findViewById(R.id.splash_ad_container);
        final ImageView iv = (ImageView) findViewById(R.id.icon);
        if ("com.lordavia.pro.nightlight".equals("com.lordavia.pro.nightlight")) {
            iv.setImageResource(R.mipmap.app_icon_pro);
        }else{
            iv.setImageResource(R.mipmap.app_icon);
        }
        // Posted instead of run directly, so the fade starts only after onCreate has returned.
        mHandler.post(mRemoveDefaultPicture);

        // The delay sets how long the splash stays up: 2000 ms.
        mHandler.postDelayed( new Runnable() {
            @Override
            public void run() {
                gotoNextActivity();
            }
        },2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash early drops the pending move to MainActivity.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void gotoNextActivity() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        SplashActivity.this.startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }


}
