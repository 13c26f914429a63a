/*
 * Runs an animated cooling scan: app icons loaded from the greenDAO store fly in from off screen,
 * spin and shrink, and when the last animation ends the app bar collapses and a result fragment is
 * added. State is shared through flags: isStart makes clean() alternate between starting and
 * stopping, cleanCount counts icon animations still running, isShowResult asks the app-bar offset
 * listener to add the result on the next full collapse, and canScanning decides whether an ending
 * animation may finish the scan. A 30-second countdown keyed by TAG starts after the scan, and
 * CodeEvents carrying that tag can end a scan early or allow scanning again.
 */
package com.cyvirel.antivirus.view.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.databinding.ActivityCpuCoolerBinding;
import com.cyvirel.antivirus.entity.AppInfoEntity;
import com.cyvirel.antivirus.entity.AppInfoEntityDao;
import com.cyvirel.antivirus.event.AppInfoEvent;
import com.cyvirel.antivirus.event.CodeEvent;
import com.cyvirel.antivirus.util.DesignUtil;
import com.cyvirel.antivirus.util.GreenDaoUtil;
import com.cyvirel.antivirus.util.TimeCountDownUtil;
import com.cyvirel.antivirus.view.fragment.ResultFragment;
import com.cyvirel.base_module.ActivityManager;
import com.cyvirel.base_module.BR;
import com.cyvirel.base_module.base_class.BaseActivity;
import com.cyvirel.base_module.base_utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CpuCoolerActivity extends BaseActivity<ActivityCpuCoolerBinding> {
    /**
     * Key for the countdown timer created in initActivity, and the filter onCodeEvent uses to
     * ignore CodeEvents meant for other screens.
     */
    public static final String TAG = CpuCoolerActivity.class.getSimpleName();

    CollapsingToolbarLayout collapsingToolbar;
    /**
     * Icons to fly across the screen; filled from the store in initActivity, grown by
     * onAppInfoEvent, and the same list object is handed to the cooler view.
     */
    List<BitmapDrawable> bitmapDrawables;
    /**
     * Main-thread handler that staggers each icon's start; its queued callbacks are dropped in
     * onDestroy.
     */
    Handler handler;

    /**
     * Toggle read by clean(): false means the next call starts a scan, true means the next call
     * stops the cooler animation.
     */
    boolean isStart = false;

    /**
     * Set when a scan ends; the offset listener consumes it at full collapse, so the result
     * fragment is added once per scan even though the listener fires repeatedly.
     */
    private boolean isShowResult = false;
    /**
     * While false, the last icon animation ending no longer finishes the scan; it becomes false
     * once the result shows or onCodeEvent ends the scan early, and true again on a CodeEvent with
     * zero time.
     */
    private boolean canScanning = true;

    /**
     * Icon animations started by addIcon that have not ended yet; the scan finishes when this
     * falls back to 0.
     */
    private int cleanCount = 0;

    @Override
    protected boolean enableEventBus() {
        return true;
    }

    @Override
    protected boolean enableTransparentStatus() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cpu_cooler;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // 30000 ms in total, in 1000 ms ticks; the timer is only started once a scan finishes.
        TimeCountDownUtil.getInstance().setTimers(30 * 1000L, 1000L, TAG);

        mViewBinding.setVariable(BR.cpuCoolerActivity, this);
        setSupportActionBar(mViewBinding.toolBar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        collapsingToolbar = mViewBinding.collapsingToolbar;
        collapsingToolbar.setTitle("");
        actionBar.setTitle("");
        DesignUtil.forbidAppBarScroll(mViewBinding.appBar, true);
        mViewBinding.svCache.setNestedScrollingEnabled(false);
        mViewBinding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fully collapsed when the offset's magnitude equals the total scroll range; only
                // then are the title and up arrow shown, and a pending result is turned into the
                // result fragment.
                if (Math.abs(verticalOffset) == (appBarLayout.getTotalScrollRange())) {
                    if (isShowResult) {
                        isShowResult = false;
                        // Keeps any remaining icon ends and later timer ticks from finishing the
                        // scan a second time.
                        canScanning = false;
                        refreshCleanResultItem();
                    }
                    collapsingToolbar.setTitle(getResources().getString(R.string.cooler));
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                } else {
                    collapsingToolbar.setTitle("");
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                }
            }
        });
        bitmapDrawables = new ArrayList<>();
        handler = new Handler();

        AppInfoEntityDao dao = GreenDaoUtil.getInstance().getDaoSession().getAppInfoEntityDao();
        // At most the first 30 stored apps are used.
        List<AppInfoEntity> list = dao.queryBuilder().offset(0).limit(30).list();
        setData(list);
        mViewBinding.cooler.setDrawables(bitmapDrawables);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the scan once the window is attached; isStart is still false here, so clean()
        // takes its start branch.
        clean();
    }

    /**
     * Returns a coordinate just off the screen along one axis: a random value in [min, max) below
     * the centre is mirrored to a negative position, otherwise it is pushed past the far edge.
     * With width 1080 (centre 540), 300 gives -840 and 700 gives 1240; with min 2 the result is
     * always at most -542 or at least 1080.
     */
    private int getOutsideScreenRandomInt(int max, int min, boolean isX) {
        Random random = new Random();
        int value = random.nextInt(max - min) + min;
        if (isX) {
            int centerX = ScreenUtils.getScreenWidth(this) / 2;
            if (value < centerX) {
                value = -(value + centerX);
            } else {
                value = value + centerX;
            }
        } else {
            int centerY = ScreenUtils.getScreenHeight(this) / 2;
            if (value < (centerY)) {
                value = -(value + centerY);
            } else {
                value = value + centerY;
            }
        }
        return value;
    }

    /**
     * Plays one icon's flight: the single-value translation animators start from the view's
     * current off-screen translation and end at a third of the screen width and height, while the
     * icon spins two full turns and scales from full size to nothing over duration ms.
     */
    private void startAnimation(View view, int duration) {
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", 0, 720);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX", ScreenUtils.getScreenWidth(this) / 3);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", ScreenUtils.getScreenHeight(this) / 3);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1, 0);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(rotation).with(translationX).with(translationY).with(scaleX).with(scaleY);
        animatorSet.setDuration(duration);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Each ending animation retires one count; only the last one, and only while
                // scanning is still allowed, finishes the scan.
                cleanCount--;
                if (cleanCount == 0 && canScanning) {
                    isShowResult = true;
                    // isStart is true at this point, so clean() takes its stop branch and halts
                    // the cooler view.
                    clean();
                    // The animated collapse drives the offset listener, which sees isShowResult
                    // and adds the result fragment.
                    mViewBinding.appBar.setExpanded(false, true);
                    TimeCountDownUtil.getInstance().getTimers(TAG).start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    private void refreshCleanResultItem() {
        mViewBinding.lltResultContainer.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.llt_result_container, ResultFragment.newInstance(2));
        // commitAllowingStateLoss avoids the exception a plain commit throws once state has been
        // saved, at the cost that the transaction may be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void setData(List<AppInfoEntity> list) {
        for (AppInfoEntity appInfoEntity : list) {
            // Each stored icon is drawn into a bitmap at its intrinsic size; a null icon yields a
            // null bitmap.
            bitmapDrawables.add(new BitmapDrawable(drawableToBitmap(appInfoEntity.getIconDrawable(this))));
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so AppCompat's own home handling, including
        // onSupportNavigateUp, is skipped.
        if (item.getItemId() == android.R.id.home) {
            ActivityManager.removeActivity(this);
        }
        return true;
    }

    /**
     * Renders a drawable onto a new bitmap of its intrinsic size and returns null for a null
     * drawable; Bitmap.createBitmap rejects non-positive sizes, so the drawable needs a positive
     * intrinsic width and height.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable == null) {
            return bitmap;
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        bitmap = Bitmap.createBitmap(
                w, h,
                drawable.getOpacity() != PixelFormat.OPAQUE
                        ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, or the drawable paints into its current bounds, which
        // may be empty.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppInfoEvent(AppInfoEvent event) {
        // Events with no app info or no icon are skipped; added icons join the list but only fly
        // in on a later addIcon pass.
        if (event.currentInfo != null && event.currentInfo.getAppIcon() != null) {
            bitmapDrawables.add(new BitmapDrawable(drawableToBitmap(event.currentInfo.getAppIcon())));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeEvent(CodeEvent event) {
        // Only ticks from this screen's timer are handled.
        if (TextUtils.equals(TAG, event.tag)) {
            // A nonzero time while scanning ends the scan early: the result is requested, the app
            // bar collapses and the flying icons are removed.
            if (event.time != 0) {
                if (canScanning) {
                    canScanning = false;
                    isShowResult = true;
                    mViewBinding.appBar.setExpanded(false, true);
                    mViewBinding.cooler.stopAnim();
                    mViewBinding.rltContainer.removeAllViews();
                }
            } else {
                // Zero time lets a later scan finish normally again.
                canScanning = true;
            }
        }
    }

    /**
     * One call starts the cooler animation and relaunches the icons into a cleared container; the
     * next call only stops the cooler animation.
     */
    public void clean() {
        if (!isStart) {
            isStart = true;
            mViewBinding.cooler.startAnim();
            mViewBinding.rltContainer.removeAllViews();
            addIcon();
        } else {
            isStart = false;
            mViewBinding.cooler.stopAnim();
        }
    }

    private void addIcon() {
        // Icons start 200 ms apart and each animation lasts 2000 ms; with 30 icons the last one
        // starts at 5800 ms and ends near 7800 ms.
        for (int i = 0; i < bitmapDrawables.size(); i++) {
            // Counted before the delayed start, so the total is complete before any animation can
            // end.
            cleanCount++;
            final ImageView imageView = new ImageView(this);
            imageView.setImageDrawable(bitmapDrawables.get(i));
            // 400 by 400 raw pixels, not scaled for density.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(400, 400);
            imageView.setLayoutParams(lp);
            int x = getOutsideScreenRandomInt(ScreenUtils.getScreenWidth(this), 2, true);
            int y = getOutsideScreenRandomInt(ScreenUtils.getScreenHeight(this), 2, false);
            imageView.setX(x);
            imageView.setY(y);
            mViewBinding.rltContainer.addView(imageView);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startAnimation(imageView, 2000);
                }
            }, i * 200);
        }
        // With no stored app no icon ends, so the scan ends here as the last icon's end would.
        if (cleanCount == 0 && canScanning) {
            isShowResult = true;
            clean();
            mViewBinding.appBar.setExpanded(false, true);
            TimeCountDownUtil.getInstance().getTimers(TAG).start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mViewBinding.cooler.stopAnim();
        // Drops icon starts still waiting in the queue, so they do not run after destroy.
        handler.removeCallbacksAndMessages(null);
    }
}
