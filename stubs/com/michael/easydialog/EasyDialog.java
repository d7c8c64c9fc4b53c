/*
 * Stand-in for the EasyDialog library, which no registry here serves. It holds the chained setters
 * that Main and AboutFragment call. show() puts the layout on screen as a tip bubble in the
 * background colour, below (gravity 1) or above (gravity 0) the attached view, with the given
 * margins and width. It runs the show animations, and on a touch outside, when that is set, the
 * dismiss animations before it closes. An animation's direction is 0 for x and 1 for y.
 */
package com.michael.easydialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class EasyDialog {
    private final Context context;
    private View layout;
    private int backgroundColor = Color.WHITE;
    private int gravity = 1;
    private View attachedView;
    private int translationShowDirection;
    private int translationShowDuration;
    private float[] translationShowValues;
    private int translationDismissDirection;
    private int translationDismissDuration;
    private float[] translationDismissValues;
    private int alphaShowDuration;
    private float[] alphaShowValues;
    private int alphaDismissDuration;
    private float[] alphaDismissValues;
    private boolean matchParent;
    private boolean touchOutsideDismiss;
    private int marginLeft;
    private int marginRight;
    private Dialog dialog;
    private FrameLayout bubble;

    public EasyDialog(Context context) {
        this.context = context;
    }

    public EasyDialog setLayout(View layout) {
        this.layout = layout;
        return this;
    }

    public EasyDialog setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public EasyDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public EasyDialog setLocationByAttachedView(View view) {
        this.attachedView = view;
        return this;
    }

    public EasyDialog setAnimationTranslationShow(int direction, int duration, float... values) {
        translationShowDirection = direction;
        translationShowDuration = duration;
        translationShowValues = values;
        return this;
    }

    public EasyDialog setAnimationTranslationDismiss(int direction, int duration, float... values) {
        translationDismissDirection = direction;
        translationDismissDuration = duration;
        translationDismissValues = values;
        return this;
    }

    public EasyDialog setAnimationAlphaShow(int duration, float... values) {
        alphaShowDuration = duration;
        alphaShowValues = values;
        return this;
    }

    public EasyDialog setAnimationAlphaDismiss(int duration, float... values) {
        alphaDismissDuration = duration;
        alphaDismissValues = values;
        return this;
    }

    public EasyDialog setMatchParent(boolean matchParent) {
        this.matchParent = matchParent;
        return this;
    }

    public EasyDialog setTouchOutsideDismiss(boolean touchOutsideDismiss) {
        this.touchOutsideDismiss = touchOutsideDismiss;
        return this;
    }

    public EasyDialog setMarginLeftAndRight(int left, int right) {
        this.marginLeft = left;
        this.marginRight = right;
        return this;
    }

    public EasyDialog show() {
        // This stub draws only a rounded rectangle in the background colour, whereas the
        // EasyDialog library also draws a small triangle that points at the attached view.
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(16f);
        bubble = new FrameLayout(context);
        bubble.setBackground(background);
        bubble.setClickable(true);
        bubble.addView(layout);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                matchParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = marginLeft;
        params.rightMargin = marginRight;
        int[] location = new int[2];
        if (attachedView != null) {
            attachedView.getLocationOnScreen(location);
        }
        if (gravity == 0) {
            params.gravity = Gravity.BOTTOM;
            params.bottomMargin = context.getResources().getDisplayMetrics().heightPixels - location[1];
        } else {
            params.topMargin = location[1] + (attachedView != null ? attachedView.getHeight() : 0);
        }

        FrameLayout root = new FrameLayout(context);
        root.addView(bubble, params);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (touchOutsideDismiss) {
                    dismiss();
                }
            }
        });

        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(root);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        animate(translationShowDirection, translationShowDuration, translationShowValues,
                alphaShowDuration, alphaShowValues, null);
        return this;
    }

    public void dismiss() {
        animate(translationDismissDirection, translationDismissDuration, translationDismissValues,
                alphaDismissDuration, alphaDismissValues, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        dialog.dismiss();
                    }
                });
    }

    private void animate(int direction, int translationDuration, float[] translationValues,
                         int alphaDuration, float[] alphaValues, Animator.AnimatorListener listener) {
        List<Animator> animators = new ArrayList<>();
        if (translationValues != null) {
            animators.add(ObjectAnimator.ofFloat(bubble, direction == 0 ? "translationX" : "translationY",
                    translationValues).setDuration(translationDuration));
        }
        if (alphaValues != null) {
            animators.add(ObjectAnimator.ofFloat(bubble, "alpha", alphaValues).setDuration(alphaDuration));
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }
}
