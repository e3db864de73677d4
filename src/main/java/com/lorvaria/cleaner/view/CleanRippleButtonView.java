/*
 * Puts a full-size white label inside a FrameLayout and sets up two endless 1.2-second animators:
 * one fades the label to 0.6 alpha and back, the other scales the whole view to 1.05 and back.
 * Each stop method cancels its animator and resets the property it changed.
 */
package com.lorvaria.cleaner.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The clean button: a label that pulses while the button waits (startAnim), and a whole-button
 * scale that calls for a tap (scaleAnimAndStart).
 */
public class CleanRippleButtonView extends FrameLayout {

    private final TextView tvBtn;
    private final ObjectAnimator rippleAnimator;
    private final ObjectAnimator scaleAnimator;

    public CleanRippleButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tvBtn = new TextView(context);
        tvBtn.setTextColor(Color.WHITE);
        tvBtn.setTextSize(18);
        tvBtn.setGravity(Gravity.CENTER);
        addView(tvBtn, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Alpha runs 1 → 0.6 → 1 within each 1200 ms cycle, so each repeat starts at full opacity
        // without a jump.
        rippleAnimator = repeating(ObjectAnimator.ofFloat(tvBtn, ALPHA, 1f, 0.6f, 1f));
        scaleAnimator = repeating(ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(SCALE_X, 1f, 1.05f, 1f),
                PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 1.05f, 1f)));
    }

    private static ObjectAnimator repeating(ObjectAnimator animator) {
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        return animator;
    }

    public TextView getTvBtn() {
        return tvBtn;
    }

    public void setTvBtnText(String text) {
        tvBtn.setText(text);
    }

    public void startAnim() {
        rippleAnimator.start();
    }

    public void stopAnim() {
        rippleAnimator.cancel();
        // cancel leaves the alpha at whatever value it reached, such as 0.8, so it is set back to
        // 1 here.
        tvBtn.setAlpha(1f);
    }

    public void scaleAnimAndStart() {
        scaleAnimator.start();
    }

    public void stopScaleAnim() {
        scaleAnimator.cancel();
        setScaleX(1f);
        // Both axes are reset, because cancel can stop the scale mid-cycle at a value such as
        // 1.03.
        setScaleY(1f);
    }

    /**
     * A new scan: the button stops calling for a tap and pulses while it scans.
     */
    public void scanAnimAndStart() {
        // The scale stops and returns to 1 before the label text changes and the fade begins.
        stopScaleAnim();
        setTvBtnText("正在扫描");
        startAnim();
    }
}
