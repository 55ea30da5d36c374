package com.torvanex;

/**
 * One drawer or grid row: a module title and the icon path from the
 * server ("~/..." paths are resolved against Common.url1 by the adapters).
 */
public class RowItem {
    public int MenuId;
    private final String title;
    private final String url;

    public RowItem(String title, int imageRes, String url) {
        this.title = title;
        this.url = url == null ? "" : url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
