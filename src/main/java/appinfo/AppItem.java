package appinfo;

/** An app whose icon is being edited: its package and its label (EditInfoActivity hands it to IconStore). */
public class AppItem {
    public final String packageName;
    public final String title;

    public AppItem(String packageName, String title) {
        this.packageName = packageName;
        this.title = title;
    }
}
