/*
 * Builds in code a full-screen translucent update prompt with a title, a divider line, message
 * text, a hidden progress bar and a strip holding either a left/right pair of buttons or a single
 * centre button. Callers set the texts and per-button listeners, then call showNormalButtons or
 * showSingleButton to pick which buttons appear. The three buttons share one click listener, and
 * that listener, the download listener and the Downloader reach the dialog's private views,
 * listeners and download URL through static getters. installApk closes the flow by resetting the
 * progress bar, calling the dismiss callback and passing the downloaded file to ApkInstaller.
 */
package com.calvatix.recitewords.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvatix.recitewords.R;

import unnamed.ApkInstaller;
import unnamed.ButtonClickListener;
import unnamed.DismissCallback;
import unnamed.Downloader;
import unnamed.ApkDownloadListener;
import unnamed.ScreenScaler;
import unnamed.UpdateListenerImpl;

public class UpdateDialog extends RelativeLayout {
	
	/**
	 * One instance is set on all three buttons; the caller's own listeners are kept in the fields
	 * below and are only reachable through the static getters.
	 */
	private OnClickListener buttonClickListener = new ButtonClickListener(this);
	private TextView titleView;
	private TextView contentView;
	private ProgressBar progressBar;
	private TextView leftButton;
	private TextView rightButton;
	private TextView centerButton;
	private OnClickListener leftClickListener;
	private OnClickListener rightClickListener;
	private OnClickListener centerClickListener;
	private DismissCallback dismissListener;
	/**
	 * Each dialog gets its own download listener and Downloader, and both are exposed through the
	 * getters near the end.
	 */
	private ApkDownloadListener updateListener = new UpdateListenerImpl(this);
	private Downloader downloader = new Downloader();
	private String downloadUrl;

	public UpdateDialog(Context context) {
		super(context);
		// The ARGB alpha of 0x64 (100 of 255, about 39%) dims the screen behind the dialog.
		setBackgroundColor(0x64000000);
		ScreenScaler S = ScreenScaler.INSTANCE;
		
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, S.scaleFloatFit(40));
		// A shadow of about 15% black, blurred and offset downward by the same scaled 4.
		titleView.setShadowLayer(S.scaleFloat(4), 0, S.scaleFloat(4), 0x26000000);
		titleView.setTextColor(Color.WHITE);
		titleView.setGravity(Gravity.CENTER);
		titleView.getPaint().setFakeBoldText(true);
		LayoutParams titleLayout = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleLayout.addRule(ALIGN_PARENT_TOP);
		// Children are stacked by top margins in scaled units: title at 100, divider at 187,
		// content 222 to 657, progress bar 684 to 705, button strip 750 to 960.
		titleLayout.topMargin = S.scaleIntFit(100);
		addView(titleView, titleLayout);
		
		View divider = new View(context);
		// A line of about 20% white, 930 scaled units wide and centred.
		divider.setBackgroundColor(0x33FFFFFF);
		LayoutParams dividerLayout = new LayoutParams(S.scaleInt(930), S.scaleIntFit(2));
		dividerLayout.addRule(ALIGN_PARENT_TOP);
		dividerLayout.addRule(CENTER_HORIZONTAL);
		dividerLayout.topMargin = S.scaleIntFit(187);
		addView(divider, dividerLayout);
		
