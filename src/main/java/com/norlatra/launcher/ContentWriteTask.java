/*
 * Writes the values a ContentWriter builds for a context to one content URI, with no selection. It
 * then passes the captured timestamp, item and caller stack trace to LauncherModel.checkItemInfo.
 * Every input is fixed at construction, so the task can be queued and run later.
 */
package com.norlatra.launcher;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.util.ContentWriter;

public final class ContentWriteTask implements Runnable {
    public final long timestamp;
    public final ContentWriter writer;
    public final ContentResolver resolver;
    public final Uri uri;
    public final Context context;
    public final ItemInfo item;
    public final StackTraceElement[] callerTrace;

    public ContentWriteTask(long timestamp, ContentWriter writer, ContentResolver resolver, Uri uri, Context context, ItemInfo item, StackTraceElement[] callerTrace) {
        this.timestamp = timestamp;
        this.writer = writer;
        this.resolver = resolver;
        this.uri = uri;
        this.context = context;
        this.item = item;
        this.callerTrace = callerTrace;
    }

    @Override
    public final void run() {
        ContentWriter writer = this.writer;
        writer.toString();
        resolver.update(uri, writer.getValues(context), null, null);
        long timestamp = this.timestamp;
        StackTraceElement[] callerTrace = this.callerTrace;
        // This check runs only after update returns, so an exception thrown by the update skips
        // it.
        LauncherModel.checkItemInfo(timestamp, item, callerTrace);
    }
}
