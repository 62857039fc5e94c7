package instabug.sdk.delegate.plugin.manager;

import com.instabug.library.core.plugin.Plugin;

/**
 * The SDK's plugins; null until a plugin list is set.
 */
public class PluginsManager {
    public static Iterable<Plugin> plugins;
}
