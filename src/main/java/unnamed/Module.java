/*
 * Template for modules: init and destroy forward to the abstract hooks onModuleInit and
 * onModuleDestroy.
 */
package unnamed;

import android.content.Context;

public abstract class Module {

    public abstract void onModuleInit(Context context);

    public abstract void onModuleDestroy();

    public void init(Context context) {
        onModuleInit(context);
    }

    public void destroy() {
        onModuleDestroy();
    }
}
