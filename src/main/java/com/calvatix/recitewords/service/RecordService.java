/*
 * Shows one achievement card as a system overlay window that takes neither focus nor touches.
 * showRecord creates the RecordView on the first call and reuses it on later calls. Each call
 * refills the icon, replays the entry animation, restarts a single five-second dismissTask on the
 * service's handler and logs an analytics event. hideRecord removes the view and clears the
 * reference, so the next showRecord adds it again. onDestroy cancels any pending task before
 * hiding.
 */
package com.calvatix.recitewords.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;

import com.calvatix.recitewords.view.RecordView;

import java.util.HashMap;
import java.util.Map;

import unnamed.RecordBean;
import unnamed.RecordServiceBinder;
import unnamed.RecordServiceTask;
import unnamed.ScreenScaler;
import unnamed.Analytics;

public class RecordService extends Service {
    /** 成就表现控件 */
    private RecordView recordView = null;
    
    /** 主线程消息处理器 */
    private Handler handler = new Handler();
    /** 隐藏成就的任务 */
    private Runnable dismissTask = new RecordServiceTask(this);

    @Override
    public IBinder onBind(Intent intent) {
        // A new binder wrapping this service is returned on every bind.
        return new RecordServiceBinder(this);
    }

    /** 呈现成就 */
    public final void showRecord(RecordBean bean) {
        // 获得窗口管理器
        final WindowManager windowMgr = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.TOP | Gravity.LEFT;
        // These flags keep the overlay from taking focus or touch events, so input reaches
        // whatever lies beneath it, and let it extend past the normal screen bounds.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                     | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                     | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        
        // Width goes through scaleInt, while height and y go through scaleIntFit. With TOP|LEFT
        // gravity, y is measured from the top edge and x stays 0.
        params.width  = ScreenScaler.DEFAULT.scaleInt(390);
        params.height = ScreenScaler.DEFAULT.scaleIntFit(108);
        params.y      = ScreenScaler.DEFAULT.scaleIntFit(72);
        params.windowAnimations = 2131230721;
        
        // At most one card exists: a call while it is shown updates the existing window instead of
        // adding a second one.
        if(this.recordView == null) {
            // 新建成就
            this.recordView = new RecordView(this);
            this.recordView.setIconResource(bean);
            this.recordView.playEnterAnimation();
            
            // 添加
            windowMgr.addView(this.recordView, params);
            
        } else {
            // 更新成就
            this.recordView.setIconResource(bean);
            this.recordView.playEnterAnimation();
            
            // 更新
            windowMgr.updateViewLayout(this.recordView, params);
        }
        
        // 取消之前的任务，添加新任务
        this.handler.removeCallbacks(this.dismissTask);
        // Removing the callback first keeps only one dismissTask pending, so each call restarts
        // the 5000 ms countdown. Two shows 3 s apart leave the card up until 5 s after the second.
        this.handler.postDelayed(this.dismissTask, 5 * 1000);
        
        Map<String, String> event = new HashMap<String, String>();
        event.put("成就", bean.title);
        event.put("成就描述", bean.description);
        Analytics.onEvent("Record", event);
    }
    
    /** 隐藏成就 */
    public final void hideRecord() {
        // 获得窗口管理器
        final WindowManager windowMgr = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        // 删除View
        if(this.recordView != null) {
            windowMgr.removeView(this.recordView);
            // Clearing the reference makes a repeated hideRecord a no-op and makes the next
            // showRecord add the view again.
            this.recordView = null;
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling first means the queued task cannot run against this service after it is
        // destroyed.
        this.handler.removeCallbacks(this.dismissTask);
        hideRecord();
        super.onDestroy();
    }
}
