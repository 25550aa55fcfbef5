/*
 * Builds a screen panel, in code, that shows a vocabulary entry: a large text line, a thin
 * divider, an example sentence with the entry's word colored, the sentence's translation, and a
 * focusable button. The views are laid out once in the constructor at fixed top margins scaled by
 * ScreenScaler. They stay empty until setItem fills them. The button's clicks go to an
 * InterpretClickListener built around this panel. The caller's own handler is stored separately
 * through setOnNextClickListener and can be read back with the static getOnNextClickListener.
 */
package com.calvatix.recitewords.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

import unnamed.InterpretClickListener;
import unnamed.ScreenScaler;
import unnamed.WordItem;

public class InterpretPanel extends RelativeLayout {

	private TextView wordView;
	private TextView sentenceView;
	private TextView translationView;
	private TextView nextButton;

	private WordItem item;
	
	/**
	 * The button always gets this panel-bound InterpretClickListener. The caller's handler is kept
	 * apart in onNextClickListener, which stays null until setOnNextClickListener is called.
	 */
	private View.OnClickListener nextClickListener = new InterpretClickListener(this);
	private View.OnClickListener onNextClickListener = null;
	
	public InterpretPanel(Context context) {
		super(context);
		ScreenScaler scaler = ScreenScaler.INSTANCE;
		//mean
		wordView = new TextView(context);
		// Every size is a design value passed through ScreenScaler, and text sizes use
		// COMPLEX_UNIT_PX, so the scaled result is taken as a raw pixel size.
		wordView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleFloatFit(52));
		wordView.setTextColor(Color.WHITE);
		wordView.setShadowLayer(scaler.scaleIntFit(4), 0, scaler.scaleIntFit(4), 0x26000000);
		wordView.setGravity(Gravity.CENTER);
		wordView.setMaxLines(2);
		wordView.setEllipsize(TruncateAt.END);
		wordView.setPadding(scaler.scaleInt(60), 0, scaler.scaleInt(60), 0);
		wordView.getPaint().setFakeBoldText(true);
		
		RelativeLayout.LayoutParams params;
		params = new LayoutParams(LayoutParams.MATCH_PARENT, scaler.scaleIntFit(170));
		params.addRule(ALIGN_PARENT_TOP);
		// In unscaled units the word area runs from 460 to 630 below the top, which is where the
		// divider line is placed.
		params.topMargin = scaler.scaleIntFit(460);
		
		addView(wordView, params);
		
		
		View divLine = new View(context);
		// Id 40001 is the anchor for sentenceView's BELOW rule, and 40002 in turn anchors
		// translationView. Changing either id means changing the matching rule as well.
		divLine.setId(40001);
		divLine.setBackgroundColor(0x99FFFFFF);
		
		params = new LayoutParams(scaler.scaleInt(1200), scaler.scaleIntFit(2));
		params.addRule(CENTER_HORIZONTAL);
		params.addRule(ALIGN_PARENT_TOP);
		params.topMargin = scaler.scaleIntFit(630);
		
		addView(divLine, params);
		
