/*
 * Shows one record in a full-screen RecordPanel. The RecordBean parcelable stored under
 * "record_bean" in the launching intent is handed to the panel before the panel becomes the
 * content view, and onResume adds nothing to the base behavior.
 */
package com.calvatix.recitewords;

import android.os.Bundle;

import com.calvatix.recitewords.view.RecordPanel;

import unnamed.RecordBean;

/**
 * 记录详情界面
 */
public class RecordDetailAct extends BaseActivity {
    private RecordPanel panel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecordBean item = getIntent().getParcelableExtra("record_bean");
        panel = new RecordPanel(this);
        panel.setBackgroundResource(R.drawable.main_bg);
        panel.setRecord(item);
        setContentView(panel);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
