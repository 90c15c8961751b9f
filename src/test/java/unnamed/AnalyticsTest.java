/*
 * Covers three analytics pieces: event attributes capped in count and in value length, a
 * Crashlytics check driven by a manifest meta-data flag, and a Flurry provider that merges
 * instant-app and Play Services updates into a ProviderState for subscribers. The provider test
 * shows that order matters: no state is published until an API key is set and instant-app info has
 * arrived, and after that each Play Services update publishes again. Delivery of the first state
 * is awaited through AssetCacheTest.waitFor.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void eventKeepsTwentyAttributesAndCutsLongValues() throws Exception {
        AddToCartEvent event = new AddToCartEvent();
        assertEquals("addToCart", event.getEventName());
        // Twenty-one keys go in, key0 to key20; the JSON check below finds no key20, so twenty
        // distinct attributes are kept.
        for (int i = 0; i < 21; i++) {
            event.attributes.addAttribute("key" + i, "v" + i);
        }
        // Overwriting key0 while the map is full still takes effect, and its 150-character value
        // comes back cut to 100.
        event.attributes.addAttribute("key0", new String(new char[150]).replace('\0', 'x'));
        // At the cap, a further new key, here with a null value, adds no entry either; the length
        // stays 20.
        event.attributes.addAttribute("nullValue", null);
        JSONObject json = new JSONObject(event.attributes.toString());
        assertEquals(20, json.length());
        assertFalse(json.has("key20"));
        assertEquals(100, json.getString("key0").length());
    }

    @Test
    public void crashReportsFollowTheManifestFlag() {
        Context context = RuntimeEnvironment.getApplication();
        CrashlyticsCollectionCheck check = new CrashlyticsCollectionCheck();
        // With no meta-data in the test manifest, collection counts as enabled.
        assertTrue(check.isCrashlyticsEnabled(context));
        Bundle metaData = new Bundle();
        metaData.putBoolean("firebase_crashlytics_collection_enabled", false);
        // The flag is written into the package info Robolectric holds, so the next call reads
        // false from the application meta-data.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData = metaData;
        assertFalse(check.isCrashlyticsEnabled(context));
        CrashlyticsKit kit = new CrashlyticsKit();
        // The kit reports three dependencies, one of them its own core.
        assertEquals(3, kit.getDependencies().size());
        assertTrue(kit.getDependencies().contains(kit.core));
    }

    @Test
    public void providerHandsItsStateToSubscribers() throws Exception {
        InstantAppProvider instantApps = new InstantAppProvider();
        PlayServicesProvider playServices = new PlayServicesProvider();
        FlurryProvider provider = new FlurryProvider(instantApps, playServices);
        final List<ProviderState> states = new ArrayList<>();
        provider.subscribe(states::add);
        // A Play Services update alone, with no API key or instant-app info yet, publishes
        // nothing.
        playServices.notifyObservers(new PlayServicesInfo());
        assertTrue(states.isEmpty());

        provider.apiKey = "key";
        InstantAppInfo info = new InstantAppInfo(true);
        instantApps.notifyObservers(info);
        // The first state arrives off the test thread, so the test polls for it for up to about 5
        // s.
        AssetCacheTest.waitFor(() -> !states.isEmpty());
        assertEquals(1, states.size());
        ProviderState state = states.get(0);
        assertSame(info, state.instantAppInfo);
        // The state carries the session key current in SessionManager at the time it was built.
        assertEquals(SessionManager.getInstance().getSessionKey(), state.sessionKey);
        assertNotNull(state.playServicesStatus);

        // Once both inputs are known, the test expects the next state to be present at once, with
        // no wait.
        playServices.notifyObservers(new PlayServicesInfo());
        assertEquals(2, states.size());
    }
}
