/*
 * Bundles the core, answers and attributes kits under one SdkKit that reports a fixed version and
 * identifier and carries no data. Its dependencies are exactly the three kits it was built with.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public final class CrashlyticsKit extends SdkKit implements KitContainer {
    public final Analytics core;
    public final AnswersKit answers;
    public final AttributesKit attributes;
    public final Collection<? extends SdkKit> kits;

    public CrashlyticsKit() {
        this(new Analytics(), new AnswersKit(), new AttributesKit());
    }

    private CrashlyticsKit(Analytics crashlyticsCore, AnswersKit answers, AttributesKit attributes) {
        this.core = crashlyticsCore;
        this.answers = answers;
        this.attributes = attributes;
        // Keeps the fixed order core, answers, attributes, and the unmodifiable wrapper stops
        // callers from adding or removing kits.
        this.kits = Collections.unmodifiableCollection(Arrays.asList(new SdkKit[]{crashlyticsCore, answers, attributes}));
    }

    @Override
    public final Collection<? extends SdkKit> getDependencies() {
        return this.kits;
    }

    @Override
    public final String getVersion() {
        return "2.7.1.19";
    }

    @Override
    public final String getIdentifier() {
        return "com.crashlytics.sdk.android:crashlytics";
    }

    @Override
    public final Object getData() {
        return null;
    }
}
