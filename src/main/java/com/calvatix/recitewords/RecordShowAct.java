/*
 * Shows three RecordItemView panels side by side on the shared background, each 450 by 420 units
 * and 300 units from the top. The left and right panels are inset 282 from their screen edges and
 * the middle one is centered. Their contents are not set in onCreate; onResume fetches them on
 * every return to the screen.
 */
package com.calvatix.recitewords;

import android.os.Bundle;
import android.widget.RelativeLayout;

import unnamed.RecordItemView;
import unnamed.RewardProvider;
import unnamed.ScreenScaler;

/**
 * 记录展示界面
 */
public class RecordShowAct extends BaseActivity {
    private RecordItemView leftPanel;
    private RecordItemView centerPanel;
    private RecordItemView rightPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenScaler scaler = ScreenScaler.DEFAULT;
        RelativeLayout root = new RelativeLayout(this);
        root.setBackgroundResource(R.drawable.main_bg);
        setContentView(root);

        leftPanel = new RecordItemView(this, this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(scaler.scaleX(450), scaler.scaleY(420));
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.leftMargin = scaler.scaleX(282);
        lp.topMargin = scaler.scaleY(300);
        root.addView(leftPanel, lp);

        centerPanel = new RecordItemView(this, this);
        lp = new RelativeLayout.LayoutParams(scaler.scaleX(450), scaler.scaleY(420));
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.topMargin = scaler.scaleY(300);
        root.addView(centerPanel, lp);

        rightPanel = new RecordItemView(this, this);
        lp = new RelativeLayout.LayoutParams(scaler.scaleX(450), scaler.scaleY(420));
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = scaler.scaleX(282);
        lp.topMargin = scaler.scaleY(300);
        root.addView(rightPanel, lp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reward slots 1, 2 and 3 fill the left, center and right panels; reloading them here
        // means rewards changed on other screens show up when the user comes back.
        leftPanel.setItem(RewardProvider.getCurrentReward(1));
        centerPanel.setItem(RewardProvider.getCurrentReward(2));
        rightPanel.setItem(RewardProvider.getCurrentReward(3));
    }
}
