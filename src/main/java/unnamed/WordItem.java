package unnamed;

import org.json.JSONObject;

/**
 * One row of "lib_table_<type>": the word, its phonetic, translation, example and its translation,
 * the ids of similar words (comma separated), the sound checksum and the learning state.
 */
public final class WordItem {
    public int wordId;
    public String word;
    public String phonetic;
    public String translation;
    public String exampleText;
    public String exampleTranslation;
    public String similarWord;
    public String soundMd5;
    public int star;
    public int rememberFlag;
    /**
     * Defaults for a word never studied: weight 1, and it counts as new.
     */
    public int weight = 1;
    public int newFlag = 1;

    /**
     * Reads a word of a library's JSON file, whose keys are the table's column names; returns null
     * when the id or the word is missing.
     */
    public static WordItem fromJson(JSONObject object) {
        // Only id and word are required. Every other key may be absent.
        if (object == null || !object.has("id") || !object.has("word")) {
            return null;
        }
        WordItem item = new WordItem();
        // optInt gives 0 for an id that is not a number.
        item.wordId = object.optInt("id");
        item.word = object.optString("word");
        // Absent keys stay null rather than empty, so a missing field can be told apart.
        item.phonetic = object.optString("symbol", null);
        item.translation = object.optString("translation", null);
        item.exampleText = object.optString("example_en", null);
        item.exampleTranslation = object.optString("example_cn", null);
        item.similarWord = object.optString("similar_word", null);
        item.soundMd5 = object.optString("sound_md5", null);
        return item;
    }
}
