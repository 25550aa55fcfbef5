/*
 * Handles the result of checking a library's sounds before it opens. Code 401 loads translations
 * and starts StudyAct with the library as an extra. Code 402 falls back to downloading. Both codes
 * hide the loading overlay that the click listener showed.
 */
package unnamed;

import android.content.Intent;

import com.calvatix.recitewords.SelectAct;
import com.calvatix.recitewords.StudyAct;

import java.util.HashMap;

/**
 * 打开某词库的回调
 */
final class LibraryOpenCallback implements ProgressListener {

    private final LibraryItemView libraryView;
    final LibraryClickListener owner;

    LibraryOpenCallback(LibraryClickListener owner, LibraryItemView libraryView) {
        this.owner = owner;
        this.libraryView = libraryView;
    }

    @Override
    public final void onProgress(int opcode) {
        // Codes other than 401 and 402 are ignored, which leaves the loading overlay showing.
        if (opcode == 401) {
            TranslationPool.loadLibrary(libraryView.getLibrary());

            //跳转到学习界面
            Intent intent = new Intent(owner.activity, StudyAct.class);
            // The library is passed under the "LibraryBean" key.
            intent.putExtra("LibraryBean", libraryView.getLibrary());
            owner.activity.startActivity(intent);

            SelectAct.hideLoading(owner.activity);

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("事件类型", "打开词库");
            map.put("词库名称", libraryView.getLibrary().name);
            // Reports an open event with the library name; the 402 path sends no event.
            Analytics.onEvent("Library", map);
        } else if (opcode == 402) {
            //没有词库
            SelectAct.startDownloadFor(owner.activity, libraryView);
            SelectAct.hideLoading(owner.activity);
        }
    }

}
