/*
 * Static helpers that report and spread focus state over the modifier node tree.
 * findActiveFocusState checks a listener's own node and delegates, then the first matching node of
 * each branch below it, and returns the first Active, ActiveParent or Captured state it meets, or
 * Inactive. notifyFocusListeners climbs from a focus target through its own and ancestor layout
 * nodes and calls onFocusEvent on each listener until another target is reached. Both walks throw
 * IllegalStateException on an unattached node, and clearFocus hands the request to the owner's
 * focus owner.
 */
package app.focus;

import androidx.compose.ui.focus.FocusTargetNode;

import collection.MutableVector;
import node.DelegatingNode;
import node.LayoutNode;
import node.NodeChain;
import node.NodeCoordinator;
import node.NodeKind;
import ui.Modifier;

public abstract class FocusTraversal {

    // Looks for an active focus target first on the node itself (and its delegates), then in its child subtree.
    public static final FocusState findActiveFocusState(FocusEventListener findActiveFocusState) {
        // Mask built from kind 1024; it is tested against each node's own kind set and against the
        // aggregate kind set of chains below.
        int calculateMask = NodeKind.calculateMask(1024);
        Modifier.Node node = findActiveFocusState.getNode();
        MutableVector mutableVector = null;
        // First phase covers only the listener's node and its nested delegates; it never follows
        // getChild of the node itself.
        while (node != null) {
            if (node instanceof FocusTargetNode) {
                FocusStateImpl focusState = ((FocusTargetNode) node).getFocusState();
                // Any other state falls through, so the search goes on with the next pending node.
                switch (focusState) {
                    case Active:
                    case ActiveParent:
                    case Captured:
                        return focusState;
                    default:
                        break;
                }
            } else if ((node.getKindSet() & calculateMask) != 0 && node instanceof DelegatingNode) {
                // With exactly one matching delegate the loop moves straight onto it. With two or
                // more, every match is put on the stack: for matching delegates A and B, node
                // becomes A, then A is pushed, node is cleared and B is pushed.
                Modifier.Node delegate = ((DelegatingNode) node).getDelegate();
                int i = 0;
                for (; delegate != null; delegate = delegate.getChild()) {
                    if ((delegate.getKindSet() & calculateMask) != 0) {
                        if (++i == 1) {
                            node = delegate;
                        } else {
                            if (mutableVector == null) {
                                mutableVector = new MutableVector(new Modifier.Node[16], 0);
                            }
                            if (node != null) {
                                mutableVector.add(node);
                                node = null;
                            }
                            mutableVector.add(delegate);
                        }
                    }
                }
                if (i == 1) {
                    continue;
                }
            }
            // Takes the next pending node; a null result ends this phase.
            node = NodeChain.pop(mutableVector);
        }
        if (!findActiveFocusState.getNode().isAttached()) {
            throw new IllegalStateException("visitChildren called on an unattached node");
        }
        MutableVector branches = new MutableVector(new Modifier.Node[16], 0);
        // With no next node in the chain, the search starts from whatever NodeChain.addChildren
        // queues for this node.
        Modifier.Node child = findActiveFocusState.getNode().getChild();
        if (child == null) {
            NodeChain.addChildren(branches, findActiveFocusState.getNode());
        } else {
            branches.add(child);
        }
        while (branches.isNotEmpty()) {
            Modifier.Node branch = (Modifier.Node) branches.removeAt(branches.getSize() - 1);
            // If nothing further down this chain has the mask, the chain is skipped and its
            // children are queued instead.
            if ((branch.getAggregateChildKindSet() & calculateMask) == 0) {
                NodeChain.addChildren(branches, branch);
                continue;
            }
            // Only the first node with the mask and its delegates are checked; the break below
            // leaves the rest of the branch and its children unvisited.
            for (; branch != null; branch = branch.getChild()) {
                if ((branch.getKindSet() & calculateMask) != 0) {
                    MutableVector stack = null;
                    while (branch != null) {
                        if (branch instanceof FocusTargetNode) {
                            FocusStateImpl focusState = ((FocusTargetNode) branch).getFocusState();
                            switch (focusState) {
                                case Active:
                                case ActiveParent:
                                case Captured:
                                    return focusState;
                                default:
                                    break;
                            }
                        } else if ((branch.getKindSet() & calculateMask) != 0 && branch instanceof DelegatingNode) {
                            Modifier.Node delegate = ((DelegatingNode) branch).getDelegate();
                            int i2 = 0;
                            for (; delegate != null; delegate = delegate.getChild()) {
                                if ((delegate.getKindSet() & calculateMask) != 0) {
                                    if (++i2 == 1) {
                                        branch = delegate;
                                    } else {
                                        if (stack == null) {
                                            stack = new MutableVector(new Modifier.Node[16], 0);
                                        }
                                        if (branch != null) {
                                            stack.add(branch);
                                            branch = null;
                                        }
                                        stack.add(delegate);
                                    }
                                }
                            }
                            if (i2 == 1) {
                                continue;
                            }
                        }
                        branch = NodeChain.pop(stack);
                    }
                    break;
                }
            }
        }
        // Reached when neither phase met a focused target.
        return FocusStateImpl.Inactive;
    }

