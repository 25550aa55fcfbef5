/*
 * The stages of a library update, called in order: update info, index zip, then changed words.
 */
package unnamed;

import java.io.File;
import java.util.List;

//Json数据监听
public interface LoadListener {

    public void onJsonLoaded(String json);

    public void onFileLoaded(File zipFile);

    public void onWordsLoaded(List<WordItem> words);
}
