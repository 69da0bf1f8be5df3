/*
 * Reads an icon pack's two XML catalogues through the pack's own context. load must run first,
 * because parse and open use the resources, package name and context it sets. Each parse call
 * rebuilds drawableNames and componentMap from scratch, opening each file through open, which
 * prefers a compiled res/xml resource and otherwise parses the asset copy. A missing file leaves
 * its collection empty instead of failing.
 */
package com.welrovan.editlib;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads an installed icon pack: drawableNames from its drawable.xml (a category title becomes an
 * entry "<>title"), componentMap from its appfilter.xml ("ComponentInfo{pkg/cls}" -> drawable name).
 * Each file is looked for in res/xml first, then in assets.
 */
public class IconPackParser {
    public Resources resources;
    public String packageName;
    public Context packContext;
    public ArrayList<String> drawableNames;
    public HashMap<String, String> componentMap;

    public void load(Context context, String packageName) throws PackageManager.NameNotFoundException {
        this.packageName = packageName;
        // createPackageContext with flags 0 gives access to another installed package's resources
        // and assets, and throws NameNotFoundException when that package is not installed.
        this.packContext = context.createPackageContext(packageName, 0);
        this.resources = packContext.getResources();
    }

    public void parse() throws Exception {
        drawableNames = new ArrayList<>();
        componentMap = new HashMap<>();
        XmlPullParser drawables = open("drawable");
        if (drawables != null) {
            // Only start tags count. For example, category title "Apps" followed by item drawable
            // "mail" gives ["<>Apps", "mail"]; tags that lack the attribute are skipped.
            for (int event = drawables.getEventType(); event != XmlPullParser.END_DOCUMENT; event = drawables.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("category".equals(drawables.getName()) && drawables.getAttributeValue(null, "title") != null) {
                    drawableNames.add("<>" + drawables.getAttributeValue(null, "title"));
                } else if ("item".equals(drawables.getName()) && drawables.getAttributeValue(null, "drawable") != null) {
                    drawableNames.add(drawables.getAttributeValue(null, "drawable"));
                }
            }
            // A compiled resource parser must be closed; the asset parser reads from an in-memory
            // array and is not closed.
            if (drawables instanceof XmlResourceParser) {
                ((XmlResourceParser) drawables).close();
            }
        }
        XmlPullParser filter = open("appfilter");
        if (filter != null) {
            for (int event = filter.getEventType(); event != XmlPullParser.END_DOCUMENT; event = filter.next()) {
                if (event == XmlPullParser.START_TAG && "item".equals(filter.getName())) {
                    String component = filter.getAttributeValue(null, "component");
                    String drawable = filter.getAttributeValue(null, "drawable");
                    if (component != null && drawable != null) {
                        // When two items name the same component, the later one replaces the
                        // earlier drawable.
                        componentMap.put(component, drawable);
                    }
                }
            }
            if (filter instanceof XmlResourceParser) {
                ((XmlResourceParser) filter).close();
            }
        }
    }

    private XmlPullParser open(String name) throws Exception {
        // getIdentifier gives 0 when the pack has no such xml resource, which leads to the assets.
        int id = resources.getIdentifier(name, "xml", packageName);
        if (id > 0) {
            return resources.getXml(id);
        }
        // The whole asset is read into memory, so try-with-resources can close the stream while
        // the returned parser still reads; a missing asset or a failing setInput gives null.
        try (InputStream in = packContext.getAssets().open(name + ".xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new ByteArrayInputStream(readAll(in)), "utf-8");
            return parser;
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // read returns -1 at the end of the stream; each pass appends the n bytes just read.
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
