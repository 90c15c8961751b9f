// Stand-in for the analytics SDK's data provider base (not served): observers subscribe, get
// every value it publishes, and work can be run on its own background thread.
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DataProvider<T> {
    protected final String name;
    private final List<ProviderObserver<T>> observers = new CopyOnWriteArrayList<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public DataProvider(String name) {
        this.name = name;
    }

    public void subscribe(ProviderObserver<T> observer) {
        observers.add(observer);
    }

    public void unsubscribe(ProviderObserver<T> observer) {
        observers.remove(observer);
    }

    public void notifyObservers(T value) {
        for (ProviderObserver<T> observer : observers) {
            observer.onUpdate(value);
        }
    }

    public void runAsync(Runnable runnable) {
        executor.execute(runnable);
    }
}
