// Stand-in for the bug-report SDK's user attributes table (the SDK is not served).
package com.instabug.library.internal.storage.cache.db.userAttribute;

import android.content.ContentValues;

import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper;

import java.util.List;

import app.sdk.core.model.UserAttribute;

public class UserAttributesDbHelper {
    public static void insertBulk(List<UserAttribute> attributes) {
        SQLiteDatabaseWrapper db = DatabaseManager.getInstance().openDatabase();
        for (UserAttribute attribute : attributes) {
            ContentValues values = new ContentValues();
            values.put("key", attribute.key);
            values.put("value", attribute.value);
            values.put("uuid", attribute.uuid);
            values.put("is_anonymous", attribute.isAnonymous);
            values.put("type", attribute.type);
            db.replace("user_attributes", values);
        }
        db.close();
    }
}
