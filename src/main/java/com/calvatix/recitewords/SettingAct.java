/*
 * Settings menu with three focusable buttons that share one SettingClickListener, plus an update
 * dialog and a loading overlay. The mask and loading indicator live inside menuLayout, so hiding
 * the menu hides them too. The UpdateDialog is a sibling on the root that starts GONE.
 * showUpdateDialog and showMenu swap which of the two is visible, and back or escape while the
 * dialog shows returns to the menu instead of leaving the screen.
 */
package com.calvatix.recitewords;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvatix.recitewords.view.LoadingView;
import com.calvatix.recitewords.view.MaskLayerView;
import com.calvatix.recitewords.view.UpdateDialog;

import unnamed.ScreenScaler;
import unnamed.SettingClickListener;
import unnamed.SettingUpdateCallback;
import unnamed.UpdateChecker;
import unnamed.UpdateDialogHost;

/**
 * 设置界面
 */
public class SettingAct extends BaseActivity {
    private RelativeLayout menuLayout;
    private TextView libManagerButton;
    private TextView checkUpdateButton;
    private TextView aboutButton;
    private MaskLayerView maskLayer;
    private LoadingView loadingView;
    private UpdateDialog updateDialog;

    /**
     * These accessors return null before onCreate, because the views are created there while the
     * listeners holding this activity are built earlier during field initialization.
     */
    public static UpdateDialog getUpdateDialog(SettingAct activity) {
        return activity.updateDialog;
    }

    public static TextView getLibManagerButton(SettingAct activity) {
        return activity.libManagerButton;
    }

    public static TextView getCheckUpdateButton(SettingAct activity) {
        return activity.checkUpdateButton;
    }

    public static TextView getAboutButton(SettingAct activity) {
        return activity.aboutButton;
    }

    public static void setUpdateChecker(SettingAct activity, UpdateChecker checker) {
        activity.updateChecker = checker;
    }

    public static UpdateChecker getUpdateChecker(SettingAct activity) {
        return activity.updateChecker;
    }

    /**
     * Starts null and is set only from outside through setUpdateChecker.
     */
    private UpdateChecker updateChecker;
    private View.OnClickListener clickListener = new SettingClickListener(this);
    private UpdateDialogHost updateListener = new SettingUpdateCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ScreenScaler scaler = ScreenScaler.DEFAULT;

        RelativeLayout root = new RelativeLayout(this);
        root.setBackgroundResource(R.drawable.main_bg);
        setContentView(root);

        menuLayout = new RelativeLayout(this);
        root.addView(menuLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        libManagerButton = new TextView(this);
        libManagerButton.setBackgroundResource(R.drawable.button_bg);
        libManagerButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleY(46.0F));
        libManagerButton.setTextColor(0xffffffff);
        libManagerButton.setText("词库管理");
        libManagerButton.setGravity(Gravity.CENTER);
        // All three buttons register the same listener object, which receives the clicked view and
        // has to tell the buttons apart itself; setFocusable lets key navigation reach a plain
        // TextView.
        libManagerButton.setFocusable(true);
        libManagerButton.setOnClickListener(clickListener);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                scaler.scaleX(600),
                scaler.scaleY(90)
        );
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The buttons are 90 units tall at tops 250, 400 and 550, which leaves a 60-unit gap
        // between each pair.
        lp.topMargin = scaler.scaleY(250);
        menuLayout.addView(libManagerButton, lp);

        checkUpdateButton = new TextView(this);
        checkUpdateButton.setBackgroundResource(R.drawable.button_bg);
        checkUpdateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleY(46.0F));
        checkUpdateButton.setTextColor(0xffffffff);
        checkUpdateButton.setText("检查更新");
        checkUpdateButton.setGravity(Gravity.CENTER);
        checkUpdateButton.setFocusable(true);
        checkUpdateButton.setOnClickListener(clickListener);
        lp = new RelativeLayout.LayoutParams(
                scaler.scaleX(600),
                scaler.scaleY(90)
        );
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.topMargin = scaler.scaleY(400);
        menuLayout.addView(checkUpdateButton, lp);

        aboutButton = new TextView(this);
        aboutButton.setBackgroundResource(R.drawable.button_bg);
        aboutButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleY(46.0F));
        aboutButton.setTextColor(0xffffffff);
        aboutButton.setText("关于");
        aboutButton.setGravity(Gravity.CENTER);
        aboutButton.setFocusable(true);
        aboutButton.setOnClickListener(clickListener);
        lp = new RelativeLayout.LayoutParams(
                scaler.scaleX(600),
                scaler.scaleY(90)
        );
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.topMargin = scaler.scaleY(550);
        menuLayout.addView(aboutButton, lp);

        maskLayer = new MaskLayerView(this);
        // Added after the buttons, so the mask and loading indicator draw above them within
        // menuLayout.
        menuLayout.addView(maskLayer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        loadingView = new LoadingView(this);
        lp = new RelativeLayout.LayoutParams(
                ScreenScaler.DEFAULT.scaleX(190),
                ScreenScaler.DEFAULT.scaleY(40)
        );
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        menuLayout.addView(loadingView, lp);

        updateDialog = new UpdateDialog(this);
        updateDialog.setVisibility(View.GONE);
        // Added to root after menuLayout, so the dialog draws above the menu and fills the whole
        // screen when shown.
        root.addView(updateDialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static void showLoading(SettingAct activity) {
        // fade(false) with a VISIBLE loading view is the counterpart of hideLoading's fade(true)
        // and GONE, so the two calls are meant to be used as a pair.
        activity.maskLayer.fade(false);
        activity.loadingView.setVisibility(View.VISIBLE);
    }

    public static void hideLoading(SettingAct activity) {
        activity.maskLayer.fade(true);
        activity.loadingView.setVisibility(View.GONE);
    }

    public static void showUpdateDialog(SettingAct activity) {
        activity.updateDialog.setVisibility(View.VISIBLE);
        // INVISIBLE hides the menu without removing its layout, and the mask and loading view
        // inside it disappear along with it.
        activity.menuLayout.setVisibility(View.INVISIBLE);
    }

    public static void showMenu(SettingAct activity) {
        activity.showMenu();
    }

    private void showMenu() {
        menuLayout.setVisibility(View.VISIBLE);
        updateDialog.setVisibility(View.GONE);
        // Focus lands on checkUpdateButton each time the menu returns, whichever button was used
        // before.
        checkUpdateButton.requestFocus();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN calls showMenu, so one press switches back once, and returning true
        // keeps that event away from the default handling.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) &&
                updateDialog.getVisibility() == View.VISIBLE) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                showMenu();
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Hands out the SettingUpdateCallback built with this activity, typed as UpdateDialogHost.
     */
    public static UpdateDialogHost getUpdateListener(SettingAct activity) {
        return activity.updateListener;
    }
}
