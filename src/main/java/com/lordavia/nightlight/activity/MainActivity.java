/*
 * Runs a night-light screen: the moon image cycles through three styles (state 0 to 2), each with
 * its own background and default tint, while a colour seek bar tints an overlay frame and a second
 * seek bar sets the window brightness. A picker starts a sleep timer that holds a screen-bright
 * wake lock and ends the activity when it runs out. The fields millisUntil, isStarted and
 * isBackground link the timer to onStart and onStop, so a countdown survives leaving and returning
 * to the screen. Style, timer choice, brightness and colour positions persist in the "sp_data"
 * preferences. Back opens an exit popup instead of closing directly.
 */
package com.lordavia.nightlight.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lordavia.core.service.ILordaViaBannerAdView;
import com.lordavia.nightlight.R;
import com.lordavia.nightlight.constant.PreferenceKey;
import com.lordavia.nightlight.service.LordaViaBannerAd;
import com.lordavia.nightlight.service.LordaViaInterstitialAd;
import com.lordavia.nightlight.util.MarketUtils;
import com.lordavia.nightlight.view.ColorSeekBar;
import com.lordavia.nightlight.view.CommentDialog;
import com.lordavia.nightlight.view.SnowView;
import com.lordavia.nightlight.view.picker.CustomHeaderAndFooterPicker;
import com.lordavia.nightlight.view.picker.SinglePicker;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    public static final String FIRST_USE = "first_use";
    private static final String WAKE_LOCK_TAG = "wake_lock_tag";
    private static final String ALPHA_POSITION = "alpha_position";
    private static final String COLOR_POSITION = "color_position";
    private static final String SEEKBAR_COLOR = "seekbar_color";
    private static final String BRIGHTNESS_PROGRESS = "brightness_progress";
    private static final String INDEX = "index";
    private static final String STATE = "state";
    /**
     * Indexed by state and parallel to bgIds, so state must stay in 0..2 or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    private static int[] imgIds = {
            R.drawable.moon_yellow,
            R.drawable.moon_white,
            R.drawable.moon_red
    };

    private static int[] bgIds = {
            R.drawable.bg1,
            R.drawable.bg2,
            R.drawable.bg3
    };

    private CustomHeaderAndFooterPicker mPicker;
    private ImageView mImageView;
    private ColorSeekBar mColorSeekBar;
    private SharedPreferences sp;
    private PopupWindow mpopupWindow;
    private TextView mTextView;
    private FrameLayout mFrameLayout;
    /**
     * Window brightness on a 0..255 scale; initView replaces the 128 default with the saved or
     * system value.
     */
    private int curBrightness = 128;
    private RelativeLayout mainLayout;
    private SeekBar seekBar;
    /**
     * Current moon style, 0..2, used as an index into imgIds and bgIds and saved under STATE.
     */
    private int state;
    private ImageView mMoon;
    private LinearLayout mLayout;
    /**
     * Last timed picker choice, which is also its minute count; the picker preselects it when it
     * opens.
     */
    private int mIndex = 0;
    private String SP_DATA = "sp_data";
    private PowerManager pm;
    private PowerManager.WakeLock wl;
    /**
     * True while this activity has launched another screen; a finished countdown then leaves the
     * activity open instead of finishing it.
     */
    private boolean isBackground;
    private CountDownTimer countDownTimer;
    /**
     * Time left at the most recent tick, which onStart uses to restart the countdown.
     */
    private long millisUntil;
    /**
     * Set when a countdown starts and cleared only by cancelTimer, so it stays true after a
     * countdown finishes.
     */
    private boolean isStarted;
    private boolean isFinished;
    private int showCount = 0;
    private SnowView mSnowView;
    private CommentDialog dlg = null;


    private LinearLayout lvAds;
    private ILordaViaBannerAdView bannerAdView;
    private ImageView ivAward;
    private ImageView ad;
    private TextView time;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pm = (PowerManager) getSystemService(POWER_SERVICE);
        wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, WAKE_LOCK_TAG);
        // Not counted, so one release in onStop frees it however often startTimer acquired it.
        wl.setReferenceCounted(false);
        // sp must be assigned before initView and initEvent, because both read and write it.
        sp = getSharedPreferences(SP_DATA, Context.MODE_PRIVATE);
        mIndex = sp.getInt(INDEX, mIndex);
        initView();
        initEvent();
        mSnowView = (SnowView) findViewById(R.id.snow_view);
    }


    /**
     * Relies on initView having found seekBar and created mPicker first.
     */
    private void initEvent() {
        seekBar.setOnSeekBarChangeListener(new MyOnSeekBarChangeListener());

        mPicker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                Log.d("=============", "==========onItemPicked");
                cancelTimer();
                // Option 0 is the keep-screen-on entry from getOptions; every other index equals
                // the number of minutes. mIndex is not updated for option 0, so the picker still
                // preselects the last timed choice.
                if (index == 0) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    time.setText("");
                    // Cleared so onStart does not resume the cancelled countdown.
                    millisUntil = 0;
                } else if (index > 0) {
                    // For example, index 5 gives 1000 * 60 * 5 = 300000 ms.
                    long millisInFuture = 1000 * 60 * index;
                    startTimer(millisInFuture);
                    mIndex = index;
                    sp.edit().putInt(INDEX, index).apply();
                }
            }
        });

        mColorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                mFrameLayout.setBackgroundColor(color);
                // Static field on SnowView, so the new colour is shared with the snow view without
                // a reference to it.
                SnowView.mColor = color;
                // The saved positions feed setDefaultColor on the next launch, and the saved
                // colour is the final blended value.
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt(COLOR_POSITION, colorBarPosition);
                editor.putInt(ALPHA_POSITION, alphaBarPosition);
                editor.putInt(SEEKBAR_COLOR, color);
                editor.apply();
            }
        });

    }

    private void initView() {
        mainLayout = (RelativeLayout) findViewById(R.id.activity_main);
        mPicker = new CustomHeaderAndFooterPicker(this);
        mPicker.setGravity(Gravity.BOTTOM);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        mColorSeekBar = (ColorSeekBar) findViewById(R.id.colorSlider);
        mFrameLayout = (FrameLayout) findViewById(R.id.frame_bg_hue);
        mImageView = (ImageView) findViewById(R.id.moon);
        mMoon = (ImageView) findViewById(R.id.moon_transparent_top);
        mTextView = (TextView) findViewById(R.id.light);
        mImageView.setOnClickListener(this);
        mMoon.setOnClickListener(this);
        time = (TextView) findViewById(R.id.time);
        // The set must exist before addFlashAnimation, which fills and starts it on mImageView
        // found above.
        animatorSet = new AnimatorSet();
        addFlashAnimation();
        state = sp.getInt(STATE, 0);
        mImageView.setImageResource(imgIds[state]);
        mainLayout.setBackgroundResource(bgIds[state]);
        seekBar.setMax(100);
        // Stored on the 0..255 scale; on first run the system brightness is the default.
        curBrightness = sp.getInt(BRIGHTNESS_PROGRESS, getSystemBrightness());
        // Maps 0..255 to the 0..100 bar, e.g. 128 * 100 / 255 = 50.2, shown as 50.
        seekBar.setProgress(Math.round(curBrightness * 100 / 255f));
        changeAppBrightness(curBrightness);
        mColorSeekBar.setMaxPosition(100);
        mColorSeekBar.setColorSeeds(R.array.material_colors);
        mColorSeekBar.setShowAlphaBar(true);
        mColorSeekBar.setBarHeight(5);
        mColorSeekBar.setThumbHeight(30);
        mColorSeekBar.setBarMargin(10);
        // Uses the saved positions, falling back to fixed values for the current style.
        setDefaultColor(state);


        lvAds = (LinearLayout) findViewById(R.id.layout_ad);
        ivAward = (ImageView) findViewById(R.id.award);
        ad = (ImageView) findViewById(R.id.ad);
        // A null result means no banner, and the ad container is left as the layout defines it.
        bannerAdView = LordaViaBannerAd.getInstance().createBannerAdView(this, 0, "YOUR_BANNER_AD_UNIT_ID");
        if (bannerAdView != null) {
            lvAds.setVisibility(View.VISIBLE);
            lvAds.addView(bannerAdView);
            bannerAdView.loadAd();
        }
        if ("com.lordavia.pro.nightlight".equals("com.lordavia.pro.nightlight")) {
            ivAward.setVisibility(View.GONE);
            ad.setVisibility(View.GONE);
        }



    }

    /**
     * Builds 81 labels: index 0 is keep-screen-on and index i reads as i minutes, with the
     * singular string used only for 1. This matches the index-to-minutes rule in initEvent.
     */
    public static List getOptions(Context context) {
        List<String> options = new ArrayList<>();
        options.add(context.getString(R.string.timer_keep_screen_on));
        for (int i = 0; i < 80; i++) {
            options.add((i + 1) + (i == 0 ? context.getString(R.string.timer_one_minute) : context.getString(R.string.timer_minutes)));
        }
        return options;
    }


    /**
     * The keep-screen-on flag is cleared because the wake lock, with a timeout equal to the
     * countdown, keeps the screen lit instead. Ticks come once a second.
     */
    public void startTimer(long millisInFuture) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        wl.acquire(millisInFuture);
        isStarted = true;
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Saved on every tick so onStart can resume close to the real time left.
                millisUntil = millisUntilFinished;
                // The countdown text only appears in the last 11 s. For example, 10500 ms left shows
                // 10.
                if (millisUntilFinished <= 11000) {
                    // Integer division drops the fraction, so the text counts down from 11 to 0.
                    int i = (int) (millisUntilFinished / 1000);
                    String text = String.format(getString(R.string.timer_remaining), i);
                    time.setText(text);
                }
                Log.d("========", "========millisUntilFinished:" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                time.setText("");
                // While another screen is in front the activity stays open; onStart then finds
                // isStarted still true and restarts a short countdown.
                if (!isBackground) {
                    finish();
                    isFinished = true;
                }

            }
        }.start();
    }

    public void cancelTimer() {
        // millisUntil is not cleared, so onStart can still resume from it.
        isStarted = false;
        isFinished = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }

    //自定义控件的一些监听事件
    public void click(View view) {
        switch (view.getId()) {
            case R.id.award:       //奖励广告
                // Set before launching so a countdown ending while away does not close this
                // activity.
                isBackground = true;
                startActivity(new Intent(this, LuckyRollerAct.class));
                break;

            case R.id.ad:       //插屏广告
                LordaViaInterstitialAd.getInstance().showAd();
                break;
            case R.id.setting:
                isBackground = true;
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.timer:
                // Opens the picker on the previous choice.
                mPicker.setSelectedIndex(mIndex);
                mPicker.show();
                break;

        }
    }

    AnimatorSet animatorSet;

    private void addFlashAnimation() {
        // Scale runs 0.85 to 1 to 0.85 on both axes. The set's 2000 ms duration applies to each
        // animator, and they repeat without end.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mImageView, "scaleX", .85f, 1f, .85f);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mImageView, "scaleY", .85f, 1f, .85f);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator1.setRepeatCount(ObjectAnimator.INFINITE);
        animatorSet.playTogether(animator, animator1);
        animatorSet.setDuration(2000);
        animatorSet.start();
    }

    private void addTranslationAnimation() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mImageView, "translationY",0f, 200f, 0f);
        animator.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so it opens the exit popup and never finishes the activity on its
        // own.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showPopMenu();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences preferences = getSharedPreferences(PreferenceKey.PRE_NAME, Context.MODE_PRIVATE);
        // An expiry time in epoch milliseconds; ads stay hidden while the current time is before
        // it, and -1 means no ad-free period.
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
    protected void onStop() {
        super.onStop();
        // Guarded with isHeld because the lock is only held after startTimer and may have timed
        // out already.
        if (wl.isHeld()) {
            wl.release();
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
    protected void onStart() {
        super.onStart();
        // Keeps the screen on each time the activity becomes visible; a resumed countdown below
        // clears the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        isBackground = false;
        // Resumes only when more than 2 s remain, one second shorter. For example, millisUntil =
        // 30000 restarts at 29000.
        if (millisUntil - 1000 > 1000) {
            cancelTimer();
            startTimer(millisUntil - 1000);
        } else {
            // Reached when 2 s or less remained, or the countdown finished while away; an 11 s
            // countdown restarts, so the remaining-time text shows at once.
            if (isStarted) {
                cancelTimer();
                startTimer(11000);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("========", "=========onRestart()");


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.moon_transparent_top:
                // Cycles 0, 1, 2 and back to 0.
                ++state;
                if (state == 3) {
                    state = 0;
                }
                AlphaAnimation animation = new AlphaAnimation(0.5f, 1.0f);
                animation.setDuration(1200);
                mainLayout.startAnimation(animation);
                // Resets the bars to the fixed values for the new style, ignoring any saved
                // positions.
                setColorSeekBar(state);
                mImageView.setImageResource(imgIds[state]);
                mainLayout.setBackgroundResource(bgIds[state]);
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt(STATE, state);
                editor.apply();

                break;
            // The two exit layouts use different button ids, so both pairs are handled here.
            case R.id.suretoexit:
                mpopupWindow.dismiss();
                finish();
                break;
            case R.id.cancleexit:
                mpopupWindow.dismiss();
                break;
            case R.id.btn_gotorate:
                //跳转到应用市场
                MarketUtils.gotoAppMarketDetailsForComment(MainActivity.this);
                mpopupWindow.dismiss();
                break;
            case R.id.btn_sureexit:
                mpopupWindow.dismiss();
                finish();
                break;
        }
    }

    /**
     * The saved positions are shared by all styles; the per-style numbers apply only when nothing
     * is saved yet, e.g. style 1 on first run gets colour 40 and alpha 128.
     */
    private void setDefaultColor(int state) {
        switch (state) {
            case 0:
                mColorSeekBar.setColorBarPosition(sp.getInt(COLOR_POSITION, 85));
                mColorSeekBar.setAlphaBarPosition(sp.getInt(ALPHA_POSITION, 170));
                break;
            case 1:
                mColorSeekBar.setColorBarPosition(sp.getInt(COLOR_POSITION, 40));
                mColorSeekBar.setAlphaBarPosition(sp.getInt(ALPHA_POSITION, 128));
                break;
            case 2:
                mColorSeekBar.setColorBarPosition(sp.getInt(COLOR_POSITION, 100));
                mColorSeekBar.setAlphaBarPosition(sp.getInt(ALPHA_POSITION, 0));
                break;
            default:
                break;
        }
    }

    /**
     * Same numbers as the fallbacks in setDefaultColor, but applied without reading preferences.
     */
    private void setColorSeekBar(int state) {
        switch (state) {
            case 0:
                mColorSeekBar.setColorBarPosition(85);
                mColorSeekBar.setAlphaBarPosition(170);
                break;
            case 1:
                mColorSeekBar.setColorBarPosition(40);
                mColorSeekBar.setAlphaBarPosition(128);
                break;
            case 2:
                mColorSeekBar.setColorBarPosition(100);
                mColorSeekBar.setAlphaBarPosition(0);
                break;
            default:
                break;
        }
    }

    /**
     * 获取系统亮度
     */
    private int getSystemBrightness() {
        // Stays 0 when the setting cannot be read; changeAppBrightness then raises it to 1.
        int systemBrightness = 0;
        try {
            systemBrightness = Settings.System.getInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return systemBrightness;
    }

    /**
     * 改变当前window亮度
     */
    public void changeAppBrightness(int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        // -1 hands brightness back to the system; the seek bar itself only produces 0..255.
        if (brightness == -1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;//设置为-1，代表自动背光
        } else {
            // 0 is raised to 1 so the window is never set fully dark, e.g. 128 gives 128 / 255 =
            // 0.502.
            lp.screenBrightness = (brightness <= 0 ? 1 : brightness) / 255f;//设置屏幕亮度值
        }
        window.setAttributes(lp);
    }

    class MyOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Maps the 0..100 bar to 0..255, e.g. 50 * 2.55 = 127.5, rounded to 128, which maps
            // back to 50 in initView.
            curBrightness = Math.round(progress * 2.55f);
            changeAppBrightness(curBrightness);
            SharedPreferences.Editor editor = sp.edit();
            // fromUser is ignored, so every change is applied and saved.
            editor.putInt(BRIGHTNESS_PROGRESS, curBrightness).apply();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    private void showPopMenu() {
        //判断显示评论按钮还是取消退出
        SharedPreferences preferences = getSharedPreferences(PreferenceKey.PRE_NAME, Activity.MODE_PRIVATE);
        // Chooses the layout: without a review the popup offers a rate button, otherwise a cancel
        // button.
        boolean isCommented = preferences.getBoolean("KEY_IS_COMMENTED", false);
        View view;
        Button sureToExit;
        Button bt_cancle;
        if (!isCommented) {        //没用评论过
            view = View.inflate(MainActivity.this, R.layout.pop_exit_not_review, null);
            sureToExit = (Button) view.findViewById(R.id.btn_sureexit);
            bt_cancle = (Button) view.findViewById(R.id.btn_gotorate);
        } else {
            view = View.inflate(MainActivity.this, R.layout.pop_exit_after_review, null);
            sureToExit = (Button) view.findViewById(R.id.suretoexit);
            bt_cancle = (Button) view.findViewById(R.id.cancleexit);
            sureToExit.setText(getResources().getString(R.string.sure_exit_app));
        }

        bt_cancle.setOnClickListener(this);
        sureToExit.setOnClickListener(this);
        // A tap on the popup outside its buttons dismisses it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mpopupWindow.dismiss();
            }
        });

        // The popup is built once and reused; only its content view is replaced on each call.
        if (mpopupWindow == null) {
            mpopupWindow = new PopupWindow(MainActivity.this);
            mpopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mpopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            mpopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mpopupWindow.setAnimationStyle(R.style.popwindow_bottom_menu);
            mpopupWindow.setFocusable(true);
            mpopupWindow.setOutsideTouchable(true);
            mpopupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
            mpopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        mpopupWindow.setContentView(view);
        mpopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mpopupWindow.update();
    }


}
