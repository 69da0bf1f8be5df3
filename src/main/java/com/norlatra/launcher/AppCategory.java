package com.norlatra.launcher;

import java.util.ArrayList;

/**
 * A drawer group as a page sees it: name is the group id the page is named after, apps its
 * AppEntry items in drawer order.
 */
public class AppCategory {
    public final String name;
    public final String title;
    public final ArrayList apps = new ArrayList();

    public AppCategory(String name, String title) {
        this.name = name;
        this.title = title;
    }
}
