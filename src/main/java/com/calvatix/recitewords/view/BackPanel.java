/*
 * Builds a dimmed panel that shows study progress and offers two choices, 继续学习 and 退出. The
 * constructor stacks, from the top, a framing image, a ProgressView, a message line and a darker
 * strip holding both buttons, all sized through ScreenScaler.DEFAULT. setData turns word counts
 * into percentages for the progress view and writes how many new words were learned. setVisibility
 * moves focus to the continue button whenever the panel becomes visible. Both buttons share one
 * BackPanelClickListener, and the listener set through setOnSelectListener is handed out by the
 * static getters, as are the buttons.
 */
package com.calvatix.recitewords.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.BackPanelClickListener;
import unnamed.BackPanelListener;
import unnamed.ProgressView;
import unnamed.ScreenScaler;

public class BackPanel extends RelativeLayout {
    /** "继续学习" */
    private TextView         continueButton;
    /** "退出" */
    private TextView         exitButton;
    /** 文本信息 */
    private TextView messageView;
    /** 进度条 */
    private ProgressView     progressView;
    
    /** 按钮监听器 */
    private View.OnClickListener clickListener = new BackPanelClickListener(this);
    /** 选择事件监听器 */
    private BackPanelListener selectListener = null;
    
    /** 获得"继续学习"按钮 */
    public static TextView getContinueButton(BackPanel panel) {
        // These static accessors return private fields to any code holding a panel reference,
        // without checks.
        return panel.continueButton;
    }

    /** 获得"退出"按钮 */
    public static TextView getExitButton(BackPanel panel) {
        return panel.exitButton;
    }
    
