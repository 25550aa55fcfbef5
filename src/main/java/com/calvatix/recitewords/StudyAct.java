/*
 * Runs a study session over the library passed in the intent. It builds the word, phonetic and
 * sound row, choice and interpret panels, star view and back panel in code, then loads one word at
 * a time from StudyPreparer. loadWords poses a word with its choice question and schedules a
 * repeating task. refreshViews redraws the same word with its interpretation instead. The number
 * of non-new words in the library's table is counted when the screen opens and again on back. A
 * gain above five plays a scale-out animation instead of the normal back. Listener objects built
 * with this activity reach its private state through the static methods at the end.
 */
package com.calvatix.recitewords;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvatix.recitewords.view.BackPanel;
import com.calvatix.recitewords.view.ChoicePanel;
import com.calvatix.recitewords.view.InterpretPanel;
import com.calvatix.recitewords.view.SpaceTextView;
import com.calvatix.recitewords.view.StarView;

import unnamed.AudioPlayer;
import unnamed.BackPanelListener;
import unnamed.CardFadeInListener;
import unnamed.CardFadeOutListener;
import unnamed.ChoiceCallback;
import unnamed.LibraryBean;
import unnamed.LibraryManager;
import unnamed.NextWordClickListener;
import unnamed.RecordRunnable;
import unnamed.RepeatingTask;
import unnamed.RewardProvider;
import unnamed.ScreenScaler;
import unnamed.WordSoundClickListener;
import unnamed.SpacedTextView;
import unnamed.StudyCallbacks;
import unnamed.StudyNavigationListener;
import unnamed.StudyPreparer;
import unnamed.WordDatabaseHelper;
import unnamed.WordItem;
import unnamed.WordTableDao;

public class StudyAct extends BaseActivity
{
	/**
	 * Obtained in the constructor from the application-level context, so it exists before onCreate
	 * queries it.
	 */
	private WordDatabaseHelper dbHelper;
	/**
	 * Created on the thread that builds the activity. wordRunnable must be removed through this
	 * same handler.
	 */
	private Handler handler = new Handler();

	private RelativeLayout  rootLayout;
	private SpaceTextView   wordTextView;
	private SpacedTextView  phoneticView;
	private Button          soundButton;
	private StarView        starView;
	private TextView        dailyTaskView;
	private InterpretPanel  interpretPanel;
	private BackPanel       backPanel;
	private ChoicePanel     choicePanel;

	private LibraryBean currentLibrary;
	private WordItem    currentWord;

	/**
	 * Set in onCreate and cleared on the first resume, so loadWords and the record task run once
	 * per creation rather than on every resume.
	 */
	private boolean     firstResume   = false;
	/**
	 * The pending word task. It is replaced in loadWords and removed in onPause and before each
	 * reload, so an old task is not left queued when a new word loads.
	 */
	private RepeatingTask wordRunnable  = null;
	private AudioPlayer audioPlayer;
	/**
	 * Non-new words counted at the latest back press. It stays 0 until the first one.
	 */
	private int         currentLearned;
	/**
	 * Count of non-new words when the screen opened; compared with currentLearned to measure
	 * this session's progress.
	 */
	private int         initialLearned;
	/**
	 * Row count of the library's table, read once in onCreate. Both learned counts are this value
	 * minus the new-word count.
	 */
	private int         totalCount;

	private ChoiceCallback choiceListener = new StudyCallbacks(this);
	private View.OnClickListener nextListener = new NextWordClickListener(this);
	private View.OnClickListener soundListener = new WordSoundClickListener(this);
	private BackPanelListener backPanelListener = new StudyNavigationListener(this);

	public StudyAct() {
		dbHelper = WordDatabaseHelper.getInstance(RWApplication.instance);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		firstResume = true;
		RelativeLayout root = new RelativeLayout(this);
		root.setBackgroundResource(R.drawable.main_bg);
		setContentView(root);

		// Study content layout
		rootLayout = new RelativeLayout(this);
		root.addView(rootLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		ScreenScaler scale = ScreenScaler.DEFAULT;

		// Daily task text
		dailyTaskView = new TextView(this);
		dailyTaskView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale.scaleFloatFit(34));
		dailyTaskView.setTextColor(Color.WHITE);

		RelativeLayout.LayoutParams taskParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		taskParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		taskParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		taskParams.topMargin = scale.scaleIntFit(86);
		taskParams.rightMargin = scale.scaleInt(90);
		rootLayout.addView(dailyTaskView, taskParams);

		// Word text
		wordTextView = new SpaceTextView(this);
		// The sound row's BELOW rule refers to this id.
		wordTextView.setId(10001);
		wordTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale.scaleFloatFit(100));
		wordTextView.setTextColor(Color.WHITE);
		wordTextView.setShadowLayer(scale.scaleFloat(4), 0, scale.scaleFloat(4), 0x26000000);
		wordTextView.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/arial-bold.otf"));
		wordTextView.setGravity(Gravity.CENTER);
		wordTextView.setPaddingX(scale.scaleInt(20));
		wordTextView.setPaddingY(0);
		wordTextView.setMaxWidth(scale.scaleInt(1920));

