/*
 * Runnable that sends one request to a report URL through HttpRequester with no extra data, only
 * logging any exception.
 */
package unnamed;

final class ReportRunnable implements Runnable {
    private final String url;
    final UpdateManager owner;

    ReportRunnable(UpdateManager updateManager, String url) {
        this.owner = updateManager;
        this.url = url;
    }

    @Override
    public final void run() {
        try {
            new HttpRequester().request(this.url, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
