package unnamed;

import android.text.TextUtils;
import android.util.SparseArray;

import java.util.List;

/**
 * Matches incoming words with local ones by id and records those whose sound checksum has changed,
 * and the new words, whose sound is not here yet.
 */
final class WordMatcher implements WordFilter {
    private final SparseArray<WordItem> localWords;
    private final List<WordItem> changedWords;

    WordMatcher(SparseArray<WordItem> localWords, List<WordItem> changedWords) {
        this.localWords = localWords;
        this.changedWords = changedWords;
    }

    @Override
    public final boolean accept(WordItem word) {
        boolean result = false;
        if (word != null && localWords.get(word.wordId) != null) {
            WordItem oldWord = localWords.get(word.wordId);
            //检测是否有修改
            if (!TextUtils.equals(oldWord.soundMd5, word.soundMd5)) {
                changedWords.add(word);
            }

            //保留本地学习状态，对比完毕之后，就将这个id删除
            word.star = oldWord.star;
            word.weight = oldWord.weight;
            word.rememberFlag = oldWord.rememberFlag;
            word.newFlag = oldWord.newFlag;

            // Removing the id means only unmatched local words remain, and these are deleted
            // later.
            localWords.remove(word.wordId);
            result = true;
        } else if (word != null) {
            changedWords.add(word);
        }

        return result;
    }
}
