package app.mail;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Unread mail counts of the mail apps that publish them, for the icon badges.
 */
public final class MailBadges {
    private static final Uri K9_ACCOUNTS = Uri.parse("content://com.fsck.k9.messageprovider/accounts/");
    private static final String K9_UNREAD = "content://com.fsck.k9.messageprovider/account_unread/";
    private static final Uri EMAIL_MAILBOXES = Uri.parse("content://com.android.email.provider/mailbox");

    private MailBadges() {
    }

    /**
     * The unread count over every K-9 Mail account; 0 when K-9 is absent or says nothing.
     */
    public static int k9Count(Context context) {
        int total = 0;
        Cursor accounts = null;
        try {
            accounts = context.getContentResolver().query(K9_ACCOUNTS, null, null, null, null);
            if (accounts == null) {
                return 0;
            }
            while (accounts.moveToNext()) {
                int accountNumber = accounts.getInt(0);
                total += firstInt(context, Uri.parse(K9_UNREAD + accountNumber), null, null, 1);
            }
        } catch (Exception e) {
            return total;
        } finally {
            if (accounts != null) {
                accounts.close();
            }
        }
        return total;
    }

    /**
     * The unread count of the inboxes (type 0) of the platform mail app; 0 when it says nothing.
     */
    public static int emailCount(Context context) {
        Cursor c = null;
        try {
            c = context.getContentResolver().query(EMAIL_MAILBOXES, new String[]{"unreadCount"},
                    "type = ?", new String[]{"0"}, null);
            if (c == null) {
                return 0;
            }
            int total = 0;
            while (c.moveToNext()) {
                total += c.getInt(0);
            }
            return total;
        } catch (Exception e) {
            return 0;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    private static int firstInt(Context context, Uri uri, String selection, String[] args, int column) {
        Cursor c = null;
        try {
            c = context.getContentResolver().query(uri, null, selection, args, null);
            if (c != null && c.moveToFirst() && c.getColumnCount() > column) {
                return c.getInt(column);
            }
            return 0;
        } catch (Exception e) {
            return 0;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }
}
