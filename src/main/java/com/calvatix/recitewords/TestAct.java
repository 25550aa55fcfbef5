/*
 * Shows the words of a library one at a time for review. Each load fetches an entry, displays the
 * word and its bracketed phonetic, opens the interpretation panel and pronounces the word. Loading
 * runs on every resume. The submit and sound listeners built with this activity reach its state
 * through the static methods below.
 */
package com.calvatix.recitewords;

import android.content.ContentValues;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calvatix.recitewords.view.InterpretPanel;

import unnamed.AudioPlayer;
import unnamed.LibraryBean;
import unnamed.ScreenScaler;
import unnamed.SpacedTextView;
import unnamed.StudyPreparer;
import unnamed.TestSoundClickListener;
import unnamed.TestSubmitClickListener;
import unnamed.WordItem;

/**
 * Test screen: shows a word with its meaning and pronounces it each time a word is loaded.
 */
public class TestAct extends BaseActivity
{
	private SpacedTextView wordView;
	private Button             soundButton;
	private SpacedTextView phoneticView;
	private InterpretPanel     interpretPanel;

	private LibraryBean  libraryBean;
	private WordItem     currentWord;
	/**
	 * Created on first playback. onDestroy releases it only if it was ever created.
	 */
	private AudioPlayer  audioPlayer;

	private View.OnClickListener nextListener = new TestSubmitClickListener(this);
	private View.OnClickListener soundListener = new TestSoundClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Create layout
		RelativeLayout root = new RelativeLayout(this);
		root.setBackgroundResource(R.drawable.main_bg);
		setContentView(root);

		ScreenScaler scale = ScreenScaler.DEFAULT;

		// Word view
		wordView = new SpacedTextView(this, this);
		wordView.setId(10001);
		wordView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale.scaleFloatFit(100));
		wordView.setTextColor(Color.WHITE);
		wordView.setShadowLayer(scale.scaleFloat(4), 0, scale.scaleFloat(4), 0x26000000);
		wordView.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/arial-bold.otf"));
		wordView.setGravity(Gravity.CENTER);

		RelativeLayout.LayoutParams wordParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		wordParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		wordParams.topMargin = scale.scaleIntFit(210);
		root.addView(wordView, wordParams);

		// Sound button + phonetic row
		LinearLayout soundRow = new LinearLayout(this);
		soundRow.setOrientation(LinearLayout.HORIZONTAL);
		soundRow.setGravity(Gravity.CENTER_VERTICAL);

		RelativeLayout.LayoutParams soundRowParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		soundRowParams.addRule(RelativeLayout.BELOW, 10001);
		soundRowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		soundRowParams.topMargin = scale.scaleIntFit(30);
		root.addView(soundRow, soundRowParams);

		soundButton = new Button(this);
		soundButton.setOnClickListener(soundListener);
		soundButton.setBackgroundResource(R.drawable.item_study_sound_big_bg);

		LinearLayout.LayoutParams soundParams = new LinearLayout.LayoutParams(
				scale.scaleInt(68), scale.scaleIntFit(68));
		soundParams.rightMargin = scale.scaleInt(24);
		soundRow.addView(soundButton, soundParams);

		phoneticView = new SpacedTextView(this, this);
		phoneticView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale.scaleFloatFit(50));
		phoneticView.setTextColor(Color.WHITE);
		phoneticView.setShadowLayer(scale.scaleFloat(4), 0, scale.scaleFloat(4), 0x26000000);
		phoneticView.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/Kingsoft-Phonetic-Plain.ttf"));
		soundRow.addView(phoneticView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// Interpret panel
		interpretPanel = new InterpretPanel(this);
		interpretPanel.setOnNextClickListener(nextListener);
		interpretPanel.setVisibility(View.GONE);
		root.addView(interpretPanel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// Get library bean
		libraryBean = getIntent().getParcelableExtra("LibraryBean");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first after onCreate, so returning to this screen
		// fetches and pronounces an entry again.
		loadWords();
	}

	/**
	 * Same formatting as in StudyAct: "a,b" gives "[a][b]", and a single part gets one pair of
	 * brackets.
	 */
	private String formatSentence(String sentence) {
		if (!TextUtils.isEmpty(sentence)) {
			String[] parts = sentence.split(",");
			if (parts != null && parts.length > 1) {
				String result = "";
				for (String part : parts) {
					result += formatSentence(part);
				}
				sentence = result;
			} else {
				sentence = "[" + sentence + "]";
			}
		}
		return sentence;
	}

	// ---- Methods used by listener classes ----

	public static void reloadWords(TestAct activity) {
		activity.loadWords();
	}

	public static void playWord(TestAct activity, WordItem word) {
		activity.playWord();
	}

	/**
	 * None of the arguments are read, so every call returns the same four column values.
	 */
	public static ContentValues buildRecordValues(TestAct activity, int remaining, int current, int total) {
		ContentValues values = new ContentValues();
		values.put("star", 3);
		values.put("weight", 1);
		values.put("remember_flag", -1);
		values.put("new_flag", 0);
		return values;
	}

	// Getters for listener classes
	public static LibraryBean getLibraryBean(TestAct a) { return a.libraryBean; }
	public static WordItem getCurrentWord(TestAct a) { return a.currentWord; }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (audioPlayer != null) {
			audioPlayer.player.release();
		}
	}

	/**
	 * The player is created lazily on first use and reused by later calls.
	 */
	private void playWord() {
		if (audioPlayer == null) {
			audioPlayer = new AudioPlayer();
		}
		audioPlayer.play(libraryBean, currentWord);
	}

	private void loadWords()
	{
		currentWord = StudyPreparer.getLibraryEntry(libraryBean);
		if (currentWord == null)
		{
			Toast.makeText(this, "单词背诵结束", Toast.LENGTH_SHORT).show();
			finish();
			// Returning here skips display and playback once getLibraryEntry gives null.
			return;
		}

		if (currentWord != null)
		{
			wordView.setSpacedText(currentWord.word, " ");
			phoneticView.setSpacedText(formatSentence(currentWord.phonetic), " ");
			interpretPanel.setItem(currentWord);
			interpretPanel.setVisibility(View.VISIBLE);
			interpretPanel.focusNextButton();
		}

		// Every successful load pronounces the word right away, without waiting for the sound
		// button.
		playWord();
	}
}