    /**
     * Passes this listener to the focus owner found through NodeChain.requireOwner.
     */
    public static final void clearFocus(FocusEventListener clearFocus) {
        NodeChain.requireOwner(clearFocus).getFocusOwner().clearFocus(clearFocus);
    }

    // Walks up from the target and notifies every focus event listener until the next focus target is reached.
    public static final void notifyFocusListeners(FocusTargetNode notifyFocusListeners) {
        // The 4096 mask selects nodes that may be listeners, and the 1024 mask selects targets;
        // their union decides which nodes are looked at on the way up.
        int eventMask = NodeKind.calculateMask(4096);
        int targetMask = NodeKind.calculateMask(1024);
        Modifier.Node node = notifyFocusListeners.getNode();
        int calculateMask = eventMask | targetMask;
        if (!notifyFocusListeners.getNode().isAttached()) {
            throw new IllegalStateException("visitAncestors called on an unattached node");
        }
        Modifier.Node child = notifyFocusListeners.getNode();
        LayoutNode layoutNode = NodeChain.getLayoutNode(notifyFocusListeners);
        while (layoutNode != null) {
            // If the tail's aggregate child kind set has neither kind, this layout node's chain is
            // not walked.
            if ((layoutNode.getCoordinator().getTail().getAggregateChildKindSet() & calculateMask) != 0) {
                for (; child != null; child = child.getParent()) {
                    if ((child.getKindSet() & calculateMask) != 0) {
                        // The start node is excluded, so only listeners between the target and the
                        // next target above are called.
                        if (child != node && (child.getKindSet() & targetMask) != 0) {
                            return;
                        }
                        if ((child.getKindSet() & eventMask) != 0) {
                            Modifier.Node current = child;
                            MutableVector mutableVector = null;
                            while (current != null) {
                                if (current instanceof FocusEventListener) {
                                    FocusEventListener focusEventListener = (FocusEventListener) current;
                                    // Each listener gets the state found from its own node and
                                    // subtree, not the state of the target passed in.
                                    focusEventListener.onFocusEvent(findActiveFocusState(focusEventListener));
                                } else if ((current.getKindSet() & eventMask) != 0 && current instanceof DelegatingNode) {
                                    Modifier.Node delegate = ((DelegatingNode) current).getDelegate();
                                    int i = 0;
                                    for (; delegate != null; delegate = delegate.getChild()) {
                                        if ((delegate.getKindSet() & eventMask) != 0) {
                                            if (++i == 1) {
                                                current = delegate;
                                            } else {
                                                if (mutableVector == null) {
                                                    mutableVector = new MutableVector(new Modifier.Node[16], 0);
                                                }
                                                if (current != null) {
                                                    mutableVector.add(current);
                                                    current = null;
                                                }
                                                mutableVector.add(delegate);
                                            }
                                        }
                                    }
                                    if (i == 1) {
                                        continue;
                                    }
                                }
                                current = NodeChain.pop(mutableVector);
                            }
                        }
                    }
                }
            }
            // Continues from the parent's coordinator head; with no coordinator, child is null and
            // that layout node is passed over.
            layoutNode = layoutNode.getParent();
            if (layoutNode != null) {
                NodeCoordinator coordinator = layoutNode.getCoordinator();
                if (coordinator != null) {
                    child = coordinator.getHead();
                    continue;
                }
            }
            child = null;
        }
    }
}
