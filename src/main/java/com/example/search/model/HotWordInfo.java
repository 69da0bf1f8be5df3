package com.example.search.model;

/**
 * A hot word of the search screen. A news entry fills title, titleLink and newsDate; a parcelled
 * hot-word record fills the other fields.
 */
public class HotWordInfo {
    public String title;
    public String titleLink;
    public String newsDate;

    public String id;
    public String hotword;
    public String name;
    public String keyword;
    public String regularExpressionType;
    public String languageType;
    public String wordBorderMode;
    public String nameType;
    public String content;
}
