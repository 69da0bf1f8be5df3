package support;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.security.MessageDigest;

/**
 * Reads the device's open id from the system's identify service (AppUtil.getOpenId binds it).
 * target is the bound service, null until callback has connected; state is the lock the binding
 * caller waits on.
 */
public final class OpenIdHelper {
    public static final OpenIdHelper instance = new OpenIdHelper();

    private static final String DESCRIPTOR = "com.heytap.openid.IOpenID";

    public volatile IBinder target;
    public final Object callback = new OpenIdServiceConnection(this);
    public final Object state = new Object();

    private OpenIdHelper() {
    }

    /** The open id ("OUID") for this app, asked by package name and signing certificate. */
    public String getOpenId(Context context) throws RemoteException {
        IBinder binder = target;
        if (binder == null) {
            return "";
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(context.getPackageName());
            data.writeString(signature(context));
            data.writeString("OUID");
            binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            reply.readException();
            String id = reply.readString();
            return id == null ? "" : id;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** The SHA-1 of the first signing certificate, in lower-case hex; empty when unreadable. */
    private static String signature(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("SHA1").digest(info.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
