package recommend;

import java.io.Serializable;

/**
 * An app the launcher recommends: its package, its store or web link and its name.
 */
public class RecommendApp implements Serializable {
    public String packageName;
    public String link;
    public String name;
}
