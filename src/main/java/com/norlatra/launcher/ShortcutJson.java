/*
 * Parses a JSON string and also extracts the launch Intent from "intent.launch" and the owning
 * user. A stored "userHandle" is a serial number resolved through UserManager; without it, the
 * current user is used. A bad JSON string or a missing "intent.launch" throws JSONException, and
 * an unparsable intent URI throws URISyntaxException.
 */
package com.norlatra.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.UserManager;

import app.storage.IconStore;
import compat.CacheKey;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShortcutJson extends JSONObject {

    public final Intent launchIntent;
    public final CacheKey userHandle;

    public ShortcutJson(Context context, String json) throws URISyntaxException, JSONException {
        super(json);
        this.launchIntent = Intent.parseUri(getString("intent.launch"), 0);

        if (has("userHandle")) {
            IconStore userCache = IconStore.getUserManagerCompat(context);
            long userSerial  = getLong("userHandle");
            userHandle = CacheKey.fromUser(((UserManager) userCache.target).getUserForSerialNumber(userSerial));
        } else {
            userHandle = CacheKey.myUser();
        }
    }
}
