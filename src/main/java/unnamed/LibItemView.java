/*
 * Builds one library row in code, with no layout file: a white name label pinned left and a
 * focusable delete label pinned right and centred vertically, both sized through ScreenScaler. The
 * click listener comes from the caller and is set only on the delete label, not on the whole row.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvatix.recitewords.LibManagerAct;

/**
 * One row of the library manager: the library's name and its delete control, which carries the
 * library as its tag.
 */
public final class LibItemView extends RelativeLayout {
    private final TextView deleteButton;
    final LibManagerAct activity;

    public LibItemView(LibManagerAct activity, Context context, LibraryBean library, View.OnClickListener listener) {
        super(context);
        this.activity = activity;
        final ScreenScaler scaler = ScreenScaler.DEFAULT;

        TextView nameView = new TextView(context);
        // Text size is given in raw pixels because scaleY already turns the design size into
        // screen pixels; 40 on the 1080-high grid becomes 30 px on a screen 810 px high.
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleY(40.0F));
        nameView.setTextColor(Color.WHITE);
        nameView.setGravity(Gravity.CENTER_VERTICAL);
        nameView.setText(library.name);
        LayoutParams nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        nameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        nameParams.leftMargin = scaler.scaleX(40);
        addView(nameView, nameParams);

        deleteButton = new TextView(context);
        deleteButton.setBackgroundResource(2130837532);
        deleteButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleY(36.0F));
        deleteButton.setTextColor(Color.WHITE);
        deleteButton.setGravity(Gravity.CENTER);
        deleteButton.setText("删除");
        deleteButton.setFocusable(true);
        deleteButton.setTag(library);
        deleteButton.setOnClickListener(listener);
        // The label is 200 by 80 on the design grid, with its width scaled by the width ratio and
        // its height by the height ratio, and a 40 margin from the right edge that mirrors the
        // name's left margin.
        LayoutParams deleteParams = new LayoutParams(scaler.scaleX(200), scaler.scaleY(80));
        deleteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        deleteParams.addRule(RelativeLayout.CENTER_VERTICAL);
        deleteParams.rightMargin = scaler.scaleX(40);
        addView(deleteButton, deleteParams);
    }

    /**
     * Lets a caller move key focus straight onto this row's delete label, which works because the
     * label was made focusable.
     */
    public final void focusDelete() {
        deleteButton.requestFocus();
    }
}
