package font;

/**
 * One font file found by the scan.
 */
public final class FontEntry {
    public String path;
    public String name;
    public String family;
    public int style;
    public int weight = 400;
    public boolean italic;
}
