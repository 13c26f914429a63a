/*
 * Lets the user draw an unlock pattern twice and saves it once both drawings match. Drawings
 * travel from the pattern view through LockPatternViewPattern into onPatternDetected, which picks
 * the next LockStage from the current one; updateStage records that stage, sets the tip text and
 * input state, and runs the stage's action. A first drawing of at least 4 cells becomes the chosen
 * pattern, and a matching second drawing is saved through LockPatternUtils and sets the
 * has_set_gesture preference, which onDestroy reports in a PageInitEvent.
 */
package com.cyvirel.antivirus.view.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;

import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.databinding.ActivityGestureSetBinding;
import com.cyvirel.antivirus.event.PageInitEvent;
import com.cyvirel.antivirus.widget.LockPattern.LockPatternUtils;
import com.cyvirel.antivirus.widget.LockPattern.LockPatternView;
import com.cyvirel.antivirus.widget.LockPattern.LockPatternViewPattern;
import com.cyvirel.antivirus.widget.LockPattern.LockStage;
import com.cyvirel.base_module.ActivityManager;
import com.cyvirel.base_module.BR;
import com.cyvirel.base_module.base_class.BaseActivity;
import com.cyvirel.base_module.base_utils.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GestureSetActivity extends BaseActivity<ActivityGestureSetBinding> {
    /**
     * Current step; starts at Introduction and is changed only through updateStage.
     */
    private LockStage mLockStage = LockStage.Introduction;
    /**
     * First valid drawing, kept until it is confirmed or replaced.
     */
    private List<LockPatternView.Cell> mChosenPattern = null;
    private LockPatternUtils mLockPatternUtils;
    private LockPatternViewPattern mLockPatternViewPattern;

    @Override
    protected boolean enableEventBus() {
        return false;
    }

    @Override
    protected boolean enableTransparentStatus() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gesture_set;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        setSupportActionBar(mViewBinding.topBar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        mViewBinding.setVariable(BR.gestureSet_activity, this);
        mLockPatternUtils = new LockPatternUtils(this);
        mLockPatternViewPattern = new LockPatternViewPattern(mViewBinding.gesture);
        mViewBinding.gesture.setTactileFeedbackEnabled(true);
    }

    @Override
    protected void setListener() {
        // The view reports to the adapter, which forwards finished drawings to the listener set
        // below.
        mViewBinding.gesture.setOnPatternListener(mLockPatternViewPattern);
        mLockPatternViewPattern.setPatternListener(new LockPatternViewPattern.onPatternListener() {
            @Override
            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                // Second drawing: List.equals compares the cells in order, so the same cells drawn
                // in a different order count as wrong.
                if (mLockStage == LockStage.NeedToConfirm) {
                    if (mChosenPattern == null) {
                        throw new IllegalStateException("null chosen pattern in stage 'need to confirm");
                    }
                    if (mChosenPattern.equals(pattern)) {
                        updateStage(LockStage.ChoiceConfirmed);
                    } else {
                        updateStage(LockStage.ConfirmWrong);
                    }
                } else if (mLockStage == LockStage.ConfirmWrong) {
                    // After a wrong confirmation, a drawing under 4 cells drops to ChoiceTooShort,
                    // where the next valid drawing replaces the chosen pattern instead of
                    // confirming it.
                    if (pattern.size() < 4) {
                        updateStage(LockStage.ChoiceTooShort);
                    } else {
                        if (mChosenPattern.equals(pattern)) {
                            updateStage(LockStage.ChoiceConfirmed);
                        } else {
                            updateStage(LockStage.ConfirmWrong);
                        }
                    }
                } else if (mLockStage == LockStage.Introduction || mLockStage == LockStage.ChoiceTooShort) {
                    if (pattern.size() < 4) {
                        updateStage(LockStage.ChoiceTooShort);
                    } else {
                        // Copied so the stored choice is its own list, independent of the one
                        // passed in.
                        mChosenPattern = new ArrayList<>(pattern);
                        updateChosenPattern(mChosenPattern);
                        updateStage(LockStage.FirstChoiceValid);
                    }
                } else {
                    throw new IllegalStateException("Unexpected stage " + mLockStage + " when entering the pattern.");
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, marking it handled.
        if (item.getItemId() == android.R.id.home) {
            ActivityManager.removeActivity(this);
        }
        return true;
    }

    /**
     * Sets the stage first so the recursive call and the next drawing see it, then writes the tip,
     * then applies input and Correct display mode, and only then runs the stage action, which may
     * override both.
     */
    public void updateStage(LockStage stage) {
        updateUiStage(stage);
        if (stage == LockStage.ChoiceTooShort) {
            // The too-short message is formatted with the minimum of 4 cells.
            updateLockTip(getResources().getString(stage.headerMessage, 4), true);
        } else if (stage.headerMessage == R.string.lock_need_to_unlock_wrong){
            updateLockTip(getResources().getString(R.string.lock_need_to_unlock_wrong), true);
            setHeaderMessage(R.string.lock_recording_intro_header);
        } else {
            setHeaderMessage(stage.headerMessage);
        }

        // Resets to Correct display on every call; the error stages switch to Wrong below.
        lockPatternViewConfiguration(stage.patternEnabled, LockPatternView.DisplayMode.Correct);

        switch (stage) {

            case Introduction:
                mViewBinding.gestureReset.setVisibility(View.GONE);
                mViewBinding.gestureTip.setText(getResources().getString(R.string.lock_recording_intro_header));
                mViewBinding.gesture.clearPattern();
                break;
            case ChoiceTooShort:
                mViewBinding.gesture.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                // Any earlier clear is cancelled so only one is pending, then the wrong drawing is
                // cleared after 500 ms.
                mViewBinding.gesture.removeCallbacks(mClearPatternRunnable);
                mViewBinding.gesture.postDelayed(mClearPatternRunnable, 500L);
                break;
            case FirstChoiceValid:
                mViewBinding.gestureReset.setVisibility(View.VISIBLE);
                // Recurses at once, so the stage ends at NeedToConfirm with the grid cleared for
                // the second drawing.
                updateStage(LockStage.NeedToConfirm);
                break;
            case NeedToConfirm:
                mViewBinding.gesture.clearPattern();
                break;
            case ConfirmWrong:
                mViewBinding.gesture.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                mViewBinding.gesture.removeCallbacks(mClearPatternRunnable);
                mViewBinding.gesture.postDelayed(mClearPatternRunnable, 500L);
                // Written after the header, so this text is what the tip shows.
                updateLockTip(getResources().getString(R.string.lock_confirm_wrong), false);
                break;
            case ChoiceConfirmed:
                // Saving, setting the preference flag and calling ActivityManager.removeActivity
                // happen only here.
                mLockPatternUtils.saveLockPattern(mChosenPattern);
                mViewBinding.gesture.clearPattern();
                SharePreferenceUtils.saveBoolean(this, "has_set_gesture", true);
                ActivityManager.removeActivity(this);
                break;
        }
    }

    // clears the wrong pattern
    private Runnable mClearPatternRunnable = new Runnable() {
        public void run() {
            mViewBinding.gesture.clearPattern();
        }
    };

    public void updateChosenPattern(List<LockPatternView.Cell> chosenPattern) {
        this.mChosenPattern = chosenPattern;
    }

    public void updateUiStage(LockStage stage) {
        this.mLockStage = stage;
    }

    public void updateLockTip(String tip, boolean left) {
        mViewBinding.gestureTip.setText(tip);
    }

    public void setHeaderMessage(int resId) {
        mViewBinding.gestureTip.setText(resId);
    }

    public void lockPatternViewConfiguration(boolean isClickable, LockPatternView.DisplayMode mode) {
        if (isClickable) {
            mViewBinding.gesture.enableInput();
        } else {
            mViewBinding.gesture.disableInput();
        }
        mViewBinding.gesture.setDisplayMode(mode);
    }

    /**
     * Takes a View so it can serve as a click handler; going back to Introduction hides the reset
     * button and clears the grid, and the next valid drawing replaces the old choice.
     */
    public void resetGesture(View view) {
        updateStage(LockStage.Introduction);
        setHeaderMessage(R.string.lock_recording_intro_header);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is persisted, so once a pattern has been saved on any visit this reports true,
        // even if this visit saved nothing.
        if (SharePreferenceUtils.getBoolean(this, "has_set_gesture", false)) {
            EventBus.getDefault().post(new PageInitEvent(true));
        } else {
            EventBus.getDefault().post(new PageInitEvent(false));
        }
    }
}
