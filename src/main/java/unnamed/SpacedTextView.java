/*
 * A TextView whose setSpacedText puts the separator between neighbouring characters; the Activity
 * passed to the constructor is not kept.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

/**
 * TextView that shows its text with a separator between every two characters.
 */
public final class SpacedTextView extends TextView {

	public SpacedTextView(Activity activity, Context context) {
		super(context);
	}

	public final void setSpacedText(String text, String separator) {
		if (text == null) {
			setText(null);
			return;
		}
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			// No separator goes before the first character or after the last, so "cat" with "-"
			// becomes "c-a-t", and an empty string shows nothing.
			if (i > 0) {
				builder.append(separator);
			}
			builder.append(text.charAt(i));
		}
		setText(builder.toString());
	}
}
