/*
 * Data holder for one widget style that can also travel as a Parcelable. The Parcel constructor
 * and writeToParcel handle the seven fields in the same order, and that order must stay identical
 * for unparcelling to work; only name and preview have setters.
 */
package com.widgetbox.lib.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One widget-set style of the remote catalog: its category ("WidgetSet"), type ("WidgetSet1" ...
 * "WidgetSet10", also the folder its files unpack to), version, preview and resource pack url.
 * Stored as JSON per widget and passed in intents.
 */
public class WidgetCfgBean implements Parcelable {
    private String category;
    private int version;
    private String name;
    private String preview;
    private String preview_name;
    private String type;
    private String res_url;

    public WidgetCfgBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: category, version, name, preview,
     * preview_name, type, res_url.
     */
    protected WidgetCfgBean(Parcel in) {
        category = in.readString();
        version = in.readInt();
        name = in.readString();
        preview = in.readString();
        preview_name = in.readString();
        type = in.readString();
        res_url = in.readString();
    }

    /**
     * Parcelable needs this to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<WidgetCfgBean> CREATOR = new Creator<WidgetCfgBean>() {
        @Override
        public WidgetCfgBean createFromParcel(Parcel in) {
            return new WidgetCfgBean(in);
        }

        @Override
        public WidgetCfgBean[] newArray(int size) {
            return new WidgetCfgBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0: the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be added at the same position here and in the Parcel constructor.
        dest.writeString(category);
        dest.writeInt(version);
        dest.writeString(name);
        dest.writeString(preview);
        dest.writeString(preview_name);
        dest.writeString(type);
        dest.writeString(res_url);
    }

    public String getCategory() {
        return category;
    }

    public int getVersion() {
        return version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getPreview_name() {
        return preview_name;
    }

    public String getType() {
        return type;
    }

    public String getRes_url() {
        return res_url;
    }
}
