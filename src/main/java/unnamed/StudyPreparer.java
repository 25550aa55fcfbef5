package unnamed;

/**
 * Picks the next word to study: the first word due (remember_flag 0); when none is due, the words
 * waiting to come back are moved one round closer until one is due, or none is left.
 */
public final class StudyPreparer {
	/** At least the longest wait, in rounds, that StudyCallbacks gives a word not yet mastered. */
	static final int MAX_ROUNDS = 3;

	public static WordItem getLibraryEntry(LibraryBean library) {
		WordItem word = TranslationPool.getLibraryEntry(library);
		// Stops after MAX_ROUNDS passes, and a null result then means no word is left to study.
		for (int i = 0; word == null && i < MAX_ROUNDS; i++) {
			TranslationPool.setLibraryFlag(library, true);
			word = TranslationPool.getLibraryEntry(library);
		}
		return word;
	}
}
