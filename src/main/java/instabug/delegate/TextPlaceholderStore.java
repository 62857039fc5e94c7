/*
 * Holds a mutable, unsynchronized map from custom text placeholder keys to their strings.
 */
package instabug.delegate;

import com.instabug.library.InstabugCustomTextPlaceHolder;

import java.util.HashMap;
import java.util.Map;

public class TextPlaceholderStore {

    public final Map<InstabugCustomTextPlaceHolder.Key, String> customTexts = new HashMap<>();
}
