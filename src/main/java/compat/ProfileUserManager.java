/*
 * Supplies the profile-aware parts of IconStore: the profile users as interned CacheKeys, and icon
 * and label badging through PackageManager. IconStore's target is cast to UserManager here, so the
 * store built with kind 16 has to hold one.
 */
package compat;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;
import android.os.UserManager;

import java.util.ArrayList;
import java.util.List;

import app.storage.IconStore;

/**
 * The user manager of a device with profiles (work profile): every profile's user, and icons and
 * labels badged for the profile they belong to.
 */
public class ProfileUserManager extends IconStore {
    public final PackageManager packageManager;

    public ProfileUserManager(Context context) {
        super(context, 16);
        this.packageManager = context.getPackageManager();
    }

    @Override
    public List<CacheKey> getUserHandles() {
        // getUserProfiles lists the calling user together with its profiles.
        List<UserHandle> users = ((UserManager) target).getUserProfiles();
        // The list is sized up front because it gets exactly one key per handle.
        ArrayList<CacheKey> keys = new ArrayList<>(users.size());
        for (UserHandle user : users) {
            keys.add(CacheKey.fromUser(user));
        }
        return keys;
    }

    @Override
    public Drawable getBadgedDrawable(Drawable drawable, CacheKey user) {
        // The profile badge is chosen from the wrapped UserHandle, not from the CacheKey itself.
        return packageManager.getUserBadgedIcon(drawable, user.handle);
    }

    @Override
    public CharSequence getBadgedLabel(CharSequence label, CacheKey user) {
        return packageManager.getUserBadgedLabel(label, user.handle);
    }
}
