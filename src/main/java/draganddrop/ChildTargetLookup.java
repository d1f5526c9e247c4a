/*
 * Per-node step when a drag session starts. It skips detached subtrees and asks each attached
 * node's block for a target. Nodes that return one are registered with the owner's drag-and-drop
 * manager, and the outcome is ORed into a shared flag.
 */
package draganddrop;

import checks.Checks;

import function.ValueCallback;

import runtime.BooleanRef;
import runtime.Lambda;

import node.NodeLookups;
import node.TraversalAction;

final class ChildTargetLookup extends Lambda implements ValueCallback {
    final DragAndDropEvent event;
    final BooleanRef hasTargetInSubtree;
    final DragAndDropNode rootNode;

    ChildTargetLookup(DragAndDropEvent event, DragAndDropNode rootNode, BooleanRef hasTargetInSubtree) {
        super(1);
        this.event = event;
        this.rootNode = rootNode;
        this.hasTargetInSubtree = hasTargetInSubtree;
    }

    public final TraversalAction invoke(DragAndDropNode child) {
        if (!child.isAttached()) {
            return TraversalAction.SkipSubtreeAndContinueTraversal;
        }
        // A target left over from an earlier session fails this check before block is called.
        boolean selfTargetIsNull = DragAndDropNode.getSelfTarget(child) == null;
        if (!selfTargetIsNull) {
            Checks.fail("DragAndDropTarget self reference must be null at the start of a drag and drop session");
        }
        DragAndDropNode.setSelfTarget(child, (DragAndDropTarget) DragAndDropNode.getBlock(child).apply(this.event));
        boolean dropTarget = DragAndDropNode.getSelfTarget(child) != null;
        if (dropTarget) {
            NodeLookups.requireOwner(this.rootNode).getDragAndDropManager().registerInterest(child);
        }
        // The flag only moves from false to true: once any node yields a target it stays true for
        // the rest of the traversal.
        boolean z = true;
        BooleanRef ref = this.hasTargetInSubtree;
        if (!ref.element && !dropTarget) {
            z = false;
        }
        ref.element = z;
        return TraversalAction.ContinueTraversal;
    }

    @Override
    public Object apply(Object o) {
        return invoke((DragAndDropNode) o);
    }
}