		sentenceView = new TextView(context);
		sentenceView.setId(40002);
		sentenceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleFloatFit(38));
		sentenceView.setTextColor(0xCCFFFFFF);
		sentenceView.setShadowLayer(scaler.scaleIntFit(4), 0, scaler.scaleIntFit(4), 0x26000000);
		sentenceView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Courier-Oblique.ttf"));
		
		sentenceView.setGravity(Gravity.CENTER);
		sentenceView.setMaxLines(2);
		sentenceView.setEllipsize(TruncateAt.END);
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, 40001);
		params.topMargin = scaler.scaleIntFit(30);
		
		addView(sentenceView, params);
		
		translationView = new TextView(context);
		translationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleFloatFit(38));
		translationView.setTextColor(0xCCFFFFFF);
		translationView.setShadowLayer(scaler.scaleIntFit(4), 0, scaler.scaleIntFit(4), 0x26000000);

		translationView.setGravity(Gravity.CENTER);
		translationView.setMaxLines(2);
		translationView.setEllipsize(TruncateAt.END);
		// A negative skew slants the glyphs to the right, giving an oblique look without loading a
		// separate font.
		translationView.getPaint().setTextSkewX(-0.25f);
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, 40002);
		params.topMargin = scaler.scaleIntFit(15);
		
		addView(translationView, params);
		
		
		nextButton = new TextView(context);
		nextButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleFloatFit(46));
		nextButton.setTextColor(Color.WHITE);
		nextButton.setText("下一个");
		nextButton.setGravity(Gravity.CENTER);
		nextButton.setBackgroundResource(2130837532);
		nextButton.setFocusable(true);
		// The button is focusable only outside touch mode. It takes focus from key or D-pad
		// navigation and from focusNextButton, while a touch simply clicks it.
		nextButton.setFocusableInTouchMode(false);
		nextButton.setOnClickListener(this.nextClickListener);
		
		params = new LayoutParams(scaler.scaleInt(930), scaler.scaleIntFit(100));
		params.addRule(CENTER_HORIZONTAL);
		params.addRule(ALIGN_PARENT_TOP);
		params.topMargin = scaler.scaleIntFit(890);
		
		addView(nextButton, params);
		
	}
	
	/**
	 * A null item is ignored, so the previous content stays on screen. The large line shows the
	 * item's translation field. If the example sentence is non-empty and contains the word as a
	 * whole word, that match is colored. Otherwise the sentence is shown plain.
	 */
	public final void setItem(final WordItem item) {
		if (item != null) {
			this.item = item;
			wordView.setText(item.translation);
			if (!TextUtils.isEmpty(item.exampleText)) {
				int pos = indexOfWord(item.exampleText, item.word, 0);
				if (pos >= 0) {
					SpannableString spannable = new SpannableString(item.exampleText);
					// The span runs from pos (inclusive) to pos plus the word's length
					// (exclusive), using the index indexOfWord returns into the original sentence.
					spannable.setSpan(new ForegroundColorSpan(0xFFFF6400), pos, pos + item.word.length(), 
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					sentenceView.setText(spannable);
				} else {
					sentenceView.setText(item.exampleText);
				}
			} else {
				sentenceView.setText(item.exampleText);
			}
			
			// The example translation is set whether or not a highlight was applied.
			translationView.setText(item.exampleTranslation);
		}
	}

	// Finds the word as a whole word (not part of a longer one), ignoring case if the word has no capitals
	private static int indexOfWord(String text, String word, int substrOffset) {
		boolean hasUpper;
		int offset = -1;
		int offset2;

		// Each pass searches what remains of the text. On a miss, the text is lowercased and
		// searched again, but only if the text has capitals and the word has none. The next miss
		// returns -1. A hit touching a letter on either side is skipped: the text is cut just past
		// it, and substrOffset grows by the cut length. Example: "Concatenate the cat" with "cat"
		// first hits 3 inside "Concatenate". The search restarts on "enate the cat" at offset 6
		// and hits 10, so it returns 16.
		while (true) {
			offset2 = text.indexOf(word);
			if (offset2 == -1) {
				hasUpper = hasUpperCase(text);
				hasUpper = hasUpper && !hasUpperCase(word);
				if (hasUpper) {
					text = text.toLowerCase(Locale.getDefault());
					continue;
				}
				break;
			}
			
			boolean start = false;
			
			// Only ASCII letters count as word characters, so spaces, digits, punctuation and
			// non-ASCII characters all act as boundaries.
			if (offset2 > 0 && isLetter(text.charAt(offset2-1))) {
				start = true;
			} else {
				if (offset2 + word.length() < text.length() 
						&& isLetter(text.charAt(offset2 + word.length()))) {
					start = true;
				}
			}
			
			if (!start) {
				offset = offset2 + substrOffset;
				break;
			} else {
				// The cut drops the whole rejected hit, so a candidate that starts inside it is
				// never tried.
				text = text.substring(offset2 + word.length());
				substrOffset += offset2 + word.length();
			}
		}

		return offset;
	}
	
	private static boolean isLetter(char ch) {
		return (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z');
	}
	
	private static boolean hasUpperCase(String text) {
		boolean hasUpper = false;
		for (int i = 0; i < text.length(); ++i) {
			if (text.charAt(i) >= 'A' && text.charAt(i) <= 'Z') {
				hasUpper = true;
				break;
			}
		}
		return hasUpper;
	}
	
	/**
	 * This is the programmatic way to focus the button, since touch alone does not focus it.
	 */
	public final void focusNextButton() {
		nextButton.requestFocus();
	}
	
	/**
	 * Static accessor that reads the handler registered with setOnNextClickListener. It returns
	 * null when none was set.
	 */
	public static View.OnClickListener getOnNextClickListener(InterpretPanel panel) {
		return panel.onNextClickListener;
	}

	public void setOnNextClickListener(View.OnClickListener onNextClickListener) {
		this.onNextClickListener = onNextClickListener;
	}
	
}
