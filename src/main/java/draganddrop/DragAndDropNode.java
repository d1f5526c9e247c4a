/*
 * Drag-and-drop modifier node that can be its own target and also routes events to the registered
 * descendant under the pointer. A session begins with onStarted, which asks every attached node in
 * the subtree for a target and registers those that return one. onChanged then tracks which
 * descendant contains the event position and moves enter and end calls between that descendant and
 * this node's own target. onExited clears targets across the whole subtree, while onEnded and
 * onDetach act only on this node's fields.
 */
package draganddrop;

import function.ValueCallback;

import node.TraversalNode;
import node.Traversals;

import runtime.BooleanRef;
import runtime.DefaultConstructorMarker;
import runtime.Intrinsics;
import runtime.ObjectRef;

import ui.UiModifier;

public final class DragAndDropNode extends UiModifier.Node implements TraversalNode, DragAndDropModifierNode {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private final ValueCallback block;
    /**
     * Descendant that contained the position at the last onChanged; null when no registered
     * descendant did.
     */
    private DragAndDropModifierNode currentTarget;
    /**
     * Every instance returns this same singleton as its traverse key.
     */
    private final Object key;
    /**
     * Set from block at session start and left in place by onEnded; only ExitTraversal and
     * onDetach clear it, and ChildTargetLookup requires it to be null when the next session
     * starts.
     */
    private DragAndDropTarget selfTarget;

    public DragAndDropNode(ValueCallback block2) {
        this.block = block2;
        this.key = NoValueHolder.INSTANCE;
    }

    public static final ValueCallback getBlock(DragAndDropNode node) {
        return node.block;
    }

    public static final DragAndDropTarget getSelfTarget(DragAndDropNode node) {
        return node.selfTarget;
    }

    public static final void setCurrentTarget(DragAndDropNode node, DragAndDropModifierNode target) {
        node.currentTarget = target;
    }

    public static final void setSelfTarget(DragAndDropNode node, DragAndDropTarget target) {
        node.selfTarget = target;
    }

    @Override
    public void onEnded(DragAndDropEvent event) {
        DragAndDropTarget self = this.selfTarget;
        if (self != null) {
            self.onEnded(event);
        }
        DragAndDropModifierNode current = this.currentTarget;
        if (current != null) {
            current.onEnded(event);
        }
        this.currentTarget = null;
    }

    @Override
    public Object getTraverseKey() {
        return this.key;
    }

    @Override
    public void onMoved(DragAndDropEvent event) {
        // The own target takes precedence; events reach currentTarget only when this node produced
        // no target, and onEntered follows the same rule.
        if (this.selfTarget == null) {
            DragAndDropModifierNode current = this.currentTarget;
            if (current != null) {
                current.onMoved(event);
                return;
            }
            return;
        }
        DragAndDropTarget self = this.selfTarget;
        if (self != null) {
            self.onMoved(event);
        }
    }

    @Override
    public void onExited(DragAndDropEvent event) {
        DragAndDropKt.traverseChildren(this, new ExitTraversal(event));
    }

    @Override
    public void onEntered(DragAndDropEvent event) {
        if (this.selfTarget == null) {
            DragAndDropModifierNode current = this.currentTarget;
            if (current != null) {
                current.onEntered(event);
                return;
            }
            return;
        }
        DragAndDropTarget self = this.selfTarget;
        if (self != null) {
            self.onEntered(event);
        }
    }

    @Override
    public void onDetach() {
        this.selfTarget = null;
        this.currentTarget = null;
    }

    // Starts a session on this node and its descendants; true if any of them accepted it.
    public boolean onStarted(DragAndDropEvent event) {
        BooleanRef hasTargetInSubtree = new BooleanRef();
        DragAndDropKt.traverseChildren(this, new ChildTargetLookup(event, this, hasTargetInSubtree));
        return hasTargetInSubtree.element;
    }

    @Override
    public void onChanged(DragAndDropEvent event) {
        Object next;
        DragAndDropModifierNode currentNode = this.currentTarget;
        DragAndDropModifierNode nextTarget = currentNode;
        // A current target that still contains the position is kept without searching, even if a
        // deeper registered node also contains it. Otherwise the first registered descendant
        // containing the position, or null, becomes the candidate.
        if (currentNode == null || !DragAndDropKt.containsPoint(currentNode, DragEvents.positionOf(event))) {
            if (getNode().isAttached()) {
                ObjectRef result = new ObjectRef();
                Traversals.traverseDescendants(this, new FindDropTargetBlock(result, this, event));
                next = result.element;
            } else {
                next = null;
            }
            nextTarget = (DragAndDropModifierNode) next;
        }
        // Moving from the own area onto a descendant. Example: current is null and the pointer
        // reaches child X, so X.onEntered and X.onChanged run, then self.onEnded; the next move
        // inside X only calls X.onChanged.
        if (nextTarget != null && currentNode == null) {
            DragAndDropKt.enterTargetInternal(nextTarget, event);
            DragAndDropTarget self = this.selfTarget;
            if (self != null) {
                self.onEnded(event);
            }
        } else if (nextTarget != null || currentNode == null) {
            // Here both values are non-null or both are null. Two different descendants swap by
            // entering the new one before ending the old; the same descendant, or none at all,
            // just receives onChanged.
            if (!Intrinsics.areEqual(nextTarget, currentNode)) {
                if (nextTarget != null) {
                    DragAndDropKt.enterTargetInternal(nextTarget, event);
                }
                if (currentNode != null) {
                    currentNode.onEnded(event);
                }
            } else if (nextTarget != null) {
                nextTarget.onChanged(event);
            } else {
                DragAndDropTarget self = this.selfTarget;
                if (self != null) {
                    self.onChanged(event);
                }
            }
        } else {
            // Leaving a descendant for this node's own area enters the own target again, then ends
            // the old descendant.
            DragAndDropTarget self = this.selfTarget;
            if (self != null) {
                DragAndDropKt.enterTargetInternal(self, event);
            }
            currentNode.onEnded(event);
        }
        // Stored last, so every branch above compares against the previous value.
        this.currentTarget = nextTarget;
    }

    @Override
    public boolean onDrop(DragAndDropEvent event) {
        // A drop goes to the current descendant when one is set, otherwise to the own target; the
        // result is false when there is neither.
        if (this.currentTarget == null) {
            DragAndDropTarget self = this.selfTarget;
            if (self != null) {
                return self.onDrop(event);
            }
            return false;
        }
        DragAndDropModifierNode current = this.currentTarget;
        return current.onDrop(event);
    }

    private static final class NoValueHolder {
        public static final NoValueHolder INSTANCE = new NoValueHolder();

        private NoValueHolder() {
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
