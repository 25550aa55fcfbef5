/*
 * Builds one library tile for the selection screen and renders it from a state code. The tile has
 * a round progress ring with the title laid over it and, below the ring, a status line and a
 * horizontal download bar. updateState picks the alpha, text and visibility from the state and
 * from focus. Callers set the library first, then drive states through setState and percentages
 * through setProgress; focus changes reapply the current state.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvatix.recitewords.SelectAct;
import com.calvatix.recitewords.view.RoundProgressBar;

import java.text.DecimalFormat;

public final class LibraryItemView extends RelativeLayout {
    private TextView titleView;
    private LoadingTextView statusView;
    private ProgressBar progressBar;
    private RoundProgressBar progressRing;
    private LibraryBean library;
    /**
     * State code: 1 idle (name plus progress or download hint), 2 downloading with the bar, 3
     * unpacking, 4 importing, 5 preparing an update. Any other value is stored but changes nothing
     * on screen.
     */
    private int state = 1;
    final SelectAct activity;

    public LibraryItemView(SelectAct activity, Context context) {
        super(context);
        this.activity = activity;

        setFocusable(true);
        setBackgroundResource(2130837534);

        final ScreenScaler scaler = ScreenScaler.DEFAULT;

        ProgressBarConfig config = new ProgressBarConfig();
        config.trackColor = 0x26000000;
        config.progressColor = 0xffffd105;
        config.size = scaler.scaleInt(320);
        config.innerRadius = scaler.scaleInt(102);
        config.outerRadius = scaler.scaleInt(120);
        config.thumbDrawable = getResources().getDrawable(2130837515);
        config.thumbBounds = new Rect(scaler.scaleInt(-30), scaler.scaleIntFit(-30),
                scaler.scaleInt(30), scaler.scaleIntFit(30));
        progressRing = new RoundProgressBar(context, config);
        // Fixed id so that the status line and the progress bar can be placed BELOW the ring.
        progressRing.setId(20001);
        LayoutParams ringParams = new LayoutParams(
                scaler.scaleInt(320), scaler.scaleIntFit(320));
        ringParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ringParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(progressRing, ringParams);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleFloatFit(60f));
        titleView.setTextColor(Color.WHITE);
        titleView.setShadowLayer(scaler.scaleFloat(4f), 0f, scaler.scaleFloat(4f), 0x26000000);
        titleView.setGravity(Gravity.CENTER);
        titleView.getPaint().setFakeBoldText(true);
        // Same size and anchoring as the ring, so the centred title sits inside the ring.
        LayoutParams titleParams = new LayoutParams(
                scaler.scaleInt(320), scaler.scaleIntFit(320));
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(titleView, titleParams);

        statusView = new LoadingTextView(this, context);
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleFloatFit(32f));
        statusView.setTextColor(Color.WHITE);
        statusView.setShadowLayer(scaler.scaleFloat(4f), 0f, scaler.scaleFloat(4f), 0x26000000);
        statusView.setGravity(Gravity.CENTER);
        LayoutParams statusParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        statusParams.addRule(RelativeLayout.BELOW, 20001);
        // The negative top margin pulls the status line up over the ring's lower edge.
        statusParams.topMargin = scaler.scaleIntFit(-20);
        addView(statusView, statusParams);

        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setProgressDrawable(context.getResources().getDrawable(
                2130837516));
        progressBar.setMax(100);
        // Hidden until state 2 shows it; state 1 later hides it with INVISIBLE, which keeps its
        // layout space.
        progressBar.setVisibility(View.GONE);
        LayoutParams barParams = new LayoutParams(
                scaler.scaleInt(240), scaler.scaleIntFit(18));
        barParams.addRule(RelativeLayout.BELOW, 20001);
        barParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        barParams.topMargin = scaler.scaleIntFit(-5);
        addView(progressBar, barParams);
    }

    @Override
    protected final void onFocusChanged(boolean focused, int direction, Rect rect) {
        super.onFocusChanged(focused, direction, rect);
        // Reapplies the current state with focusOnly set. For states 2 to 5 only the title alpha
        // changes, so the bar and the dots keep running. State 1 rebuilds fully either way.
        updateState(state, true);
    }

    public final LibraryBean getLibrary() {
        return library;
    }

    public final void setLibrary(LibraryBean library) {
        this.library = library;
    }

    public final void setState(int state) {
        updateState(state, false);
    }

    private void updateState(int state, boolean focusOnly) {
        this.state = state;
        boolean focused = hasFocus();

        switch (state) {
            case 1: {
                // With no library set, state 1 changes nothing on screen.
                if (library != null) {
                    titleView.setText(library.name);

                    // A library counts as ready only if its table exists and its progress is not
                    // -1. Otherwise the tile offers a download and is dimmed more strongly when
                    // unfocused.
                    if (LibraryManager.isLibraryTableExists(library) && library.progress != -1) {
                        if (focused) {
                            titleView.setAlpha(1.0f);
                            showStatus("开始学习", false, 1.0f, View.VISIBLE);
                        } else {
                            titleView.setAlpha(1.0f);
                            // "#.#" keeps at most one decimal and drops a trailing zero, so a
                            // progress of 42 shows as 42%.
                            showStatus("完成度：" + percentFormat.format(library.progress)
                                    + "%", false, 1.0f, View.VISIBLE);
                        }
                    } else {
                        if (focused) {
                            titleView.setAlpha(0.5f);
                            showStatus("下载词库", false, 1.0f, View.VISIBLE);
                        } else {
                            titleView.setAlpha(0.2f);
                            showStatus("词库未下载", false, 0.2f, View.VISIBLE);
                        }
                    }
                    // The bar is reset to 0 and hidden, but it keeps its space (INVISIBLE, not
                    // GONE).
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.INVISIBLE);
                }
                break;
            }
            case 2:
                if (focused) {
                    titleView.setAlpha(0.5f);
                } else {
                    titleView.setAlpha(0.2f);
                }
                // On a pure focus change the status and bar are left alone, so a running download
                // bar is not disturbed.
                if (!focusOnly) {
                    showStatus("", false, 1.0f, View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                if (focused) {
                    titleView.setAlpha(0.5f);
                } else {
                    titleView.setAlpha(0.2f);
                }
                if (!focusOnly) {
                    // true makes showStatus start the animated dots after the text.
                    showStatus("词库解压中", true, 1.0f, View.VISIBLE);
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.INVISIBLE);
                }
                break;
            case 4:
                if (focused) {
                    titleView.setAlpha(0.5f);
                } else {
                    titleView.setAlpha(0.2f);
                }
                if (!focusOnly) {
                    showStatus("词库导入中", true, 1.0f, View.VISIBLE);
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.INVISIBLE);
                }
                break;
            case 5:
                if (focused) {
                    titleView.setAlpha(0.5f);
                } else {
                    titleView.setAlpha(0.2f);
                }
                if (!focusOnly) {
                    showStatus("词库更新准备中", true, 1.0f, View.VISIBLE);
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    public final void animateProgress() {
        if (library != null) {
            // A negative progress, such as -1, is drawn as an empty ring.
            float progress = library.progress < 0 ? 0 : library.progress;
            // Converts percent to degrees: 25 gives 90 and 100 gives 360; the int cast drops any
            // fraction of a degree.
            int target = (int) (progress * 360.0f / 100.0f);
            // Zeroed first so that each call replays the ring from empty.
            progressRing.setProgress(0);
            progressRing.setProgressWithAnimation(0, target, 200, 500);
        }
    }

    private DecimalFormat percentFormat = new DecimalFormat("#.#");

    private void showStatus(String text, boolean withAnim, float alpha, int visibility) {
        // The dots loop is cancelled first; otherwise an earlier ticker would keep overwriting the
        // new text.
        statusView.stopLoading();
        if (withAnim) {
            statusView.startLoading(text);
        } else {
            statusView.setText(text);
        }
        statusView.setAlpha(alpha);
        statusView.setVisibility(visibility);
    }

    public final void setProgress(int progress) {
        // The bar's max is 100, so values are percentages.
        progressBar.setProgress(progress);
    }

    public final int getProgress() {
        return progressBar.getProgress();
    }
}
