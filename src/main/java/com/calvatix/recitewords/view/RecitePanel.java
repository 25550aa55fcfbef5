/*
 * Builds a panel that shows a horizontal progress bar near the top and a focusable button below
 * it. Both are placed at fixed top margins scaled by ScreenScaler. The button's clicks go to a
 * ReciteClickListener constructed around this panel. stopAnimation ends the panel's animator field
 * when it holds a running animator.
 */
package com.calvatix.recitewords.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.ReciteClickListener;
import unnamed.ScreenScaler;

public class RecitePanel extends RelativeLayout {
	
	private ProgressBar progressBar;
	private TextView learnedButton;
	
	private ObjectAnimator animator = null;
	
	/**
	 * The listener is created at field initialization with this panel, before the constructor body
	 * builds the button it is attached to.
	 */
	private View.OnClickListener clickListener = new ReciteClickListener(this);
	
	public RecitePanel(Context context) {
		super(context);
		ScreenScaler scaler = ScreenScaler.INSTANCE;
		
		progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
		
		progressBar.setProgressDrawable(context.getResources().getDrawable(2130837518));
		// With a maximum of 100, progress values are percentages. The bar starts empty.
		progressBar.setMax(100);
		progressBar.setProgress(0);
		
		RelativeLayout.LayoutParams params = new LayoutParams(scaler.scaleInt(306), 
				scaler.scaleIntFit(18));
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// In unscaled units the bar is 306 by 18 and sits 480 below the top. The button sits
		// lower, at 740.
		params.topMargin = scaler.scaleIntFit(480);
		
		addView(progressBar, params);
		
		
		
		learnedButton = new TextView(context);
		learnedButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleFloatFit(46));
		learnedButton.setTextColor(Color.WHITE);
		learnedButton.setText("已经学会");
		learnedButton.setGravity(Gravity.CENTER);
		learnedButton.setBackgroundResource(2130837532);
		learnedButton.setFocusable(true);
		// The button is focusable only outside touch mode, so keys and D-pad navigation can reach
		// it while touches click it directly.
		learnedButton.setFocusableInTouchMode(false);
		learnedButton.setOnClickListener(this.clickListener);
		
		params = new LayoutParams(scaler.scaleInt(930), scaler.scaleIntFit(100));
		params.addRule(CENTER_HORIZONTAL);
		params.addRule(ALIGN_PARENT_TOP);
		params.topMargin = scaler.scaleIntFit(740);
		
		addView(learnedButton, params);
	}

	/**
	 * This does nothing when the field is null or the animator has already finished. Calling end
	 * instead of cancel jumps the animated property to its final value.
	 */
	public final void stopAnimation() {
		if (animator != null && animator.isRunning()) {
			animator.end();
		}
	}
	
}
