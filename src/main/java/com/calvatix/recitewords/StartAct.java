/*
 * Builds the start screen entirely in code: a logo with its title, a random English proverb paired
 * with a Chinese line, three menu buttons, a version label, and a hidden update dialog layered on
 * top. On the first resume after creation it hides that content, detaches the button click
 * handlers, fades in the logo group and starts an update check. The public static helpers below
 * each start one later animation step, and each step has its own listener object. Two flags are
 * shared with code outside the class. `animating` marks the intro as running, and `pendingDismiss`
 * records a request to show the update dialog that arrived during the intro. While the dialog is
 * visible, back or escape closes it.
 */
package com.calvatix.recitewords;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvatix.recitewords.view.UpdateDialog;

import java.util.Random;

import unnamed.ApkInstaller;
import unnamed.CourseApi;
import unnamed.NtpClock;
import unnamed.Proverbs;
import unnamed.ScreenScaler;
import unnamed.StartAnimEndListener;
import unnamed.StartClickListener;
import unnamed.StartFadeInListener;
import unnamed.StartHideListener;
import unnamed.StartMenuListener;
import unnamed.StartUpdateCallback;
import unnamed.UpdateChecker;
import unnamed.UpdateDialogHost;
import unnamed.UsageTracker;
import unnamed.WordDatabaseHelper;
import unnamed.WordFadeListener;

public class StartAct extends BaseActivity
{
	/**
	 * Set in onCreate and cleared in the first onResume, so the intro runs once per creation of
	 * the activity. It does not run again when the screen is only resumed, for example after
	 * coming back from another screen.
	 */
	private boolean started = false;
	/**
	 * True from the start of the intro until resetAnimating is called. While it is true,
	 * handleUpdateDismiss only records the request instead of showing the dialog.
	 */
	private boolean animating = false;
	/**
	 * Set when handleUpdateDismiss is called while the intro runs. It is cleared when the dialog
	 * is shown and again at the end of each intro start in onResume.
	 */
	private boolean pendingDismiss = false;

	private RelativeLayout     logoLayout;
	private RelativeLayout     logoGroup;
	private TextView           titleView;
	private RelativeLayout     wordLayout;
	private TextView           wordView;
	private TextView           phoneticView;
	private RelativeLayout     buttonLayout;
	private TextView           startButton;
	private TextView           achievementsButton;
	private TextView           settingsButton;
	private UpdateDialog       updateDialog;
	private UpdateChecker      updateChecker;

	/**
	 * Created once and handed out by getClickListener, because onResume detaches it from the
	 * buttons for the duration of the intro.
	 */
	private View.OnClickListener clickListener = new StartClickListener(this);

	private UpdateDialogHost updateCallback = new StartUpdateCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		started = true;
		// Sizes below are in unscaled units converted through this scaler. In this method the Fit
		// variants give heights, vertical margins and text sizes; the plain ones give widths,
		// horizontal margins and shadows.
		ScreenScaler scale = ScreenScaler.DEFAULT;

		// Create layout
		RelativeLayout root = new RelativeLayout(this);
		root.setBackgroundResource(R.drawable.main_bg);
		setContentView(root);

		// Main content group
		logoLayout = new RelativeLayout(this);
		// Holds the logo group, proverb area, menu and version label. Hiding this single view in
		// handleUpdateDismiss hides all main content while the update dialog shows.
		root.addView(logoLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// Logo group (logo + title)
		logoGroup = new RelativeLayout(this);
		RelativeLayout.LayoutParams logoGroupParams = new RelativeLayout.LayoutParams(
				scale.scaleInt(400), scale.scaleIntFit(400));
		logoGroupParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		logoGroupParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		logoGroupParams.topMargin = scale.scaleIntFit(360);
		logoLayout.addView(logoGroup, logoGroupParams);

		// Logo image
		ImageView logo = new ImageView(this);
		// The title below is placed with a BELOW rule that refers to this id. It only has to be
		// unique among logoGroup's children.
		logo.setId(10001);
		logo.setScaleType(ImageView.ScaleType.FIT_XY);
		logo.setImageResource(R.drawable.logo);
		RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
				scale.scaleInt(300), scale.scaleIntFit(300));
		logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		logoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		logoGroup.addView(logo, logoParams);

