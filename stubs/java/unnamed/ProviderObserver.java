// Stand-in for the analytics SDK's provider observer (not served).
package unnamed;

public interface ProviderObserver<T> {
    void onUpdate(T value);
}
