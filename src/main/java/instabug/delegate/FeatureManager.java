/*
 * Holds the SDK's feature flags in three in-memory maps, fills them from the features endpoint and
 * caches them in the "instabug" preferences. sync fetches only when the cached fetch time is over
 * an hour old. coldStartFeatureFetch blocks on the request, updates the maps, saves them, stamps
 * the time and posts a core event. getFeatureState answers from the maps.
 */
package instabug.delegate;

import android.content.Context;
import android.content.SharedPreferences;

import com.instabug.library.Feature;
import com.instabug.library.core.eventbus.coreeventbus.SDKCoreEvent;
import com.instabug.library.core.eventbus.coreeventbus.SDKCoreEventSubscriber;
import com.instabug.library.network.NetworkManager;
import com.instabug.library.network.Request;
import com.instabug.library.network.RequestResponse;
import com.instabug.library.settings.SettingsManager;
import com.instabug.library.util.InstabugSDKLogger;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's feature flags: fetched from the backend, cached in the "instabug" preferences
 * (<F>AVAIL, <F>STATE, the experimental key, LAST_FETCHED_AT) and held in memory.
 */
public class FeatureManager {
    public static final Feature.State ENABLED_STATE = Feature.State.ENABLED;
    public static final Feature.State DISABLED_STATE = Feature.State.DISABLED;
    static final long FETCH_INTERVAL = TimeUnit.HOURS.toMillis(1);
    /**
     * Created lazily by getInstance under the class lock; InstabugDelegate.start also assigns it
     * directly.
     */
    static FeatureManager instance;

    public final Map<Feature, Boolean> experimentalAvailability = new ConcurrentHashMap<>();
    public final Map<Feature, Boolean> availability = new ConcurrentHashMap<>();
    public final Map<Feature, Feature.State> states = new ConcurrentHashMap<>();

    public static synchronized FeatureManager getInstance() {
        if (instance == null) instance = new FeatureManager();
        return instance;
    }

    public static String experimentalAvailabilityKey(FeatureManager featureManager, String featureName) {
        return featureName + "EXP_AVAIL";
    }

    public boolean isAvailableByDefault(Feature feature) {
        return true;
    }

    public Feature.State getFeatureState(Feature feature) {
        // An explicit false wins over any stored state; a missing entry falls through.
        if (Boolean.FALSE.equals(availability.get(feature))) return DISABLED_STATE;
        Feature.State state = states.get(feature);
        // isAvailableByDefault is always true, so a feature with no stored state reads ENABLED.
        return state != null ? state : isAvailableByDefault(feature) ? ENABLED_STATE : DISABLED_STATE;
    }

    public void saveFeatures(Context context) {
        if (context == null) return;
        SharedPreferences.Editor editor = context.getSharedPreferences("instabug", Context.MODE_PRIVATE).edit();
        for (Map.Entry<Feature, Boolean> entry : availability.entrySet()) {
            // Keys are name plus suffix, e.g. "XAVAIL" and "XSTATE"; states are stored by enum
            // name so valueOf can read them back.
            editor.putBoolean(entry.getKey().name() + "AVAIL", entry.getValue());
        }
        for (Map.Entry<Feature, Boolean> entry : experimentalAvailability.entrySet()) {
            editor.putBoolean(experimentalAvailabilityKey(this, entry.getKey().name()), entry.getValue());
        }
        for (Map.Entry<Feature, Feature.State> entry : states.entrySet()) {
            editor.putString(entry.getKey().name() + "STATE", entry.getValue().name());
        }
        editor.apply();
    }

    /**
     * Fetches the features when the last fetch is older than an hour.
     */
    public void sync(Context context) {
        // A missing timestamp reads as 0, which puts the first call past the interval.
        long lastFetchedAt = context.getSharedPreferences("instabug", Context.MODE_PRIVATE).getLong("LAST_FETCHED_AT", 0L);
        // Strictly greater: a fetch exactly 3,600,000 ms ago is not repeated, one 3,600,001 ms ago
        // is.
        if (System.currentTimeMillis() - lastFetchedAt > FETCH_INTERVAL) {
            coldStartFeatureFetch(context);
        }
    }

    /**
     * Fetches the features now; the answer replaces the ones in memory and in the cache, and
     * ("features", "fetched") is announced.
     */
    public void coldStartFeatureFetch(Context context) {
        Request request = new Request(Request.Endpoint.FEATURES, NetworkManager.RequestType.NORMAL)
                .addParameter("app_token", SettingsManager.getInstance().getAppToken());
        try {
            // blockingFirst holds the calling thread until the response arrives or the request
            // fails.
            RequestResponse response = new NetworkManager().doRequest(request).blockingFirst();
            if (response.getResponseCode() != 200) {
                InstabugSDKLogger.w("InstabugFeaturesManager", "features fetch answered " + response.getResponseCode());
                // A non-200 answer leaves the maps, the cache and the timestamp as they were, so
                // the next sync tries again.
                return;
            }
            JSONObject features = new JSONObject((String) response.getResponseBody());
            for (Feature feature : Feature.values()) {
                JSONObject item = features.optJSONObject(feature.name());
                // Features absent from the answer keep whatever values they had.
                if (item == null) continue;
                availability.put(feature, item.optBoolean("available", isAvailableByDefault(feature)));
                experimentalAvailability.put(feature, item.optBoolean("experimental", false));
                // Missing keys default to available true, experimental false and ENABLED. An
                // unknown state name makes valueOf throw, which ends the loop with earlier
                // features already updated in memory but nothing saved.
                states.put(feature, Feature.State.valueOf(item.optString("state", ENABLED_STATE.name())));
            }
        } catch (Exception e) {
            InstabugSDKLogger.e("InstabugFeaturesManager", "features fetch failed", e);
            // Any failure, including a body that is not JSON, skips the save, the timestamp and
            // the event.
            return;
        }
        saveFeatures(context);
        context.getSharedPreferences("instabug", Context.MODE_PRIVATE).edit().putLong("LAST_FETCHED_AT", System.currentTimeMillis()).apply();
        // Posted after the maps are updated, so subscribers reading them see the new flags.
        SDKCoreEventSubscriber.post(new SDKCoreEvent("features", "fetched"));
    }
}
