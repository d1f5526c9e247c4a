/*
 * Joins node delegation with the target callbacks; containsPoint and onChanged rely on both.
 */
package draganddrop;

import node.NodeDelegate;

public interface DragAndDropModifierNode extends NodeDelegate, DragAndDropTarget {
}
