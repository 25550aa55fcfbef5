/*
 * Per-word hook for importWordsFromDir. Returning true makes the import write the word's own
 * learning-state fields instead of the defaults.
 */
package unnamed;

//判断word对象是否已经在本地存在，如果是则进行相应处理
public interface WordFilter {

    boolean accept(WordItem word);
}
