package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Delivers request results through an Executor backed by a Handler, so callbacks run on that
 * Handler's thread.
 */
public final class ExecutorDelivery implements Delivery {
    /** Used for posting responses, typically to the main thread. */
    private final Executor executor;

    /**
     * Creates a new response delivery interface.
     * @param handler {@link Handler} to post responses on 
     */
    public ExecutorDelivery(final Handler handler) {
        // Make an Executor that just wraps the handler.
    	// handler要与要post其上的Looper绑定
        executor = new HandlerExecutor(this, handler);
    }

    
    
    @Override
    public final void postError(Request<?> request, RequestError error) {
        // Errors do not call request.finish, unlike responses.
        request.addMarker("post-error");
        Response<?> response = Response.error(error);
        executor.execute(new ResponseDeliveryRunnable(this, request, response, null));
    }

    @Override
    public final void postResponse(Request<?> request, Response<?> response) {
        postResponseWithRunnable(request, response, null);
    }

    @Override
    public final void postResponseWithRunnable(Request<?> request, Response<?> response, final Runnable ticket) {
        // The request is finished before the response is queued, so it is already finished when
        // the delivery runnable runs.
        request.finish();
        request.addMarker("post-response");
        // The ticket runnable is passed along to the delivery task; errors pass null.
        executor.execute(new ResponseDeliveryRunnable(this, request, response, ticket));
    }

}
