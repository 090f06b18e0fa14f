/*
 * Draws a row of five star images with a pointing-hand image over them, and lets the user pick a
 * rating from 1 to 5 by touching a star. Until the first touch, it runs an auto-play loop. In each
 * pass the hand fades in, slides across the row over 2000 ms and fades out, while
 * autoIncrementTask lights one more star every 333 ms. The next pass starts 1000 ms later.
 * selectedRate and autoPlaying drive refreshStars, which redraws the stars and shows or hides the
 * hand. The first rating picked by touch goes to the listener and clears autoPlaying, which
 * cancels the loop.
 */
package com.elmebex.framework.widget;

import app.R;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;

public class RateStarsView extends FrameLayout {

    /**
     * Five stars in left-to-right order; the star at index i stands for rating i + 1.
     */
    public List<ImageView> starViews;
    public ImageView handView;
    /**
     * Latest hand animation. It stays null until the first window focus gain, and
     * onWindowFocusChanged uses that null to start the loop only once.
     */
    public AnimatorSet animatorSet;

    public int starOnResId = R.drawable.btn_rate_star_on;
    public int starOffResId = R.drawable.btn_rate_star_off;
    public int starPreResId = R.drawable.btn_rate_star_pre;
    public int pointHandResId = R.drawable.btn_rate_point_hand;
    /**
     * True until the user touches a star. It gates the hand's visibility, the auto increment and
     * each loop restart.
     */
    public boolean autoPlaying = true;

    public RateStarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout llStars = new LinearLayout(getContext());
        llStars.setOrientation(LinearLayout.HORIZONTAL);
        starViews = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            ImageView starView = new ImageView(getContext());
            starView.setImageResource(starOffResId);
            starView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            starView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            llStars.addView(starView);
            starViews.add(starView);
        }
        addView(llStars);
        handView = new ImageView(getContext());
        handView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
        handView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        handView.setImageResource(pointHandResId);
        // Added after the star row, so the frame draws the hand above the stars.
        addView(handView);
        refreshStars();
    }

    /**
     * The star at index selectedRate - 1 gets the pre image, the stars before it get the on image
     * and the rest get off. For example, rate 3 gives on, on, pre, off, off, and rate 0 leaves all
     * five off.
     */
    public final void refreshStars() {
        for (int i = 0; i < starViews.size(); i++) {
            ImageView ivStar = starViews.get(i);
            int preIdx = selectedRate - 1;
            if (i < preIdx) {
                ivStar.setImageResource(starOnResId);
            } else if (i == preIdx) {
                ivStar.setImageResource(starPreResId);
            } else {
                ivStar.setImageResource(starOffResId);
            }
        }
        if (autoPlaying) {
            handView.setImageResource(pointHandResId);
            handView.setVisibility(VISIBLE);
        } else {
            // Cancelling fires onAnimationEnd, which removes the pending increment. Its delayed
            // restart then sees autoPlaying false and does nothing.
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            handView.clearAnimation();
            handView.setVisibility(INVISIBLE);
        }
    }

    public final void startHandAnimation() {
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(handView, "alpha", 0, 1);
        fadeIn.setDuration(200);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(handView, "alpha", 1, 0);
        fadeOut.setDuration(200);
        // The fade-out runs from 1800 to 2000 ms and ends with the slide, so the hand stays
        // visible for the whole pass.
        fadeOut.setStartDelay(1800);
        // The hand's right edge ends a quarter of its own width past the view's edge. A 500 px
        // view with an 80 px hand gives 500 - 60 = 440.
        float endX = getMeasuredWidth() - handView.getMeasuredWidth() * 3.0f / 4.0f;
        // in right-to-left layouts the hand moves the other way
        boolean isRtl = ViewCompat.getLayoutDirection(this) == LAYOUT_DIRECTION_RTL;
        if (isRtl) {
            endX = -endX;
        }
        ObjectAnimator slide = ObjectAnimator.ofFloat(handView, "translationX", 0, endX);
        slide.setDuration(2000);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(fadeIn, fadeOut, slide);
        // Set on the AnimatorSet, the interpolator applies to all three child animators, so the
        // hand moves at constant speed.
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Each pass starts from zero stars, so the number of lit stars follows the hand's
                // sweep.
                setSelectedRate(0);
                postDelayed(autoIncrementTask, 333);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Stops the 333 ms chain so it does not run into the 1000 ms pause. The next pass
                // starts it again.
                removeCallbacks(autoIncrementTask);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (autoPlaying) {
                            startHandAnimation();
                        }
                    }
                }, 1000);
            }
        });
        try {
            animatorSet.start();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public interface OnRateSelectedListener {
        void onRateSelected(int rate);
    }

    public OnRateSelectedListener rateListener;
    public int selectedRate = 0;

    // while auto-playing, lights one more star every 333 ms
    public Runnable autoIncrementTask = new Runnable() {
        @Override
        public void run() {
            if (autoPlaying) {
                // Capped at 5. In a 2000 ms pass the task fires about six times, so the row fills
                // and holds at five until the pass ends.
                int newRate = Math.min(getSelectedRate() + 1, 5);
                setSelectedRate(newRate);
                postDelayed(autoIncrementTask, 333);
            }
        }
    };

    public int getSelectedRate() {
        return selectedRate;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Claims every touch for this view, so the stars and the hand never receive events and
        // onTouchEvent handles the whole gesture.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event of the gesture is hit-tested, moves included, so dragging across the row
        // updates the rate star by star.
        float x = event.getX();
        float y = event.getY();
        for (int i = 0; i < starViews.size(); i++) {
            ImageView ivStar = starViews.get(i);
            if (x >= ivStar.getX() && x < ivStar.getX() + ivStar.getMeasuredWidth() &&
                    y >= ivStar.getY() && y < ivStar.getY() + ivStar.getMeasuredHeight()) {
                int rate = i + 1;
                // Tapping the star that the user already selected neither notifies the listener
                // again nor refreshes; during auto-play every tap counts.
                if (rate != selectedRate || autoPlaying) {
                    selectedRate = rate;
                    if (rateListener != null) {
                        rateListener.onRateSelected(rate);
                    }
                    // Cleared after the listener call, so the listener still sees autoPlaying as
                    // true on the first pick. Nothing in this class sets it back to true.
                    autoPlaying = false;
                    refreshStars();
                }
                break;
            }
        }
        // Touches that land outside every star are consumed as well.
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            // The null check stops later focus gains from starting a second loop on top of the one
            // that restarts itself.
            if (autoPlaying && animatorSet == null) {
                startHandAnimation();
            }
        }
    }

    public void setOnRateSelectedListener(OnRateSelectedListener rateListener) {
        this.rateListener = rateListener;
    }

    /**
     * Unlike a touch, this neither notifies the listener nor stops auto-play.
     */
    public void setSelectedRate(int rate) {
        this.selectedRate = rate;
        refreshStars();
    }
}
