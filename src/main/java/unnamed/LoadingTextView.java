/*
 * TextView that shows a base text followed by cycling dots, driven by a DotsTicker that is posted
 * to its own message queue.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

final class LoadingTextView extends TextView {

    final LibraryItemView owner;
    int dotIndex = 0;
    String baseText;
    private Runnable dotsTicker = new DotsTicker(this);

    public LoadingTextView(LibraryItemView owner, Context context) {
        super(context);
        this.owner = owner;
    }

    public final void stopLoading() {
        removeCallbacks(dotsTicker);
    }

    public final void startLoading(String txt) {
        // Restarts the cycle at one dot; call stopLoading first, as showStatus does, or the same
        // ticker is queued twice.
        dotIndex = 0;
        baseText = txt;
        post(dotsTicker);
    }
}
