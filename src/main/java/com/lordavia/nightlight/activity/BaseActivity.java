/*
 * Base for the app's activities. It keeps windows full screen with hidden navigation, and tracks
 * when the app goes to the background and comes back through DataApplication. On each return from
 * the background it may post a rate-the-app dialog after a counted number of returns. Each
 * instance registers a listener with the LordaViaInterstitialAd singleton in onCreate and removes
 * it in onDestroy, and onStart asks that singleton for a page ad. The return counter and the
 * commented flag live in the preferences opened in onCreate.
 */
package com.lordavia.nightlight.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lordavia.core.service.InterstitialAdService;
import com.lordavia.nightlight.R;
import com.lordavia.nightlight.application.DataApplication;
import com.lordavia.nightlight.constant.PreferenceKey;
import com.lordavia.nightlight.service.LordaViaInterstitialAd;
import com.lordavia.nightlight.util.MarketUtils;
import com.lordavia.nightlight.view.CommentDialog;

import java.util.List;

/**
 * 所有activity的基类
 */
public class BaseActivity extends FragmentActivity {

    /**
     * 退出通知评分的最大间隔次数
     */
    public static int MAX_REMAIN_TIMES_TO_SHOW_COMMENT_DLG = 3;
    /**
     * Null until onCreate opens the preference file.
     */
    private SharedPreferences ps;
    //是否展示了评论对话框
    protected boolean mIsShowCommentDialog;

    /**
     * Delay in milliseconds before the comment dialog is shown.
     */
    private final int SHOW_GOTO_COMMENT_DELAY = 1000;
    /**
     * Posts to the main looper so the dialog is built on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public static Drawable drawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 无标题栏风格
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 无状态栏风格
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Hides the bars once at creation; the listener below hides them again whenever the system
        // shows them, for example after a swipe.
        setHideVirtualKey(getWindow());

        // 监听底部虚拟按键栏事件, 监听到需要再次隐藏
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                setHideVirtualKey(getWindow());
            }
        });

        ps = getSharedPreferences(PreferenceKey.PRE_NAME, MODE_PRIVATE);
        LordaViaInterstitialAd.getInstance().registerInterstitialAdListener(mInterstitalListener);
    }

    /**
     * 对于4.4.x及其它隐藏底部虚拟按键
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the immersive flags each time the window regains focus, on API 19 and above
        // only.
        if (hasFocus) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks the app as in the background only when another package's activity is on top, or
        // the task list can't be read. Moving between this app's own activities does not count.
        if (isAppBackGround()) {
            ((DataApplication) getApplication()).entryBackground();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the comment check and then marks the app as in the foreground, so the check happens
        // once per return from the background.
        if (((DataApplication) getApplication()).isEntryBackground()) {
            checkShowComment();
            ((DataApplication) getApplication()).entryForeground();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LordaViaInterstitialAd.getInstance().showPageAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LordaViaInterstitialAd.getInstance().removeInterstitialAdListener(mInterstitalListener);
        // A comment dialog still pending is dropped, so it never shows on a closed activity.
        mHandler.removeCallbacksAndMessages(null);
    }

    private InterstitialAdService.InterstitialAdListener mInterstitalListener = new InterstitialAdService.InterstitialAdListener() {
        @Override
        public void onListner(boolean userAd) {
        }

        @Override
        public void onAdShow() {

        }

        @Override
        public void onAdCloseed() {

        }
    };

    /**
     * 隐藏底部虚拟按键
     */
    public void setHideVirtualKey(Window window) {
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // API19及以上使用沉浸模式
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            // Before API 19 there is no sticky immersive mode, so the bars are dimmed instead.
            uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        window.getDecorView().setSystemUiVisibility(uiOptions);
    }

    /**
     * 是否展示了评论对话框
     */
    private boolean isShowCommentDialog() {
        return mIsShowCommentDialog;
    }

    /**
     * 应用程序是否处于后台状态
     */
    private boolean isAppBackGround() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = null;
        try {
            // Asks only for the top task.
            tasks = am.getRunningTasks(1);
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        // An unreadable task list counts as background. It also raises the static interval to 8
        // for every activity for the rest of the process.
        if (tasks == null) {
            MAX_REMAIN_TIMES_TO_SHOW_COMMENT_DLG = 8;
            return true;
        }

        // An empty list counts as foreground.
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查是否展示评论对话框，隔N次之后展示
     */
    private void checkShowComment() {
        // Skips the check while this instance already has the dialog open.
        if (!isShowCommentDialog()) {

            boolean isCommented = ps.getBoolean("KEY_IS_COMMENTED", false);
            if (!isCommented) {
                // Returns without touching the counter while the buy-pro prompt is showing.
                if (LordaViaInterstitialAd.getInstance().isShowingBuyPro()) {
                    return;
                }
                SharedPreferences.Editor editor = ps.edit();
                // With the default interval of 3, the missing key reads as 2. The first return
                // raises it to 3, and the second return sees 3 >= 3, so it resets to 1 and shows
                // the dialog. After that the dialog comes on every third return: 1, 2, 3, show.
                int count = ps.getInt("KEY_REMAIN_NO_COMMENT_COUNT", MAX_REMAIN_TIMES_TO_SHOW_COMMENT_DLG - 1);
                if (count >= MAX_REMAIN_TIMES_TO_SHOW_COMMENT_DLG) {


                    // The counter is reset before the dialog is posted, so the cycle restarts even
                    // if the post is dropped in onDestroy.
                    editor.putInt("KEY_REMAIN_NO_COMMENT_COUNT", 1).apply();
                    Runnable myRunnable = new Runnable() {
                        public void run() {
                            showCommentDialog(BaseActivity.this);
                        }
                    };
                    mHandler.postDelayed(myRunnable,SHOW_GOTO_COMMENT_DELAY);
                } else {
                    ++count;
                    editor.putInt("KEY_REMAIN_NO_COMMENT_COUNT", count).apply();
                }
            }
        }
    }

    private void showCommentDialog(final Activity act) {
        // Reads the flag again because it may have changed during the delay.
        boolean isShowedRatingDialog = ps.getBoolean("KEY_IS_COMMENTED",
                false);

        if (!isShowedRatingDialog) {
            CommentDialog dialog = new CommentDialog(act);
            // Back and outside taps do nothing; only the buttons close the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setImage(R.drawable.five_star);
            dialog.setTitle(R.string.title_goto_comment);
            dialog.setMessage(R.string.dlg_rate_notification);
            dialog.setPositiveButton(R.string.goto_now,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            // Opens the app's market page.
                            MarketUtils.gotoAppMarketDetailsForComment(act);
                        }
                    });
            dialog.setNegativeButton(R.string.no_thanks,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {

                        }
                    });

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override

                public void onDismiss(DialogInterface dialog) {

                    // Clears the flag so later returns can prompt again.
                    mIsShowCommentDialog = false;

                }

            });

            dialog.show();

            // The flag is set after show() and is kept per activity instance.
            mIsShowCommentDialog = true;
        }
    }

}
