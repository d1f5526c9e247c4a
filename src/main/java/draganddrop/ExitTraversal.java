/*
 * Traversal step for onExited: each attached node's own target receives onExited, then both target
 * fields are cleared so the next onStarted passes its null check.
 */
package draganddrop;

import function.ValueCallback;

import runtime.Lambda;

import node.TraversalAction;

final class ExitTraversal extends Lambda implements ValueCallback {
    final DragAndDropEvent event;

    ExitTraversal(DragAndDropEvent event) {
        super(1);
        this.event = event;
    }

    public final TraversalAction invoke(DragAndDropNode node) {
        // Detached subtrees are skipped and keep their fields.
        if (!node.getNode().isAttached()) {
            return TraversalAction.SkipSubtreeAndContinueTraversal;
        }
        DragAndDropTarget target = DragAndDropNode.getSelfTarget(node);
        if (target != null) {
            target.onExited(this.event);
        }
        DragAndDropNode.setSelfTarget(node, null);
        DragAndDropNode.setCurrentTarget(node, null);
        return TraversalAction.ContinueTraversal;
    }

    @Override
    public Object apply(Object o) {
        return invoke((DragAndDropNode) o);
    }
}
