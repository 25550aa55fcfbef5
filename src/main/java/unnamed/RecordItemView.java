/*
 * Builds one record tile: a cover image at the top, with a single-line title and a dimmer subtitle
 * stacked below it at fixed offsets. setItem fills the tile from a RecordBean and decides whether
 * it is interactive. An icon of -1 makes a dimmed, unfocusable, unclickable placeholder. Any other
 * icon shows the image and attaches the click listener that opens the detail screen.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvatix.recitewords.RecordShowAct;

public final class RecordItemView extends RelativeLayout {
    private ImageView coverView;
    private TextView titleView;
    private TextView subtitleView;
    RecordBean item;
    final RecordShowAct activity;

    /**
     * One listener per tile, reused across setItem calls and removed for placeholders.
     */
    private View.OnClickListener clickListener = new RecordItemClickListener(this);

    public RecordItemView(RecordShowAct activity, Context context) {
        super(context);

        this.activity = activity;

        final ScreenScaler scaler = ScreenScaler.DEFAULT;

        setBackgroundResource(2130837534);

        coverView = new ImageView(context);
        coverView.setBackgroundResource(2130837530);
        coverView.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams coverParams = new LayoutParams(
                scaler.scaleInt(252), scaler.scaleIntFit(252));
        coverParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        coverParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        coverParams.topMargin = scaler.scaleIntFit(36);
        addView(coverView, coverParams);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleFloatFit(36f));
        titleView.setTextColor(Color.WHITE);
        titleView.setShadowLayer(scaler.scaleFloat(4f), 0f, scaler.scaleFloat(4f), 0x26000000);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(ALIGN_PARENT_TOP);
        // Vertical offsets before scaling: the cover starts at 36 and is 252 tall, so it ends at
        // 288. The title at 294 sits just under it, and the subtitle follows at 348.
        titleParams.topMargin = scaler.scaleIntFit(294);
        addView(titleView, titleParams);

        subtitleView = new TextView(context);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleFloatFit(28f));
        subtitleView.setTextColor(Color.WHITE);
        subtitleView.setShadowLayer(scaler.scaleFloat(4f), 0f, scaler.scaleFloat(4f), 0x26000000);
        subtitleView.setSingleLine(true);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setGravity(Gravity.CENTER);
        subtitleView.setAlpha(0.5f);
        LayoutParams subtitleParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subtitleParams.addRule(ALIGN_PARENT_TOP);
        subtitleParams.topMargin = scaler.scaleIntFit(348);
        addView(subtitleView, subtitleParams);
    }

    public final void setItem(RecordBean item) {
        // A null item is ignored, and the tile keeps what it showed before.
        if (item != null) {
            this.item = item;

            //图标为-1表示空位，不可聚焦也不响应点击
            if (item.iconResId == -1) {
                // Placeholders get no cover image set here.
                titleView.setAlpha(0.3f);
                subtitleView.setAlpha(0.2f);
                // Unfocusable, so focus navigation skips the placeholder.
                setFocusable(false);
                setOnClickListener(null);
            } else {
                coverView.setImageResource(item.iconResId);
                titleView.setAlpha(1.0f);
                // Restores the subtitle to 0.5, the same alpha the constructor set.
                subtitleView.setAlpha(0.5f);
                setFocusable(true);
                setOnClickListener(clickListener);
            }

            // Text is set in both branches, so placeholders still show their title and
            // description.
            titleView.setText(item.title);
            subtitleView.setText(item.description);
        }
    }
}