		// Title
		titleView = new TextView(this);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale.scaleFloatFit(54));
		titleView.setText("海豚英语");
		titleView.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.BELOW, 10001);
		titleParams.topMargin = scale.scaleIntFit(20);
		logoGroup.addView(titleView, titleParams);

		// Word area
		wordLayout = new RelativeLayout(this);
		// Its top at 480 lies inside the logo group's range of 360 to 760 (unscaled). After
		// slideLogoUp moves that group up by 200, the logo image spans 160 to 460, which is above
		// this area.
		RelativeLayout.LayoutParams wordLayoutParams = new RelativeLayout.LayoutParams(
				scale.scaleInt(1100), scale.scaleIntFit(130));
		wordLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		wordLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		wordLayoutParams.topMargin = scale.scaleIntFit(480);
		logoLayout.addView(wordLayout, wordLayoutParams);

		wordView = new TextView(this);
		wordView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale.scaleFloatFit(34));
		wordView.setTextColor(Color.WHITE);
		wordView.setGravity(Gravity.CENTER);
		// The colour 0x26000000 is black with alpha 0x26 (38 of 255, about 15%). The shadow is
		// shifted down by the same scaled amount as its radius.
		wordView.setShadowLayer(scale.scaleFloat(4), 0, scale.scaleFloat(4), 0x26000000);
		// Typeface.createFromAsset throws a RuntimeException if this font file is missing from the
		// assets.
		wordView.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/Courier-Oblique.ttf"));
		// A single line with an end ellipsis keeps a long proverb inside the 130-unit-tall area
		// instead of wrapping.
		wordView.setSingleLine(true);
		wordView.setEllipsize(TextUtils.TruncateAt.END);
		wordLayout.addView(wordView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		phoneticView = new TextView(this);
		phoneticView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale.scaleFloatFit(34));
		phoneticView.setTextColor(Color.WHITE);
		phoneticView.setGravity(Gravity.CENTER);
		phoneticView.setShadowLayer(scale.scaleFloat(4), 0, scale.scaleFloat(4), 0x26000000);
		phoneticView.setSingleLine(true);
		phoneticView.setEllipsize(TextUtils.TruncateAt.END);
		// A negative skew slants the glyphs to the right, giving an italic look without an italic
		// font.
		phoneticView.getPaint().setTextSkewX(-0.25f);
		RelativeLayout.LayoutParams phoneticParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		phoneticParams.topMargin = scale.scaleIntFit(80);
		wordLayout.addView(phoneticView, phoneticParams);

		// Main menu
		buttonLayout = new RelativeLayout(this);
		// Fills logoLayout so each button is placed by its own top margin, and the whole menu can
		// be hidden or faded as one view.
		logoLayout.addView(buttonLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// Start study button
		startButton = new TextView(this);
		startButton.setBackgroundResource(R.drawable.main_menu_bg);
		startButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale.scaleFloatFit(46));
		startButton.setTextColor(Color.WHITE);
		startButton.setText("开始学习");
		startButton.setGravity(Gravity.CENTER);
		// Focusable so key navigation can reach it; restoreMainContent returns focus to this
		// button.
		startButton.setFocusable(true);
		RelativeLayout.LayoutParams startParams = new RelativeLayout.LayoutParams(
				scale.scaleInt(600), scale.scaleIntFit(90));
		startParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		startParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The buttons start at 655, 775 and 895. Each is 90 tall, so a 30-unit gap separates
		// neighbours, for example 655 + 90 = 745 against 775.
		startParams.topMargin = scale.scaleIntFit(655);
		buttonLayout.addView(startButton, startParams);

		// Achievements button
		achievementsButton = new TextView(this);
		achievementsButton.setBackgroundResource(R.drawable.main_menu_bg);
		achievementsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale.scaleFloatFit(46));
		achievementsButton.setTextColor(Color.WHITE);
		achievementsButton.setText("成就清单");
		achievementsButton.setGravity(Gravity.CENTER);
		achievementsButton.setFocusable(true);
		RelativeLayout.LayoutParams achievementsParams = new RelativeLayout.LayoutParams(
				scale.scaleInt(600), scale.scaleIntFit(90));
		achievementsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		achievementsParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		achievementsParams.topMargin = scale.scaleIntFit(775);
		buttonLayout.addView(achievementsButton, achievementsParams);

		// Settings button
		settingsButton = new TextView(this);
		settingsButton.setBackgroundResource(R.drawable.main_menu_bg);
		settingsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale.scaleFloatFit(46));
		settingsButton.setTextColor(Color.WHITE);
		settingsButton.setText("设置");
		settingsButton.setGravity(Gravity.CENTER);
		settingsButton.setFocusable(true);
		RelativeLayout.LayoutParams settingsParams = new RelativeLayout.LayoutParams(
				scale.scaleInt(600), scale.scaleIntFit(90));
		settingsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		settingsParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		settingsParams.topMargin = scale.scaleIntFit(895);
		buttonLayout.addView(settingsButton, settingsParams);

		// Version text
		TextView versionText = new TextView(this);
		versionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale.scaleFloatFit(32));
		versionText.setTextColor(Color.WHITE);
		versionText.setText("v" + ApkInstaller.getVersionName(this));
		RelativeLayout.LayoutParams versionParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		versionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		versionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		versionParams.rightMargin = scale.scaleInt(30);
		versionParams.bottomMargin = scale.scaleIntFit(30);
		logoLayout.addView(versionText, versionParams);

		// Update dialog (initially hidden)
		updateDialog = new UpdateDialog(this);
		updateDialog.setVisibility(View.GONE);
		// Added to root after logoLayout, so when visible it draws above the main content. GONE
		// keeps it out of layout until handleUpdateDismiss shows it.
		root.addView(updateDialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// Pre-load data
		WordDatabaseHelper.getInstance(this);
		CourseApi.getInstance().loadCourses(this);

		// Random proverb
		int index = new Random().nextInt(Proverbs.countEnglishProverbs());
		wordView.setText(Proverbs.englishProverbs[index]);
		phoneticView.setText(Proverbs.chineseProverbs[index]);

		NtpClock.sync(null);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (started) {
			// Marks the intro as running, so an update dialog request arriving from now on is
			// deferred by handleUpdateDismiss.
			animating = true;

			// Prepare initial state for animation
			titleView.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps each view's space in the layout, so positions do
			// not shift when the views appear.
			logoGroup.setVisibility(View.INVISIBLE);
			wordLayout.setVisibility(View.INVISIBLE);
			buttonLayout.setVisibility(View.INVISIBLE);
			// Removing the handlers makes the buttons do nothing during the intro.
			// getClickListener hands out the shared listener so it can be attached again.
			startButton.setOnClickListener(null);
			achievementsButton.setOnClickListener(null);
			settingsButton.setOnClickListener(null);

			// Start logo fade-in animation
			Animator logoFadeIn = ObjectAnimator.ofFloat(logoGroup, "alpha", 0f, 1f);
			logoFadeIn.setDuration(1500);
			logoFadeIn.addListener(new StartFadeInListener(this));
			logoFadeIn.start();

			started = false;

			// Check for app updates
			if (updateChecker == null) {
				updateChecker = new UpdateChecker(this);
			}
			updateChecker.checkUpdate(true, updateCallback);
			// Cleared at the end of every intro start, after the check has been issued.
			pendingDismiss = false;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// While the update dialog is shown, back and escape close it instead of leaving the activity.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE)
				&& updateDialog.getVisibility() == View.VISIBLE) {
			// Only the key-down closes the dialog, but both down and up return true. One press
			// therefore restores the content once, and neither event reaches the default back
			// handling.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				restoreMainContent();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onBackPressed() {
		// Usage is reported before the default back handling runs, which may finish the activity.
		UsageTracker.getInstance().reportAndReset();
		super.onBackPressed();
	}

	// ---- Methods used by listener classes ----

	public static void slideLogoUp(StartAct activity) {
		// Moves the logo group up from its laid-out position by 200 unscaled units over 0.7
		// seconds.
		Animator logoSlideUp = ObjectAnimator.ofFloat(
				activity.logoGroup, "translationY", 0f,
				ScreenScaler.DEFAULT.scaleFloat(-200));
		logoSlideUp.setDuration(700);
		logoSlideUp.addListener(new StartAnimEndListener(activity));
		logoSlideUp.start();
	}

	public static void fadeTitleOut(StartAct activity) {
		// Fades the title from full to zero alpha in 0.2 seconds. Changing alpha alone leaves the
		// view's visibility unchanged.
		Animator titleFadeOut = ObjectAnimator.ofFloat(activity.titleView, "alpha", 1f, 0f);
		titleFadeOut.setDuration(200);
		titleFadeOut.addListener(new StartHideListener(activity));
		titleFadeOut.start();
	}

	public static void fadeInWords(StartAct activity) {
		// The word area fades in over 0.5 s. The menu fade starts 0.2 s later and ends at 0.7 s,
		// so the menu appears just after the proverb. Each animator has its own listener.
		Animator wordFadeIn = ObjectAnimator.ofFloat(activity.wordLayout, "alpha", 0f, 1f);
		wordFadeIn.setDuration(500);
		wordFadeIn.addListener(new WordFadeListener(activity));
		wordFadeIn.start();

		Animator menuFadeIn = ObjectAnimator.ofFloat(activity.buttonLayout, "alpha", 0f, 1f);
		menuFadeIn.setStartDelay(200);
		menuFadeIn.setDuration(500);
		menuFadeIn.addListener(new StartMenuListener(activity));
		menuFadeIn.start();
	}

	public static void handleUpdateDismiss(StartAct activity) {
		// With no intro running, the dialog is shown at once and the main content is hidden.
		// During the intro only pendingDismiss is set, which isPendingDismiss lets outside code
		// read.
		if (!activity.animating) {
			activity.pendingDismiss = false;
			activity.updateDialog.setVisibility(View.VISIBLE);
			activity.logoLayout.setVisibility(View.INVISIBLE);
		} else {
			activity.pendingDismiss = true;
		}
	}

	/**
	 * Gives code outside the class access to the private restoreMainContent.
	 */
	public static void restoreMainContentStatic(StartAct activity) {
		activity.restoreMainContent();
	}

	/**
	 * Reverses handleUpdateDismiss: main content back, dialog removed from the layout, focus back
	 * on the start button.
	 */
	private void restoreMainContent() {
		logoLayout.setVisibility(View.VISIBLE);
		updateDialog.setVisibility(View.GONE);
		startButton.requestFocus();
	}

	public static View.OnClickListener getClickListener(StartAct activity) {
		return activity.clickListener;
	}

	// ---- Getters for listener classes ----

	public static UpdateDialog getUpdateDialog(StartAct a) { return a.updateDialog; }
	public static RelativeLayout getLogoGroup(StartAct a) { return a.logoGroup; }
	public static TextView getTitleView(StartAct a) { return a.titleView; }
	public static RelativeLayout getWordLayout(StartAct a) { return a.wordLayout; }
	public static RelativeLayout getButtonLayout(StartAct a) { return a.buttonLayout; }
	public static TextView getStartButton(StartAct a) { return a.startButton; }
	public static TextView getAchievementsButton(StartAct a) { return a.achievementsButton; }
	public static TextView getSettingsButton(StartAct a) { return a.settingsButton; }
	// Always clears the flag; the argument is not used
	public static void resetAnimating(StartAct a, boolean v) { a.animating = false; }
	/**
	 * Lets outside code check whether a dialog request arrived while the intro was running.
	 */
	public static boolean isPendingDismiss(StartAct a) { return a.pendingDismiss; }
}
