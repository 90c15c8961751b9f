/*
 * Lazily created singleton that hands each HttpRequest to a pool of three worker threads; requests
 * wait in a priority queue only while all three threads are busy.
 */
package unnamed;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Runs added requests on worker threads, the highest priority first. */
public class RequestDispatcher {
    private static RequestDispatcher instance;
    private final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS, new PriorityBlockingQueue<>());

    private RequestDispatcher() {
        // Lets even the three core threads end after 30 idle seconds, so an idle dispatcher holds
        // no threads.
        executor.allowCoreThreadTimeOut(true);
    }

    public static synchronized RequestDispatcher getInstance() {
        if (instance == null) {
            instance = new RequestDispatcher();
        }
        return instance;
    }

    public void add(HttpRequest<?> request) {
        executor.execute(request);
    }
}
