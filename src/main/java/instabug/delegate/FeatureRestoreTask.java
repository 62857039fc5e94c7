package instabug.delegate;

import android.content.Context;
import android.content.SharedPreferences;

import com.instabug.library.Feature;
import com.instabug.library.util.InstabugSDKLogger;

/**
 * Copies cached feature flags from the "instabug" preferences into the feature manager. States
 * already held in memory are not overwritten.
 */
public class FeatureRestoreTask implements Runnable {
    public final Context context;
    public final FeatureManager featureManager;

    public FeatureRestoreTask(FeatureManager featureManager, Context context) {
        this.featureManager = featureManager;
        this.context = context;
    }

    @Override
    public void run() {
        SharedPreferences cache = this.context.getSharedPreferences("instabug", 0);
        Feature featureIf = Feature.VP_CUSTOMIZATION;
        // Whether VP_CUSTOMIZATION's AVAIL key exists decides alone whether any feature is
        // restored from the cache.
        if (!cache.contains(featureIf.name() + "AVAIL")) {
            // Nothing cached yet: reset the last fetch time and fetch again
            SharedPreferences.Editor editor = this.context.getSharedPreferences("instabug", 0).edit();
            editor.putLong("LAST_FETCHED_AT", 0L);
            editor.apply();
            this.featureManager.coldStartFeatureFetch(this.context);
            // Returns without restoring any feature; the fetch is left to fill the manager.
            return;
        }
        // Every Feature constant is visited, so a feature with no cached keys still gets entries.
        for (Feature feature : Feature.values()) {
            // Experimental availability is always overwritten, and becomes false when its key is
            // missing.
            boolean experimentalAvailability = cache.getBoolean(FeatureManager.availabilityKey(this.featureManager, feature.name()), false);
            this.featureManager.experimentalAvailability.put(feature, experimentalAvailability);
            InstabugSDKLogger.d("InstabugFeaturesManager", "Experimental feature " + feature + " saved availability " + experimentalAvailability + " restored from shared preferences");
            String name = feature.name();
            StringBuilder sb = new StringBuilder();
            sb.append(name);
            sb.append("AVAIL");
            String sb2 = sb.toString();
            String name2 = feature.name();
            StringBuilder sb3 = new StringBuilder();
            sb3.append(name2);
            sb3.append("AVAIL");
            boolean b = cache.getBoolean(sb3.toString(), this.featureManager.isAvailableByDefault(feature));
            // A cached AVAIL value always replaces the one in memory. Without it, an availability
            // already in memory is kept and only a missing entry is filled.
            if (cache.contains(sb2)) {
                this.featureManager.availability.put(feature, b);
                InstabugSDKLogger.d("InstabugFeaturesManager", "Feature " + feature + " saved availability " + b + " restored from shared preferences");
            } else if (!this.featureManager.availability.containsKey(feature)) {
                this.featureManager.availability.putIfAbsent(feature, Boolean.valueOf(b));
                InstabugSDKLogger.d("InstabugFeaturesManager", "Restored feature " + feature + " availability " + b + " from shared preferences");
            } else {
                StringBuilder sb4 = new StringBuilder();
                sb4.append("Not restoring feature ");
                sb4.append(feature);
                sb4.append(" availability as it's already set to ");
                sb4.append(this.featureManager.availability.get(feature));
                InstabugSDKLogger.d("InstabugFeaturesManager", sb4.toString());
            }
            if (this.featureManager.states.containsKey(feature)) {
                StringBuilder sb5 = new StringBuilder();
                sb5.append("Not restoring feature ");
                sb5.append(feature);
                sb5.append(" state as it's already set to ");
                sb5.append(this.featureManager.states.get(feature));
                InstabugSDKLogger.d("InstabugFeaturesManager", sb5.toString());
            } else {
                // With no cached STATE, the state follows default availability, ENABLED_STATE or
                // DISABLED_STATE. Feature.State.valueOf throws if the stored string is not a
                // constant name.
                Feature.State valueOf = Feature.State.valueOf(cache.getString(feature.name() + "STATE", this.featureManager.isAvailableByDefault(feature) ? FeatureManager.ENABLED_STATE.name() : FeatureManager.DISABLED_STATE.name()));
                this.featureManager.states.putIfAbsent(feature, valueOf);
                InstabugSDKLogger.d("InstabugFeaturesManager", "Restored feature " + feature + " state " + valueOf + " from shared preferences");
            }
        }
    }
}
