package unnamed;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

/**
 * Glide's request manager for the application, under the name the exit page's adapters call it by:
 * with(ctx).load(url).placeholder(id).into(view). Built here as Glide.with(applicationContext) builds
 * it, because Glide.with links the old support library's fragments, which this build does not have.
 */
public final class ImageLoader {
    private static RequestManager applicationManager;

    private ImageLoader() {
    }

    public static synchronized RequestManager with(Context context) {
        if (applicationManager == null) {
            applicationManager = new RequestManager(context.getApplicationContext(), new Lifecycle() {
                @Override
                public void addListener(LifecycleListener listener) {
                    listener.onStart();
                }
            }, new RequestManagerTreeNode() {
                @Override
                public Set<RequestManager> getDescendants() {
                    return Collections.emptySet();
                }
            });
        }
        return applicationManager;
    }
}
