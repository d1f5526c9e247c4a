/*
 * Static helpers for the drag-and-drop nodes: a traversal that includes the starting node, a
 * bounds test in root coordinates, and the enter sequence used when a target becomes current.
 */
package draganddrop;

import function.ValueCallback;

import unit.PackedIntSize;

import layout.Coordinates;
import layout.CoordinateUtils;

import geometry.PackedOffset;

import node.NodeLookups;
import node.TraversalAction;
import node.TraversalNode;
import node.Traversals;

public abstract class DragAndDropKt {
    // Visits the node itself first, then its descendants if traversal should continue.
    public static final void traverseChildren(TraversalNode node, ValueCallback block) {
        // If block returns anything other than ContinueTraversal for the start node, none of its
        // descendants are visited.
        if (block.apply(node) == TraversalAction.ContinueTraversal) {
            Traversals.traverseDescendants(node, block);
        }
    }

    public static final boolean containsPoint(DragAndDropModifierNode node, long position) {
        boolean result;

        // A detached node, or one whose layout coordinates are detached, never contains a point.
        if (!node.getNode().isAttached()) {
            return false;
        }
        Coordinates coordinates = NodeLookups.requireLayoutNode(node).getCoordinates();
        if (!coordinates.isAttached()) {
            return false;
        }
        long size = coordinates.getSize();
        int width = PackedIntSize.width(size);
        int height = PackedIntSize.height(size);
        long offset = CoordinateUtils.positionInRoot(coordinates);
        float startX = PackedOffset.x(offset);
        float startY = PackedOffset.y(offset);
        float endX = ((float) width) + startX;
        float endY = ((float) height) + startY;
        float positionX = PackedOffset.x(position);
        // Both edges are inclusive. With root offset (10, 20) and size 100 by 50, x from 10 to 110
        // and y from 20 to 70 match, so (110, 70) is inside.
        if (startX <= positionX && positionX <= endX) {
            float positionY = PackedOffset.y(position);
            if (startY <= positionY && positionY <= endY) {
                result = true;
                return result;
            }
        }
        result = false;
        return result;
    }

    public static final void enterTargetInternal(DragAndDropTarget target, DragAndDropEvent event) {
        // onEntered always precedes onChanged, so a target sees entry before its first position
        // update.
        target.onEntered(event);
        target.onChanged(event);
    }
}
