/*
 * Traversal step that finds the first descendant both registered with the owner's drag-and-drop
 * manager and containing the event position, and stores it in result.
 */
package draganddrop;

import function.ValueCallback;

import runtime.Lambda;
import runtime.ObjectRef;

import node.NodeLookups;
import node.TraversalAction;
import node.TraversalNode;

public final class FindDropTargetBlock extends Lambda implements ValueCallback {
    final DragAndDropNode dragNode;
    final DragAndDropEvent event;
    final ObjectRef result;

    public FindDropTargetBlock(ObjectRef result, DragAndDropNode dragNode, DragAndDropEvent event) {
        super(1);
        this.result = result;
        this.dragNode = dragNode;
        this.event = event;
    }

    public final TraversalAction invoke(TraversalNode target) {
        DragAndDropNode child = (DragAndDropNode) target;
        // Registration comes from ChildTargetLookup at session start, so nodes without a target
        // are never chosen.
        if (!NodeLookups.requireOwner(this.dragNode).getDragAndDropManager().isInterested(child) || !DragAndDropKt.containsPoint(child, DragEvents.positionOf(this.event))) {
            return TraversalAction.ContinueTraversal;
        }
        this.result.element = target;
        // Cancelling stops at the first match, so traversal order decides between overlapping
        // targets.
        return TraversalAction.CancelTraversal;
    }

    @Override
    public Object apply(Object o) {
        return invoke((TraversalNode) o);
    }
}
