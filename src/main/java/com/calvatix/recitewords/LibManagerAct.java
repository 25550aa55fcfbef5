/*
 * Shows the installed word libraries as a vertical list and drives deleting one. onCreate builds a
 * titled panel whose list area stacks an empty message under a scroll view, then lays a mask and a
 * loading indicator over the whole root. onResume calls refreshList, which rebuilds the rows and
 * toggles between list and message. Deleting goes through confirmDelete's dialog; startDelete then
 * marks the screen busy, shows the overlay and runs DeleteLibTask on a new thread, and hideLoading
 * clears busy again. The public static methods give outside listener and task classes access to
 * this activity's private state.
 */
package com.calvatix.recitewords;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calvatix.recitewords.view.LoadingView;
import com.calvatix.recitewords.view.MaskLayerView;

import unnamed.DeleteConfirmListener;
import unnamed.DeleteLibTask;
import unnamed.DismissListener;
import unnamed.LibItemClickListener;
import unnamed.LibItemView;
import unnamed.LibraryBean;
import unnamed.LibraryManager;
import unnamed.ScreenScaler;

/**
 * 安装词库管理界面
 */
public class LibManagerAct extends BaseActivity {
    private LinearLayout listLayout;
    private TextView emptyText;
    private MaskLayerView maskLayer;
    private LoadingView loadingView;

    /**
     * Exposes the Handler created along with the activity, so code running off the main thread can
     * post work back to the thread that built it.
     */
    public static Handler getHandler(LibManagerAct activity) {
        return activity.handler;
    }

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ScreenScaler scaler = ScreenScaler.DEFAULT;

        RelativeLayout root = new RelativeLayout(this);
        root.setBackgroundResource(R.drawable.main_bg);
        setContentView(root);

        RelativeLayout mainLayout = new RelativeLayout(this);
        mainLayout.setBackgroundColor(0x33000000);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(scaler.scaleX(1200), scaler.scaleY(990));
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.addView(mainLayout, lp);

        // 词库管理
        TextView tv = new TextView(this);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleY(40.0F));
        tv.setShadowLayer(scaler.scaleX(4.0F), 0, scaler.scaleX(4.0F), 0x26000000);
        tv.setTextColor(0xffffffff);
        tv.setGravity(Gravity.CENTER);
        tv.setText("词库管理");
        tv.getPaint().setFakeBoldText(true);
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

        RelativeLayout listGroup = new RelativeLayout(this);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The list area starts 105 units down: 100 for the title plus 5 to clear the 2-unit
        // divider at 100.
        lp.topMargin = scaler.scaleY(100 + 5);
        mainLayout.addView(listGroup, lp);

        emptyText = new TextView(this);
        emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleY(46.0F));
        emptyText.setShadowLayer(scaler.scaleX(4.0F), 0, scaler.scaleX(4.0F), 0x26000000);
        emptyText.setTextColor(0xffffffff);
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setText("还没有词库，赶紧去下载吧！");
        // The message is added before the scroll view, so it is drawn underneath it; after
        // refreshList only one of the two is visible.
        listGroup.addView(emptyText, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ScrollView scrollView = new ScrollView(this);
        scrollView.setVerticalScrollBarEnabled(false);
        listGroup.addView(scrollView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listLayout = new LinearLayout(this);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(listLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        maskLayer = new MaskLayerView(this);
        root.addView(maskLayer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        loadingView = new LoadingView(this);
        lp = new RelativeLayout.LayoutParams(
                ScreenScaler.DEFAULT.scaleX(190),
                ScreenScaler.DEFAULT.scaleY(40)
        );
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(loadingView, lp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshList();
    }

    public static void refreshList(LibManagerAct activity) {
        activity.refreshList();
    }

    /**
     * Rebuilds from scratch on every call: all rows are removed first, so a deleted library
     * disappears and nothing is listed twice.
     */
    private void refreshList() {
        LibraryBean[] libs = LibraryManager.loadLibraries(this);

        // 重新加载列表
        listLayout.removeAllViews();
        for (LibraryBean lib : libs) {
            // A library that loadLibraries returns but whose table does not exist is skipped, so
            // it does not count toward the empty check below.
            if (!LibraryManager.isLibraryTableExists(lib)) {
                continue;
            }
            LibItemView itemView = new LibItemView(this, this, lib, itemClickListener);
            // Each row is 930 by 150 units; the centering gravity is set afterwards on the
            // LinearLayout.LayoutParams instance just passed in, which is why the cast holds.
            listLayout.addView(itemView, new LinearLayout.LayoutParams(ScreenScaler.DEFAULT.scaleX(930), ScreenScaler.DEFAULT.scaleY(150)));
            ((LinearLayout.LayoutParams) itemView.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
        }

        // 显示列表
        if (listLayout.getChildCount() > 0) {
            // The rows actually added decide this branch, not libs.length, so a list made only of
            // missing-table libraries still shows the empty message.
            listLayout.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.INVISIBLE);

            if (listLayout.getChildAt(0) != null && listLayout.getChildAt(0) instanceof LibItemView) {
                ((LibItemView) listLayout.getChildAt(0)).focusDelete();
            }
        } else {
            listLayout.setVisibility(View.INVISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    public static void hideLoading(LibManagerAct activity) {
        // This is the only place busy is cleared; once startDelete runs, input stays blocked until
        // something calls this.
        activity.busy = false;
        activity.maskLayer.fade(true);
        activity.loadingView.setVisibility(View.GONE);
    }

    private boolean busy = false;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true consumes the event, so every key, back included, is ignored while a
        // delete is running.
        if (busy) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (busy) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    public static void startDelete(LibManagerAct activity, LibraryBean bean) {
        // busy is set and the overlay shown on the calling thread before the worker starts, so
        // later taps are swallowed before a second delete can begin.
        activity.busy = true;
        activity.maskLayer.fade(false);
        activity.loadingView.setVisibility(View.VISIBLE);
        new Thread(new DeleteLibTask(activity, bean)).start();
    }

    /**
     * Built during field initialization, before onCreate, and shared by every row that refreshList
     * creates.
     */
    private View.OnClickListener itemClickListener = new LibItemClickListener(this);

    public static void confirmDelete(LibManagerAct activity, LibraryBean bean) {
        AlertDialog dlg = new AlertDialog.Builder(activity).create();
        // The library name goes into the prompt; the positive button hands the same bean to
        // DeleteConfirmListener, and the negative button goes to DismissListener.
        dlg.setMessage("是否确认删除" + bean.name + "词库？");
        dlg.setButton("确定", new DeleteConfirmListener(activity, bean));
        dlg.setButton2("取消", new DismissListener(activity));
        dlg.show();
    }

}