		RelativeLayout.LayoutParams wordParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		wordParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		wordParams.topMargin = scale.scaleIntFit(210);
		rootLayout.addView(wordTextView, wordParams);

		// Sound button + phonetic view
		LinearLayout soundRow = new LinearLayout(this);
		soundRow.setOrientation(LinearLayout.HORIZONTAL);
		soundRow.setGravity(Gravity.CENTER_VERTICAL);

		RelativeLayout.LayoutParams soundRowParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		soundRowParams.addRule(RelativeLayout.BELOW, 10001);
		soundRowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		soundRowParams.topMargin = scale.scaleIntFit(30);
		rootLayout.addView(soundRow, soundRowParams);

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

		// Choice panel
		choicePanel = new ChoicePanel(this);
		choicePanel.setOnItemClickListener(choiceListener);
		choicePanel.setVisibility(View.GONE);
		rootLayout.addView(choicePanel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// Interpret panel
		interpretPanel = new InterpretPanel(this);
		interpretPanel.setOnNextClickListener(nextListener);
		interpretPanel.setVisibility(View.GONE);
		rootLayout.addView(interpretPanel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// Star view
		starView = new StarView(this);
		// Added after both panels, so the star view draws above them.
		rootLayout.addView(starView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// Back panel
		backPanel = new BackPanel(this);
		backPanel.setOnSelectListener(backPanelListener);
		// Added to root rather than rootLayout, so it is unaffected when rootLayout is scaled
		// away. It starts INVISIBLE below.
		root.addView(backPanel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		rootLayout.setVisibility(View.VISIBLE);
		backPanel.setVisibility(View.INVISIBLE);

		// Get library bean from intent
		currentLibrary = getIntent().getParcelableExtra("LibraryBean");
		audioPlayer = new AudioPlayer();

		// Count initial stats
		totalCount = WordTableDao.countRows(dbHelper.getReadableDatabase(),
				"lib_table_" + currentLibrary.type);
		int newCount = WordTableDao.countNewWords(dbHelper.getReadableDatabase(),
				"lib_table_" + currentLibrary.type, true);
		initialLearned = totalCount - newCount;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (firstResume) {
			loadWords();
			firstResume = false;
			handler.postDelayed(new RecordRunnable(this), 500);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the pending word task and resets the player, so neither continues while the screen
		// is not in front.
		handler.removeCallbacks(wordRunnable);
		audioPlayer.player.reset();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only here is the player released. onPause and loadWords merely reset it, which keeps it
		// usable.
		audioPlayer.player.release();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// While the star animation runs, every key event is swallowed, back included.
		if (starView.isAnimating()) {
			return true;
		}
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				// When rootLayout is not visible, back restores the study view instead of leaving
				// the screen.
				if (rootLayout.getVisibility() != View.VISIBLE) {
					exitStudy();
					return true;
				}

				int newCount = WordTableDao.countNewWords(dbHelper.getReadableDatabase(),
						"lib_table_" + currentLibrary.type, true);
				currentLearned = totalCount - newCount;

				// Continuing the earlier example: 60 at open and 66 now gives 6 > 5, so the layout
				// shrinks away and the key is consumed. At 65 the difference is 5, and the event
				// falls through to the normal back handling.
				if (currentLearned - initialLearned > 5) {
					// Scales from full size to zero around the layout's centre in 0.3 s.
					// CardFadeOutListener receives its events.
					Animation scaleOut = new ScaleAnimation(
							1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.5f);
					scaleOut.setDuration(300);
					scaleOut.setAnimationListener(new CardFadeOutListener(this));
					rootLayout.startAnimation(scaleOut);
					return true;
				}
			}
		}
		return super.dispatchKeyEvent(event);
	}

	// Hides the back panel and scales the study layout back in
	public final void exitStudy()
	{
		backPanel.setVisibility(View.INVISIBLE);
		// The reverse of the back scale-out: from zero to full size around the centre in 0.3 s.
		Animation scaleIn = new ScaleAnimation(
				0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scaleIn.setDuration(300);
		scaleIn.setAnimationListener(new CardFadeInListener(this));
		rootLayout.startAnimation(scaleIn);
	}

	/**
	 * Wraps each comma-separated part in brackets and joins the results with nothing between them:
	 * "a,b" becomes "[a][b]" and "a" becomes "[a]". split drops trailing empty parts, so "a," has
	 * one part and becomes "[a,]". An empty leading part stays empty, so ",b" becomes "[b]". Parts
	 * contain no comma, so the recursion goes only one level deep. Null or empty input is returned
	 * unchanged.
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

	public static void reloadWords(StudyAct activity) {
		activity.loadWords();
	}

	/**
	 * Redraws the current word the same way loadWords does, but shows the interpretation panel and
	 * hides the choice panel. Nothing happens when there is no current word.
	 */
	public static void refreshViews(StudyAct activity) {
		WordItem word = activity.currentWord;
		if (word != null) {
			activity.starView.setStar(word.star);
			// Progress is recomputed from the library on each redraw and stored back on the shared
			// bean.
			activity.currentLibrary.progress = LibraryManager.getLibraryProgress(activity.currentLibrary);

			// Shows a completed label once today is recorded. Otherwise it shows today's count out
			// of 30, for example 12/30.
			if (RewardProvider.isTodayRecorded()) {
				activity.dailyTaskView.setText("每日任务：完成");
			} else {
				int count = RewardProvider.getTodayCount();
				activity.dailyTaskView.setText("每日任务：" + count + "/30");
			}

			activity.wordTextView.setText(word.word);
			activity.phoneticView.setSpacedText(activity.formatSentence(word.phonetic), " ");
			activity.interpretPanel.setItem(word);
			activity.interpretPanel.setVisibility(View.VISIBLE);
			activity.interpretPanel.focusNextButton();
			activity.choicePanel.setVisibility(View.GONE);
		}
	}

	/**
	 * The word argument is not read; the activity's current word is played.
	 */
	public static void playWord(StudyAct activity, WordItem word) {
		activity.audioPlayer.play(activity.currentLibrary, activity.currentWord);
	}

	private void loadWords()
	{
		// The old word task is cancelled and playback stopped before the word changes.
		handler.removeCallbacks(wordRunnable);
		audioPlayer.player.reset();
		currentWord = StudyPreparer.getLibraryEntry(currentLibrary);
		if (currentWord == null)
		{
			Toast.makeText(this, "单词背诵结束", Toast.LENGTH_SHORT).show();
			finish();
		}

		if (currentWord != null)
		{
			starView.setStar(currentWord.star);
			currentLibrary.progress = LibraryManager.getLibraryProgress(currentLibrary);

			if (RewardProvider.isTodayRecorded()) {
				dailyTaskView.setText("每日任务：完成");
			} else {
				int count = RewardProvider.getTodayCount();
				dailyTaskView.setText("每日任务：" + count + "/30");
			}

			wordTextView.setText(currentWord.word);
			phoneticView.setSpacedText(formatSentence(currentWord.phonetic), " ");
			// Unlike refreshViews, a freshly loaded word starts in question mode: the choice panel
			// is shown and focused, and the interpretation is hidden.
			choicePanel.showQuestion(currentLibrary, currentWord);
			choicePanel.setVisibility(View.VISIBLE);
			choicePanel.focusOption();
			interpretPanel.setVisibility(View.GONE);
		}

		// The new task replaces the stored reference, so onPause and the next loadWords remove
		// this one.
		wordRunnable = new RepeatingTask(this, currentWord, 2, 2000);
		handler.postDelayed(wordRunnable, 500);
	}

	// Getters for listener classes
	public static RelativeLayout getRootLayout(StudyAct s) { return s.rootLayout; }
	public static BackPanel getBackPanel(StudyAct s) { return s.backPanel; }
	public static StarView getStarView(StudyAct s) { return s.starView; }
	public static ChoicePanel getChoicePanel(StudyAct s) { return s.choicePanel; }
	public static InterpretPanel getInterpretPanel(StudyAct s) { return s.interpretPanel; }
	public static LibraryBean getLibraryBean(StudyAct s) { return s.currentLibrary; }
	public static WordItem getCurrentWord(StudyAct s) { return s.currentWord; }
	public static AudioPlayer getAudioPlayer(StudyAct s) { return s.audioPlayer; }
	public static int getInitialLearned(StudyAct s) { return s.initialLearned; }
	public static int getCurrentLearned(StudyAct s) { return s.currentLearned; }
	public static int getTotalCount(StudyAct s) { return s.totalCount; }
	public static Handler getHandler(StudyAct s) { return s.handler; }
	public static RepeatingTask getWordRunnable(StudyAct s) { return s.wordRunnable; }
}
