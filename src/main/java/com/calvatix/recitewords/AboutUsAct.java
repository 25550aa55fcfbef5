/*
 * Builds the about screen entirely in code, with no layout file. A root with the shared background
 * holds a translucent panel anchored bottom-center. The panel stacks a title, a divider, an intro
 * paragraph, a QR image on a white backing and two centered caption lines. Every child is pinned
 * to the panel top and placed only by its topMargin, so moving or resizing one item means shifting
 * the margins of those below it.
 */
package com.calvatix.recitewords;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.ScreenScaler;

/**
 * 关于界面，直接初始化视图，不加载配置文件。
 */
public class AboutUsAct extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenScaler scaler = ScreenScaler.DEFAULT;
        RelativeLayout root = new RelativeLayout(this);
        root.setBackgroundResource(R.drawable.main_bg);
        setContentView(root);

        RelativeLayout mainLayout = new RelativeLayout(this);
        // Alpha 0x33 on black is about a fifth opaque, so the main background still shows through
        // the panel.
        mainLayout.setBackgroundColor(0x33000000);
        // The panel is 1200 by 990 in scaler units, centered across and flush with the bottom; all
        // child margins below are measured from its top edge.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(scaler.scaleX(1200), scaler.scaleY(990));
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.addView(mainLayout, lp);

        // 关于我们
        TextView tv = new TextView(this);
        // COMPLEX_UNIT_PX makes the scaled value a raw pixel size, so the text follows the scaler
        // rather than the system font scale.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleY(40.0F));
        tv.setShadowLayer(scaler.scaleX(4.0F), 0, scaler.scaleX(4.0F), 0x26000000);
        tv.setTextColor(0xffffffff);
        tv.setGravity(Gravity.CENTER);
        tv.setText("关于我们");
        tv.getPaint().setFakeBoldText(true);
        // A height of 100 equals the divider's topMargin, so the 2-unit divider sits directly
        // under the title.
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scaler.scaleY(100));
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mainLayout.addView(tv, lp);

        // 分隔线
        View split = new View(this);
        split.setBackgroundColor(0x33FFFFFF);
        lp = new RelativeLayout.LayoutParams(scaler.scaleX(930), scaler.scaleY(2));
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.topMargin = scaler.scaleY(100);
        mainLayout.addView(split, lp);

        // 简介
        tv = new TextView(this);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleY(30.0F));
        tv.setShadowLayer(scaler.scaleX(4.0F), 0, scaler.scaleX(4.0F), 0x26000000);
        tv.setTextColor(0xffffffff);
        tv.setGravity(Gravity.LEFT);
        tv.setLineSpacing(scaler.scaleX(20.0F), 1);
        tv.setText("海豚英语，电视上第一款采用结合利用高效记忆法的智能词汇复习方式，配合数万条例句，涵盖各类真实场景，助你全方位掌握单词的词义和用法，让你彻底摆脱边背边忘的情况。");
        // WRAP_CONTENT height lets the paragraph grow downward from 150; the QR image starts at
        // 365, leaving 215 units before the two would overlap.
        lp = new RelativeLayout.LayoutParams(scaler.scaleX(1030), ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.topMargin = scaler.scaleY(150);
        mainLayout.addView(tv, lp);

        // 扫描二维码
        ImageView iv = new ImageView(this);
        iv.setImageResource(R.drawable.qq_qr);
        // FIT_XY stretches the drawable to the 330 by 330 box whatever its aspect ratio, and the
        // white background fills any transparent pixels.
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setBackgroundColor(0xFFFFFFFF);
        lp = new RelativeLayout.LayoutParams(scaler.scaleX(330), scaler.scaleY(330));
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.topMargin = scaler.scaleY(365);
        mainLayout.addView(iv, lp);

        // 提示
        tv = new TextView(this);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleY(34.0F));
        tv.setShadowLayer(scaler.scaleX(4.0F), 0, scaler.scaleX(4.0F), 0x26000000);
        tv.setTextColor(0xffffffff);
        tv.setGravity(Gravity.CENTER);
        tv.setText("扫描二维码加入QQ群");
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The captions start at 755, after the QR image ends at 365 + 330 = 695, and the second
        // line follows 60 units lower at 815.
        lp.topMargin = scaler.scaleY(755);
        mainLayout.addView(tv, lp);

        // 群号
        tv = new TextView(this);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleY(34.0F));
        tv.setShadowLayer(scaler.scaleX(4.0F), 0, scaler.scaleX(4.0F), 0x26000000);
        tv.setTextColor(0xffffffff);
        tv.setGravity(Gravity.CENTER);
        tv.setText("官方QQ群：123456789");
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.topMargin = scaler.scaleY(815);
        mainLayout.addView(tv, lp);
    }
}
