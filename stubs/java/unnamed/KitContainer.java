// Stand-in for the crash-report SDK's kit group interface (not served).
package unnamed;

import java.util.Collection;

public interface KitContainer {
    Collection<? extends SdkKit> getDependencies();
}