		contentView = new TextView(context);
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, S.scaleFloatFit(30));
		contentView.setShadowLayer(S.scaleFloat(4), 0, S.scaleFloat(4), 0x26000000);
		contentView.setTextColor(Color.WHITE);
		contentView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		contentView.setLineSpacing(S.scaleFloat(20), 1.f);
		LayoutParams contentLayout = new LayoutParams(
				LayoutParams.MATCH_PARENT, S.scaleIntFit(435));
		contentLayout.addRule(ALIGN_PARENT_TOP);
		contentLayout.topMargin = S.scaleIntFit(222);
		addView(contentView, contentLayout);
		
		progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.update_progress_horizontal));
		// With a maximum of 100, values passed to setProgress are read as percentages.
		progressBar.setMax(100);
		progressBar.setProgress(0);
		// INVISIBLE rather than GONE, so the bar keeps its slot in the layout while hidden.
		progressBar.setVisibility(View.INVISIBLE);
		LayoutParams progressLayout = new LayoutParams(S.scaleInt(600),
				S.scaleIntFit(21));
		progressLayout.addRule(ALIGN_PARENT_TOP);
		progressLayout.addRule(CENTER_HORIZONTAL);
		progressLayout.topMargin = S.scaleIntFit(684);
		addView(progressBar, progressLayout);
		
		RelativeLayout buttonLayout = new RelativeLayout(context);
		// The strip has its own 39% black layer over the dialog's, so it shows darker than the
		// area above it.
		buttonLayout.setBackgroundColor(0x64000000);
		LayoutParams buttonsContainerLayout = new LayoutParams(LayoutParams.MATCH_PARENT,
				S.scaleIntFit(210));
		buttonsContainerLayout.addRule(ALIGN_PARENT_TOP);
		buttonsContainerLayout.topMargin = S.scaleIntFit(750);
		addView(buttonLayout, buttonsContainerLayout);
		
		leftButton = new TextView(context);
		leftButton.setBackgroundResource(R.drawable.selector_button);
		leftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, S.scaleFloatFit(46));
		leftButton.setTextColor(Color.WHITE);
		leftButton.setGravity(Gravity.CENTER);
		leftButton.setFocusable(true);
		leftButton.setOnClickListener(buttonClickListener);
		LayoutParams leftButtonLayout = new LayoutParams(S.scaleInt(360), S.scaleIntFit(96));
		leftButtonLayout.addRule(ALIGN_PARENT_LEFT);
		leftButtonLayout.addRule(CENTER_VERTICAL);
		// The left button sits 540 units from the left edge and the right button mirrors it from
		// the right, so the 360-wide pair is symmetric about the centre.
		leftButtonLayout.leftMargin = S.scaleIntFit(540);
		buttonLayout.addView(leftButton, leftButtonLayout);
		
		rightButton = new TextView(context);
		rightButton.setBackgroundResource(R.drawable.selector_button);
		rightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, S.scaleFloatFit(46));
		rightButton.setTextColor(Color.WHITE);
		rightButton.setGravity(Gravity.CENTER);
		rightButton.setFocusable(true);
		rightButton.setOnClickListener(buttonClickListener);
		LayoutParams rightButtonLayout = new LayoutParams(S.scaleInt(360),
				S.scaleIntFit(96));
		rightButtonLayout.addRule(CENTER_VERTICAL);
		rightButtonLayout.addRule(ALIGN_PARENT_RIGHT);
		rightButtonLayout.rightMargin = S.scaleIntFit(540);
		buttonLayout.addView(rightButton, rightButtonLayout);
		
		centerButton = new TextView(context);
		centerButton.setBackgroundResource(R.drawable.selector_button);
		centerButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, S.scaleFloatFit(46));
		centerButton.setTextColor(Color.WHITE);
		centerButton.setGravity(Gravity.CENTER);
		centerButton.setFocusable(true);
		centerButton.setOnClickListener(buttonClickListener);
		LayoutParams centerButtonLayout = new LayoutParams(S.scaleInt(360),
				S.scaleIntFit(96));
		// The centre button occupies the middle of the strip; the show methods keep it from being
		// visible together with the pair.
		centerButtonLayout.addRule(CENTER_IN_PARENT);
		buttonLayout.addView(centerButton, centerButtonLayout);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}
	
	public void setContent(String text) {
		contentView.setText(text);
	}
	
	public void setProgress(int progress) {
		progressBar.setProgress(progress);
	}
	
	public void setLeftButton(CharSequence text, OnClickListener l) {
		leftButton.setText(text);
		// Only stored: the button's actual click listener stays the shared one set in the
		// constructor.
		leftClickListener = l;
	}
	
	public void setRightButton(CharSequence text, OnClickListener l) {
		rightButton.setText(text);
		rightClickListener = l;
	}
	
	public void setCenterButton(CharSequence text, OnClickListener l) {
		centerButton.setText(text);
		centerClickListener = l;
	}

	public void setOnDismissListener(DismissCallback l) {
		dismissListener = l;
	}
	
	public final void showNormalButtons() {
		leftButton.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.VISIBLE);
		// Hidden buttons keep their layout space, so switching modes does not move the remaining
		// buttons.
		centerButton.setVisibility(View.INVISIBLE);
		// The buttons are focusable, so focus is moved here to give key navigation a starting
		// point.
		leftButton.requestFocus();
	}
	
	public final void showSingleButton() {
		leftButton.setVisibility(View.INVISIBLE);
		rightButton.setVisibility(View.INVISIBLE);
		centerButton.setVisibility(View.VISIBLE);
		centerButton.requestFocus();
	}
	
	public void setDownloadUrl(String url) {
		// Only stored here; the value is read back through getDownloadUrl.
		downloadUrl = url;
	}
	
	/**
	 * Whenever the dialog becomes visible, focus moves to the left button, or to the center button
	 * when only that one is showing.
	 */
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (visibility == View.VISIBLE)
			(leftButton.getVisibility() == View.VISIBLE ? leftButton : centerButton).requestFocus();
	}

	// Accessors used by the listener helpers
	public static ProgressBar getProgressBar(UpdateDialog dialog) {
		return dialog.progressBar;
	}

	public static TextView getLeftButton(UpdateDialog dialog) {
		return dialog.leftButton;
	}

	public static TextView getRightButton(UpdateDialog dialog) {
		return dialog.rightButton;
	}

	public static TextView getCenterButton(UpdateDialog dialog) {
		return dialog.centerButton;
	}

	public static OnClickListener getLeftClickListener(UpdateDialog dialog) {
		return dialog.leftClickListener;
	}

	public static OnClickListener getRightClickListener(UpdateDialog dialog) {
		return dialog.rightClickListener;
	}

	public static OnClickListener getCenterClickListener(UpdateDialog dialog) {
		return dialog.centerClickListener;
	}

	public static DismissCallback getDismissListener(UpdateDialog dialog) {
		return dialog.dismissListener;
	}

	public static Downloader getDownloader(UpdateDialog dialog) {
		return dialog.downloader;
	}

	public static String getDownloadUrl(UpdateDialog dialog) {
		return dialog.downloadUrl;
	}

	public static ApkDownloadListener getUpdateListener(UpdateDialog dialog) {
		return dialog.updateListener;
	}

	// Resets the progress bar, dismisses the dialog and hands the downloaded file over for installation
	public static void installApk(UpdateDialog dialog, String path) {
		// Resets the bar to zero and hides it so that a later download starts from an empty bar.
		dialog.progressBar.setProgress(0);
		dialog.progressBar.setVisibility(View.INVISIBLE);
		if (dialog.dismissListener != null) {
			dialog.dismissListener.onDismiss();
		}
		// Passes the dialog's own package name and the file path, with null as the last argument.
		ApkInstaller.installApk(dialog.getContext(), dialog.getContext().getPackageName(), path, null);
	}
	
}
