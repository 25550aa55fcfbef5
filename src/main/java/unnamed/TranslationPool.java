/*
 * Supplies wrong-answer translations for a word quiz. loadLibrary must run first: it fills a
 * shared static map from word to translation with up to 1000 words of the library's table.
 * pickRandomTranslations throws IllegalStateException while that map is empty. getTranslations
 * takes distractors first from the word's similar-word ids, then tops up with random pool entries,
 * never offering the quizzed word itself. The other methods pass calls on to WordTableDao for the
 * table named lib_table_ plus the library type.
 */
package unnamed;

import android.content.ContentValues;
import android.text.TextUtils;

import com.calvatix.recitewords.RWApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public final class TranslationPool {
	// 单词到翻译的映射
	private static HashMap<String, String> translationPool = new HashMap<String, String>();

	// 至少需要load一次来初始化
	public static void loadLibrary(LibraryBean libEntry) {
		int limit = 1000;
		WordDatabaseHelper dataHelper = WordDatabaseHelper.getInstance(RWApplication.instance);
		fillPool(WordTableDao.listWords(dataHelper.getReadableDatabase(), "lib_table_" + libEntry.type, limit));
	}

	private static void fillPool(List<WordItem> wordItemList) {
		// A null or empty list leaves the previous pool as it was instead of clearing it.
		if(wordItemList == null || wordItemList.size() == 0) {
			return;
		}
		// Clearing first keeps only one library in the pool at a time; for a duplicate word the
		// last translation wins.
		translationPool.clear();
		for(WordItem item : wordItemList) {
			if(item != null) {
				translationPool.put(item.word, item.translation);
			}
		}
	}

	/** 获取单词的三条候选翻译 */
	public static String[] getTranslations(LibraryBean libEntry, WordItem wordItem, int size) {
		List<String> wordList = new ArrayList<String>();
		List<String> resultList = new ArrayList<String>();// 返回值
		
		WordDatabaseHelper dataHelper = WordDatabaseHelper.getInstance(RWApplication.instance);
		List<WordItem> idWordItemList = WordTableDao.listWordsByIds(dataHelper.getReadableDatabase(), "lib_table_" + libEntry.type, wordItem.similarWord);
		// At most 3 similar words are used, and null items are skipped; their words are collected
		// so the random top-up can exclude them.
		for(int i = 0; i < idWordItemList.size() && resultList.size() < 3; i++) {
			WordItem idwordItem = idWordItemList.get(i);
			if(idwordItem != null) {
				wordList.add(idwordItem.word);
				resultList.add(idwordItem.translation);
			}
		}
		
		if(resultList.size() < 3){
			// 加入该词
			wordList.add(wordItem.word);
			String[] randomTranslations = TranslationPool.pickRandomTranslations(3-resultList.size(),wordList.toArray(new String[wordList.size()]));
			for(int i = 0; i < randomTranslations.length && resultList.size() < 3; i++) {
				if(randomTranslations[i] != null) {
					resultList.add(randomTranslations[i]);
				}
			}
		}
		// The array can hold fewer than 3 entries when the pool runs short, because null slots
		// from pickRandomTranslations are skipped above.
		return resultList.toArray(new String[resultList.size()]);
	}

	/**
	 * 随机获取translationPool中的单项(translationPool需要被构造)
	 * 
	 * @param ignoredWords
	 *            需要排除的单词
	 */
	public static String[] pickRandomTranslations(int pickCount, String... ignoredWords) {// 指定一次性取多个单词
		if (translationPool.isEmpty()) {
			throw new IllegalStateException("translation pool has not init ... ");
		}
		String[] result = new String[pickCount];
		List<String> ignoredWordFlag = new ArrayList<String>();
		if(ignoredWords != null) {
			for (String ignoredWord : ignoredWords) {
				ignoredWordFlag.add(ignoredWord);
			}
		}
		
		int randIndext = 0;
		int resultIndex = 0;
		Random random = new Random();
		int w;
		String word;
		String trans;
		boolean isEqualsStr;
		WordItem wordItem;
		// Picks are capped at the pool size minus the number of ignored words: with a pool of 4, 2
		// ignored and pickCount 3, min(3, 2) = 2, and the third slot stays null. i drops only when
		// a word not yet ignored is drawn, so drawing an ignored word just loops again.
		for (int i = Math.min(pickCount, (translationPool.keySet().size() - ignoredWords.length)); i > 0; ) {
			w = translationPool.keySet().size();
			randIndext = random.nextInt(w);// [0, w)连续整数
			// The key set is copied to an array on every draw so that a random index can select a
			// key.
			word = translationPool.keySet().toArray(new String[w])[randIndext];// 取得单词word
			trans = translationPool.get(word);// 取得单词word的翻译
			
			wordItem = new WordItem();
			wordItem.word = word;
			wordItem.translation = trans;
			
			isEqualsStr = false;
			for (String str : ignoredWordFlag) {
				if (TextUtils.equals(str, wordItem.word)) {// 同一个单词，
					isEqualsStr = true;
					break;
				}
			}
			if(!isEqualsStr){
				result[resultIndex] = wordItem.translation;
				// Each picked word joins the ignore list, so the same word is never picked twice
				// in one call.
				ignoredWordFlag.add(wordItem.word);
				i--;
				resultIndex++;
			}
		}
		return result;
	}

	public static WordItem getLibraryEntry(LibraryBean libEntry) {
		WordDatabaseHelper dataHelper = WordDatabaseHelper.getInstance(RWApplication.instance);
		return WordTableDao.getFirstUnremembered(dataHelper.getReadableDatabase(), "lib_table_" + libEntry.type);
	}

	public static void updateLibraryRecord(LibraryBean libEntry, ContentValues values, int currentWordID) {
		WordDatabaseHelper dataHelper = WordDatabaseHelper.getInstance(RWApplication.instance);
		WordTableDao.updateRowById(dataHelper.getReadableDatabase(), "lib_table_" + libEntry.type, values, currentWordID);
	}

	public static void setLibraryFlag(LibraryBean libEntry, boolean ignoreCheckedState) {
		WordDatabaseHelper dataHelper = WordDatabaseHelper.getInstance(RWApplication.instance);
		WordTableDao.decrementRememberFlags(dataHelper.getWritableDatabase(), "lib_table_" + libEntry.type, ignoreCheckedState);
	}
}
