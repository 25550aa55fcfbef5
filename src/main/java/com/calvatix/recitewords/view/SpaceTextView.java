/*
 * Draws text one character at a time at positions precomputed by setText. Extra gaps between
 * characters and between lines come from paddingX and paddingY, and wrapping happens at maxWidth.
 * The spacing and width setters only store values, so they must be called before setText to take
 * effect. onDraw then draws each character at its stored position with the view's paint.
 */
package com.calvatix.recitewords.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint.FontMetrics;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

public class SpaceTextView extends TextView {

	private int maxWidth;
	private int paddingX;
	private int paddingY;

	private String text;
	private int[][] positions;
	private int lineHeight;
	private int baseline;
	
	public SpaceTextView(Context context) {
		super(context);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (!TextUtils.isEmpty(text)) {
			for (int i = 0; i < text.length(); ++i) {
				String s = String.valueOf(text.charAt(i));
				canvas.drawText(s, positions[i][0], positions[i][1], getPaint());
			}
		}
	}
	
	public void setPaddingX(int paddingX) {
		this.paddingX = paddingX;
	}
	
	public void setPaddingY(int paddingY) {
		this.paddingY = paddingY;
	}
	
	/**
	 * Only the stored width changes here. The TextView's own maximum width is left unchanged,
	 * because super is not called.
	 */
	@Override
	public void setMaxWidth(int width) {
		this.maxWidth = width;
	}
	
	/**
	 * This String overload keeps its own copy of the text for onDraw and does not pass it to
	 * TextView.
	 */
	public void setText(String text) {
		FontMetrics fm = getPaint().getFontMetrics();
		lineHeight = (int)(Math.ceil(fm.descent - fm.top) + 2);
		baseline = (int) Math.abs(fm.ascent);
		
		this.text = text;
		positions = new int[text.length()][2];
		
		int x = 0;
		int y = 0;
		int line = 1;
		
		for (int i = 0; i < text.length(); ++i) {
			char c = text.charAt(i);
			
			Rect r = new Rect();
			// Widths come from each glyph's tight bounding box, which is why a space, whose box
			// has almost no width, gets two extra paddingX.
			getPaint().getTextBounds(String.valueOf(c), 0, 1, r);
			
			int charWidth = r.width();
			if (c == ' ') {
				charWidth += (2 * paddingX);
			}
			
			// When adding a character would pass maxWidth, it starts a new line at x = 0.
			if (x + charWidth > maxWidth) {
				x = 0;
				++line;
			}
			
			y = baseline + (line - 1) * lineHeight + (line - 1) * paddingY ;
			
			positions[i][0] = x;
			positions[i][1] = y;
			
			x += charWidth + paddingX;
		}
		
		if ((getGravity() & Gravity.CENTER) == Gravity.CENTER) {
			// Centering applies only to single-line text, and only when the view's gravity has
			// both center bits. The final x includes one trailing paddingX. Example: maxWidth 100
			// and three 10-wide characters with paddingX 5 give x = 45. The offset is (100 - 45 +
			// 5) / 2 = 30, so the characters sit at 30, 45 and 60.
			if (x - paddingX < maxWidth && line == 1) {
				int offset = (maxWidth - x + paddingX) / 2;
				for (int i = 0; i < text.length(); ++i) {
					positions[i][0] = positions[i][0] + offset;
				}
			}
		}

		// The height reserves lineHeight plus paddingY for each line, including after the last
		// line.
		setHeight((lineHeight + paddingY) * line);
		
		invalidate();
	}

}
