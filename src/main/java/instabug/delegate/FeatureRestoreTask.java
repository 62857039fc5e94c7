/*
 * Loads feature availability and state from the "instabug" shared preferences into the
 * FeatureManager's maps. If the VP_CUSTOMIZATION availability key was never written, it treats the
 * cache as empty, resets the last-fetch time and starts a cold fetch instead. Otherwise it walks
 * every Feature, overwriting experimental availability and filling availability and state only
 * where the cache or the absence of an existing entry allows.
 */
package instabug.delegate;

import android.content.Context;
import android.content.SharedPreferences;

import com.instabug.library.Feature;
import com.instabug.library.util.InstabugSDKLogger;

public class FeatureRestoreTask implements Runnable {
    public final Context context;
    public final FeatureManager featureManager;

    public FeatureRestoreTask(FeatureManager featureManager, Context context) {
        this.featureManager = featureManager;
        this.context = context;
    }

    @Override
    public void run() {
        SharedPreferences cache = this.context.getSharedPreferences("instabug", Context.MODE_PRIVATE);
        // Only VP_CUSTOMIZATION's key is checked as the marker for the whole cache, so a cache
        // lacking it triggers a refetch even if other keys exist.
        if (!cache.contains(Feature.VP_CUSTOMIZATION.name() + "AVAIL")) {
            // Nothing cached yet: reset the last fetch time and fetch again
            SharedPreferences.Editor editor = this.context.getSharedPreferences("instabug", Context.MODE_PRIVATE).edit();
            // LAST_FETCHED_AT is set to 0 before the cold fetch begins; apply() writes it
            // asynchronously.
            editor.putLong("LAST_FETCHED_AT", 0L);
            editor.apply();
            this.featureManager.coldStartFeatureFetch(this.context);
            return;
        }
        for (Feature feature : Feature.values()) {
            // Experimental availability is always overwritten, defaulting to false when no key is
            // stored.
            boolean experimentalAvailability = cache.getBoolean(FeatureManager.experimentalAvailabilityKey(this.featureManager, feature.name()), false);
            this.featureManager.experimentalAvailability.put(feature, experimentalAvailability);
            InstabugSDKLogger.d("InstabugFeaturesManager", "Experimental feature " + feature + " saved availability " + experimentalAvailability + " restored from shared preferences");
            String availabilityKey = feature.name() + "AVAIL";
            // The fallback comes from isAvailableByDefault, so a feature absent from both the
            // cache and the map is inserted with its default availability.
            boolean available = cache.getBoolean(availabilityKey, this.featureManager.isAvailableByDefault(feature));
            // A saved value replaces any existing entry, while the default is only stored when the
            // map has nothing for this feature yet.
            if (cache.contains(availabilityKey)) {
                this.featureManager.availability.put(feature, available);
                InstabugSDKLogger.d("InstabugFeaturesManager", "Feature " + feature + " saved availability " + available + " restored from shared preferences");
            } else if (!this.featureManager.availability.containsKey(feature)) {
                this.featureManager.availability.putIfAbsent(feature, available);
                InstabugSDKLogger.d("InstabugFeaturesManager", "Restored feature " + feature + " availability " + available + " from shared preferences");
            } else {
                InstabugSDKLogger.d("InstabugFeaturesManager", "Not restoring feature " + feature + " availability as it's already set to " + this.featureManager.availability.get(feature));
            }
            if (this.featureManager.states.containsKey(feature)) {
                InstabugSDKLogger.d("InstabugFeaturesManager", "Not restoring feature " + feature + " state as it's already set to " + this.featureManager.states.get(feature));
            } else {
                // The stored STATE string falls back to the enabled or disabled state name
                // according to default availability; valueOf throws IllegalArgumentException if
                // the stored string names no State.
                Feature.State state = Feature.State.valueOf(cache.getString(feature.name() + "STATE", this.featureManager.isAvailableByDefault(feature) ? FeatureManager.ENABLED_STATE.name() : FeatureManager.DISABLED_STATE.name()));
                this.featureManager.states.putIfAbsent(feature, state);
                InstabugSDKLogger.d("InstabugFeaturesManager", "Restored feature " + feature + " state " + state + " from shared preferences");
            }
        }
    }
}
