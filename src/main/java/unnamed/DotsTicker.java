/*
 * Self-rescheduling runnable that animates a LoadingTextView by appending one, two or three dots
 * to its base text every 500 ms.
 */
package unnamed;

final class DotsTicker implements Runnable {

    final LoadingTextView view;

    DotsTicker(LoadingTextView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        String content = view.baseText;
        // dotIndex modulo 3 picks the suffix: 0 gives one dot, 1 two, 2 three, and 3 starts over;
        // each suffix is padded to three characters.
        if ((view.dotIndex % 3) == 0) {
            content += ".  ";
        } else if ((view.dotIndex % 3) == 1) {
            content += ".. ";
        } else if ((view.dotIndex % 3) == 2) {
            content += "...";
        }
        view.setText(content);
        ++view.dotIndex;
        // Reposts itself, so the loop runs until stopLoading removes the callback.
        view.postDelayed(this, 500);
    }
}