    public BackPanel(Context context) {
        super(context);

        // ARGB black at alpha 0x64 (100 of 255, about 39%) dims whatever lies behind the panel.
        this.setBackgroundColor(0x64000000);
        
        final ScreenScaler scaler = ScreenScaler.DEFAULT;
        
        // 缩放框
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(2130837505);
        // The children are placed by top margin alone, in design units: image at 120, progress bar
        // at 384, message at 550 and button strip at 750.
        LayoutParams layoutParams = new LayoutParams(scaler.scaleInt(1000), scaler.scaleIntFit(240));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = ScreenScaler.DEFAULT.scaleIntFit(120);
        this.addView(imageView, layoutParams);
        
        // 进度条
        this.progressView = new ProgressView(context);
        // This size matches the 1266 x 134 layout params given below. The 1200 x 36 inner size
        // leaves room around the track for the thumb and end icons.
        this.progressView.setSize(scaler.scaleInt(1266), scaler.scaleIntFit(134));
        // 背景 , color( 0, 0, 0, 0.3);
        this.progressView.setTrackDrawable(new ColorDrawable(0x4C000000));
        // 已完成 #29DC58
        this.progressView.setFillDrawable(new ColorDrawable(0xFF29DC58));
        this.progressView.setFillEndDrawable(this.progressView.getResources().getDrawable(2130837509));
        this.progressView.setInnerSize(scaler.scaleInt(1200), scaler.scaleIntFit(36));
        this.progressView.setMarkerDrawable(this.progressView.getResources().getDrawable(2130837531));
        this.progressView.setMarkerSize(scaler.scaleInt(6), scaler.scaleIntFit(50));
        this.progressView.setThumbDrawable(this.progressView.getResources().getDrawable(2130837514));
        this.progressView.setThumbSize(scaler.scaleInt(66), scaler.scaleIntFit(66));
        this.progressView.setEndDrawable(this.progressView.getResources().getDrawable(2130837507), this.progressView.getResources().getDrawable(2130837506));
        this.progressView.setEndSize(scaler.scaleInt(66), scaler.scaleIntFit(66));
        
        layoutParams = new LayoutParams(scaler.scaleInt(1266), scaler.scaleIntFit(134));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = ScreenScaler.DEFAULT.scaleIntFit(384);
        this.addView(this.progressView, layoutParams);
        
        // 学习信息呈现
        messageView = new TextView(context);
        // Size is in raw pixels, so the already-scaled value is used as is and is not converted
        // again by screen density.
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleFloatFit(42));
        messageView.setTextColor(0xFFFFFFFF);
        // Soft shadow with radius 4 and offset 4 straight down, in black at alpha 0x26.
        messageView.setShadowLayer(scaler.scaleFloat(4), 0, scaler.scaleFloat(4), 0x26000000);
        // 居中
        messageView.setGravity(Gravity.CENTER);
        // 对齐父容器中央，和上边距
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = ScreenScaler.DEFAULT.scaleIntFit(550);
        this.addView(messageView, layoutParams);
        
        
        // The strip spans the full width and is 210 tall. Both buttons are centered vertically
        // inside it, so they move with its top margin.
        RelativeLayout container = new RelativeLayout(context);
        container.setBackgroundColor(0x64000000);
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, scaler.scaleIntFit(210));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.topMargin = scaler.scaleIntFit(750);
        this.addView(container, layoutParams);
        
        // “继续学习”
        this.continueButton = new TextView(context);
        this.continueButton.setBackgroundResource(2130837532);
        this.continueButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleFloatFit(46));
        this.continueButton.setTextColor(0xFFFFFFFF);
        this.continueButton.setText("继续学习");
        this.continueButton.setGravity(Gravity.CENTER);
        // Focusable so key navigation and requestFocus in setVisibility can land on it.
        this.continueButton.setFocusable(true);
        this.continueButton.setOnClickListener(this.clickListener);
        layoutParams = new LayoutParams(scaler.scaleInt(360), scaler.scaleIntFit(96));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The 540 side margins mirror each other. The continue button sits 540 from the left and
        // the exit button 540 from the right, each 360 wide.
        layoutParams.leftMargin = scaler.scaleIntFit(540);
        container.addView(this.continueButton, layoutParams);
        
        
        // “退出”
        this.exitButton = new TextView(context);
        this.exitButton.setBackgroundResource(2130837532);
        this.exitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleFloatFit(46));
        this.exitButton.setTextColor(0xFFFFFFFF);
        this.exitButton.setText("退出");
        this.exitButton.setGravity(Gravity.CENTER);
        this.exitButton.setFocusable(true);
        this.exitButton.setOnClickListener(this.clickListener);
        layoutParams = new LayoutParams(scaler.scaleInt(360), scaler.scaleIntFit(96));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.rightMargin = scaler.scaleIntFit(540);
        container.addView(this.exitButton, layoutParams);
    }
    
    /** 设置学习进度 */
    public void setData(int old, int repeat, int total) {
        // 计算百分比
        int percentA = old * 100 / total;
        // The percentages use integer division, so total must be nonzero. Example: old 30, repeat
        // 50, total 200 gives percentA 15 and percentB 25.
        int percentB = repeat * 100 / total;
        // percentB is kept within 1..100, so the filled part is never empty or overfull.
        if(percentB == 0) {
            percentB = 1;
        }
        if(percentB > 100) {
            percentB = 100;
        }
        // percentA stays strictly below percentB. Example: old = repeat = total = 100 gives 100
        // and 100, which become 99 and 100; percentB 1 with percentA 0 is left unchanged.
        if(percentA >= percentB) {
            percentA = percentB - 1;
        }
        
        // 修改数据, 更新，播放动画
        this.progressView.setData(percentB, percentA);
        
        // 显示学习信息
        String str = "这次新学了" + (repeat - old) + "个新单词！";
        // The count shown is repeat minus old. With old 30 and repeat 50 the text reads
        // 这次新学了20个新单词！.
        messageView.setText(str);
    }
    
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        
        // Focus goes to the continue button each time the panel is shown, so keys act on it first.
        if(visibility == View.VISIBLE) {
            this.continueButton.requestFocus();
        }
    }

    /** 获得事件 */
    public static BackPanelListener getSelectListener(BackPanel panel) {
        return panel.selectListener;
    }

    /**
     * 设置事件
     * @param listener 事件实例
     */
    public void setOnSelectListener(BackPanelListener listener) {
        // Null is accepted here; the panel itself never calls the listener.
        this.selectListener = listener;
    }
}
