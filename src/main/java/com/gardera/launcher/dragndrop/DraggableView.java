package com.gardera.launcher.dragndrop;

/**
 * A view a drag can start from; the drag keeps it as the original view of the dragged item.
 */
public interface DraggableView {
}
