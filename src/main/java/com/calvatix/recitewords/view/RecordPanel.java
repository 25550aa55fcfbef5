/*
 * Builds a panel for displaying a RecordBean: a decorative strip, a large square icon, a colored
 * banner holding a title and a subtitle, a badge image that overlaps the banner's right side, and
 * a footer line below. All positions are fixed top margins scaled by ScreenScaler and set once in
 * the constructor. setRecord then fills the icon and the three texts from the bean. The decoration
 * and badge images are fixed resources that setRecord never changes.
 */
package com.calvatix.recitewords.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.RecordBean;
import unnamed.ScreenScaler;

public class RecordPanel extends RelativeLayout {

	private ImageView image;
	private TextView titleView;
	private TextView subtitleView;
	private ImageView badgeImage;
	private TextView footerView;

	public RecordPanel(Context context) {
		super(context);
		ScreenScaler scaler = ScreenScaler.INSTANCE;
		
		//decoration
		ImageView decoration = new ImageView(context);
		decoration.setScaleType(ScaleType.FIT_XY);
		decoration.setImageResource(2130837528);
		
		LayoutParams params = new LayoutParams(scaler.scaleInt(770), scaler.scaleIntFit(110));
		params.addRule(CENTER_HORIZONTAL);
		params.addRule(ALIGN_PARENT_TOP);
		// In unscaled units, from the top: the decoration spans 115 to 225, the icon 280 to 592,
		// and the banner 672 to 852. The footer starts at 918.
		params.topMargin = scaler.scaleIntFit(115);
		
		addView(decoration, params);
		
		
		image = new ImageView(context);
		image.setScaleType(ScaleType.FIT_XY);
		
		
		params = new LayoutParams(scaler.scaleInt(312), scaler.scaleIntFit(312));
		params.addRule(CENTER_HORIZONTAL);
		params.addRule(ALIGN_PARENT_TOP);
		params.topMargin = scaler.scaleIntFit(280);
		
		addView(image, params);

		// A vertical LinearLayout stacks the title over the subtitle. Its CENTER_VERTICAL gravity
		// centers that pair inside the banner's fixed height.
		LinearLayout banner = new LinearLayout(context);
		banner.setOrientation(LinearLayout.VERTICAL);
		banner.setGravity(Gravity.CENTER_VERTICAL);
		banner.setBackgroundColor(0xFFEBBD07);
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, scaler.scaleIntFit(180));
		params.addRule(ALIGN_PARENT_TOP);
		params.topMargin = scaler.scaleIntFit(672);
		
		addView(banner, params);
		
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleFloatFit(60));
		// Shadow offsets use scaleFloat while text sizes use scaleFloatFit, so the two scale
		// through different ScreenScaler methods.
		titleView.setShadowLayer(scaler.scaleFloat(4), 0, scaler.scaleFloat(4), 0x26000000);
		titleView.setTextColor(Color.WHITE);
		titleView.setGravity(Gravity.CENTER);
		
		// This uses the width-and-height overload of addView, so the banner creates its own
		// LinearLayout params from these constants.
		banner.addView(titleView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		subtitleView = new TextView(context);
		subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleFloatFit(34));
		subtitleView.setShadowLayer(scaler.scaleFloat(4), 0, scaler.scaleFloat(4), 0x26000000);
		subtitleView.setTextColor(Color.WHITE);
		subtitleView.setGravity(Gravity.CENTER);
		
		LinearLayout.LayoutParams specParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The 20-unit top margin is the only gap between the title and the subtitle.
		specParams.topMargin = scaler.scaleIntFit(20);
		banner.addView(subtitleView, specParams);
		
		badgeImage = new ImageView(context);
		badgeImage.setScaleType(ScaleType.FIT_XY);
		badgeImage.setImageResource(2130837527);
		
		params = new LayoutParams(scaler.scaleInt(282), scaler.scaleIntFit(282));
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// The badge spans 621 to 903 in unscaled units, so it overlaps the banner vertically and
		// hangs past its bottom. It is positioned by a right margin rather than centered.
		params.topMargin = scaler.scaleIntFit(621);
		params.rightMargin = scaler.scaleInt(300);
		
		addView(badgeImage, params);
		
		
		footerView = new TextView(context);
		footerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleFloatFit(34));
		footerView.setShadowLayer(scaler.scaleFloat(4), 0, scaler.scaleFloat(4), 0x26000000);
		footerView.setTextColor(Color.WHITE);
		footerView.setGravity(Gravity.CENTER);
		
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_TOP);
		params.topMargin = scaler.scaleIntFit(918);
		
		addView(footerView, params);
	}

	/**
	 * A null record is ignored and the previous content stays. The icon comes from the record's
	 * resource id, and the title, description and tip fill the three text views in order.
	 */
	public final void setRecord(RecordBean record) {
		if (record != null) {
			image.setImageResource(record.iconResId);
			
			titleView.setText(record.title);
			subtitleView.setText(record.description);
			footerView.setText(record.tip);
		}
	}

	
}
