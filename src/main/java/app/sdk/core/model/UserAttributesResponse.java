package app.sdk.core.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The backend's user attributes answer: the time to wait before the next sync (seconds) and the
 * attributes.
 */
public class UserAttributesResponse {
    public long ttl;
    public List<UserAttribute> attributes = new ArrayList<>();

    public void fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        ttl = object.optLong("ttl", 0L);
        JSONArray items = object.optJSONArray("attributes");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            attributes.add(new UserAttribute(item.getString("key"), item.optString("value"), null, false, 0, null));
        }
    }
}
