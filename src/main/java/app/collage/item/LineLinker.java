/*
 * Adds or removes a group of layout lines on a board depending on which side of a touch position
 * an anchor line lies. Callers set anchor, position, step, direction, line group, board and the
 * three actions through setters before dispatchAction, which compares the anchor's intercept with
 * the adjusted touch position and then runs insertLines or removeLines.
 */
package app.collage.item;

import java.util.List;

public class LineLinker {
    public enum Operation {
        ADD,
        DEL
    }

    private LayoutLine anchor;
    private float position;
    private float step;
    private Operation forwardAction;
    private Operation backwardAction;
    private Operation dragAction;
    private List lines;
    private LayoutPathView board;
    private boolean horizontal;

    public void dispatchAction() {
        // Horizontal linkers compare against the anchor's y-intercept, others against its
        // x-intercept, truncated to int.
        int position = 0;
        if (horizontal) {
            position = (int) anchor.getYIntercept();
        } else {
            position = (int) anchor.getXIntercept();
        }
        int touchPosition = (int) this.position;
        // dragAction shifts the touch position by twice step; e.g. position 100.7, step 5 and ADD
        // give 110, and an anchor at 120 then selects forwardAction.
        if (dragAction == Operation.ADD)
            touchPosition += step * 2;
        else if (dragAction == Operation.DEL)
            touchPosition -= step * 2;
        if (position > touchPosition) {
            if (forwardAction == Operation.ADD)
                insertLines();
            else if (forwardAction == Operation.DEL)
                removeLines();
        } else if (position <= touchPosition) {
            if (backwardAction == Operation.ADD)
                insertLines();
            else if (backwardAction == Operation.DEL)
                removeLines();
        }
    }

    public void insertLines() {
        if (lines != null) {
            List<LayoutLine> list = board.getLineList();
            // Insertion is skipped when the first line is already on the board, so repeated
            // dispatches do not duplicate the group; lines must be non-empty.
            if (list.indexOf(lines.get(0)) == -1) {
                for (LayoutLine line : (List<LayoutLine>) lines) {
                    // Each line goes right after its previous line; inserting in order lets later
                    // lines follow earlier ones, and a previous line not on the board puts it at
                    // index 0.
                    list.add(list.indexOf(line.getPreviousLine()) + 1, line);
                }
            }
        }
    }

    public void removeLines() {
        if (lines != null) {
            List<LayoutLine> list = board.getLineList();
            for (LayoutLine line : (List<LayoutLine>) lines) {
                // Lines not on the board are skipped, so removing the group twice changes nothing.
                if (list.indexOf(line) != -1)
                    list.remove(line);
            }
        }
    }

    public void setLines(List lines) {
        this.lines = lines;
    }

    public void setForwardAction(Operation action) {
        forwardAction = action;
    }

    public void setBoard(LayoutPathView board) {
        this.board = board;
    }

    public void setBackwardAction(Operation action) {
        backwardAction = action;
    }

    public void setAnchor(LayoutLine anchor) {
        this.anchor = anchor;
    }

    public void setStep(float step) {
        this.step = step;
    }

    public void setDragAction(Operation action) {
        dragAction = action;
    }

    public void setPosition(float position) {
        this.position = position;
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }
}
