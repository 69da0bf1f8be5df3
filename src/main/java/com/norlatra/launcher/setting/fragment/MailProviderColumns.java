/*
 * Declares one shared array of four column names, led by an unread-conversation count.
 */
package com.norlatra.launcher.setting.fragment;

public interface MailProviderColumns {
    public static final String[] columnNames = {"numUnreadConversations", "labelUri", "canonicalName", "name"};
}
