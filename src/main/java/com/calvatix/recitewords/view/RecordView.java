/*
 * Builds a horizontal notice with a fixed background, an icon on the left and a fixed
 * congratulation message beside it. Both sit in an inner content layout that fills the view.
 * playEnterAnimation slides only that inner layout in from the left, so the background stays in
 * place. A RecordAnimationListener built around this view receives the animation's events.
 * setIconResource swaps the icon from a RecordBean.
 */
package com.calvatix.recitewords.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.RecordAnimationListener;
import unnamed.RecordBean;
import unnamed.ScreenScaler;

public class RecordView extends RelativeLayout {

	private ImageView icon;
	private TextView message;
	private RelativeLayout content;
	
	/**
	 * Static accessor that exposes the inner layout to code outside this class that holds only a
	 * RecordView reference.
	 */
	public static RelativeLayout getContent(RecordView view) {
		return view.content;
	}
	
	public RecordView(Context context) {
		super(context);
		setBackgroundResource(2130837529);
		
		ScreenScaler scaler = ScreenScaler.INSTANCE;
		content = new RelativeLayout(context);
		
		// The icon and message go into this inner layout rather than into the view itself, so
		// animating it moves both while the background stays put.
		addView(content, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		icon = new ImageView(context);
		icon.setScaleType(ImageView.ScaleType.FIT_XY);
		LayoutParams params = new LayoutParams(scaler.scaleInt(90), scaler.scaleIntFit(90));
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// In unscaled units the icon occupies 10 to 100 from the left edge. The message starts at
		// 112, leaving a 12-unit gap.
		params.leftMargin = scaler.scaleInt(10);
		
		content.addView(icon, params);
		
		message = new TextView(context);
		message.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleFloatFit(36));
		message.setTextColor(Color.WHITE);
		message.setGravity(Gravity.CENTER_VERTICAL);
		message.setText("恭喜获得成就！");

		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.leftMargin = scaler.scaleInt(112);
		
		content.addView(message, params);
		
		
	}

	/**
	 * A null record is ignored. Only the icon changes, because the message text is fixed in the
	 * constructor.
	 */
	public final void setIconResource(RecordBean record) {
		if (record != null) {
			icon.setImageResource(record.iconResId);
		}
	}

	public final void playEnterAnimation() {
		// The horizontal offsets are fractions of the content's own width: it starts one full
		// width to the left (fully off its left edge) and ends 0.1 width to the right of its
		// resting place. The vertical offset stays at 0.
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -1.0f, 
				Animation.RELATIVE_TO_SELF, 0.1f, 
				Animation.RELATIVE_TO_SELF, 0f, 
				Animation.RELATIVE_TO_SELF, 0f);
		animation.setDuration(200);
		animation.setFillAfter(true);
		// The slide waits 200 ms, then runs for 200 ms. Fill-after keeps the content at the end
		// offset once the slide finishes.
		animation.setStartOffset(200);
		
		animation.setAnimationListener(new RecordAnimationListener(this));
		
		content.startAnimation(animation);
	}
	
}
