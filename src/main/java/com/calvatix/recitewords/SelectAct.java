/*
 * Lets the user pick a word library from a grid of tiles and starts downloads or updates for them.
 * onCreate loads the libraries once into libs and adds one LibraryItemView per entry in the same
 * order, so child i of gridLayout belongs to libs[i]. A mask and a loading indicator sit above the
 * scroll view. onResume re-syncs every tile with LibraryManager and reattaches progress callbacks
 * to transfers still running. The static methods let the click listener and progress callbacks
 * reach the private start and overlay methods.
 */
package com.calvatix.recitewords;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.calvatix.recitewords.service.RecordService;
import com.calvatix.recitewords.view.LoadingView;
import com.calvatix.recitewords.view.MaskLayerView;

import unnamed.DownloadProgressCallback;
import unnamed.LibraryBean;
import unnamed.LibraryClickListener;
import unnamed.LibraryItemView;
import unnamed.LibraryManager;
import unnamed.RecordBean;
import unnamed.RefreshTask;
import unnamed.RewardProvider;
import unnamed.ScreenScaler;
import unnamed.UpdateProgressCallback;

/**
 * 词库选择界面
 */
public class SelectAct extends BaseActivity {
    private ScrollView scrollView;
    private RelativeLayout gridLayout;
    private LibraryBean[] libs;
    private MaskLayerView maskLayer;
    private LoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RelativeLayout root = new RelativeLayout(this);
        root.setBackgroundResource(R.drawable.main_bg);
        setContentView(root);

        scrollView = new ScrollView(this);
        scrollView.setVerticalScrollBarEnabled(false);
        root.addView(scrollView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        libs = LibraryManager.loadLibraries(this);
        gridLayout = new RelativeLayout(this);
        for (int i = 0; i < libs.length; ++i) {
            LibraryItemView itemView = new LibraryItemView(this, this);
            // Ids are offset by 10000 so that no tile gets id 0, which RelativeLayout reads as no
            // anchor, and so that neighbours can be found by arithmetic on the index.
            itemView.setId(i + 10000);
            itemView.setLibrary(libs[i]);
            itemView.setState(1);
            itemView.setOnClickListener(itemClickListener);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ScreenScaler.DEFAULT.scaleX(440),
                    ScreenScaler.DEFAULT.scaleY(384));
            // Three columns: i = 3 starts a new row at left margin 300 below id 10000, while i = 4
            // goes right of id 10003 and below id 10001.
            if (i % 3 == 0) {
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                lp.leftMargin = ScreenScaler.DEFAULT.scaleX(300);
            } else {
                lp.addRule(RelativeLayout.RIGHT_OF, i + 10000 - 1);
            }
            if (i < 3) {
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                lp.topMargin = ScreenScaler.DEFAULT.scaleY(156);
            } else {
                lp.addRule(RelativeLayout.BELOW, i + 10000 - 3);
            }
            gridLayout.addView(itemView, lp);
        }
        scrollView.addView(gridLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        maskLayer = new MaskLayerView(this);
        root.addView(maskLayer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        loadingView = new LoadingView(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ScreenScaler.DEFAULT.scaleX(190),
                ScreenScaler.DEFAULT.scaleY(40)
        );
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(loadingView, lp);
    }

    /**
     * Runs on every return to the screen: tiles are re-synced first, and then one more RefreshTask
     * is posted on the handler with a 500 ms delay each time.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // 检查状态
        if (gridLayout == null || gridLayout.getChildCount() == 0 || libs == null || libs.length == 0) {
            return;
        }
        for (int i = 0; i < gridLayout.getChildCount(); ++i) {
            // Guards the index pairing, so a child without a matching libs entry is left
            // untouched.
            if (i >= libs.length) {
                break;
            }
            if (libs[i] == null) {
                continue;
            }
            View child = gridLayout.getChildAt(i);
            if (child == null || !(child instanceof LibraryItemView)) {
                continue;
            } else {
                LibraryItemView itemView = (LibraryItemView) child;
                // A transfer that is still running gets a fresh callback bound to this tile, so
                // its progress keeps showing here.
                if (LibraryManager.isDownloading(itemView.getLibrary())) {
                    startDownload(itemView);
                } else if (LibraryManager.isUpdating(itemView.getLibrary())) {
                    startUpdate(itemView);
                } else {
                    // 更新进度
                    libs[i].progress = LibraryManager.getLibraryProgress(libs[i]);
                    // The progress just re-read into libs[i] is pushed to the tile, since it may
                    // have changed while the screen was away.
                    itemView.setLibrary(libs[i]);
                    itemView.setState(1);
                    itemView.animateProgress();
                }
            }
        }

        // 延时刷新
        handler.postDelayed(new RefreshTask(this), 500);
    }

    public static void startDownloadFor(SelectAct activity, LibraryItemView itemView) {
        activity.startDownload(itemView);
    }

    private View.OnClickListener itemClickListener = new LibraryClickListener(this);

    private void startDownload(LibraryItemView itemView) {
        itemView.setState(2);
        // The tile is switched into its downloading state before the call, and the callback holds
        // both the activity and the tile for progress reports.
        LibraryManager.downloadLibrary(itemView.getLibrary(), new DownloadProgressCallback(this, itemView));
    }

    public static void startUpdateFor(SelectAct activity, LibraryItemView itemView) {
        activity.startUpdate(itemView);
    }

    private void startUpdate(LibraryItemView itemView) {
        itemView.setState(5);
        LibraryManager.updateLibrary(itemView.getLibrary(), new UpdateProgressCallback(this, itemView));
    }

    public static void showLoading(SelectAct activity) {
        activity.maskLayer.fade(false);
        activity.loadingView.setVisibility(View.VISIBLE);
    }

    public static void hideLoading(SelectAct activity) {
        activity.maskLayer.fade(true);
        activity.loadingView.setVisibility(View.GONE);
    }

    public static void playSelected(SelectAct activity) {
        // Nothing plays when checkReward(1) finds no record, or when the record service is not
        // bound yet and getRecordService returns null.
        RecordBean record = RewardProvider.checkReward(1);
        if (record == null) {
            return;
        }
        RecordService service = RWApplication.instance.getRecordService();
        if (service != null) {
            service.showRecord(record);
        }
    }

    private Handler handler = new Handler();
}
