package anim;

/**
 * One running item animation in a LauncherHelper's list.
 */
public final class ItemAnimationEntry {
    public final ItemAnimation animation;

    public ItemAnimationEntry(ItemAnimation animation) {
        this.animation = animation;
    }
}
