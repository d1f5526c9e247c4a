/*
 * Defines the callback for nodes that are told the current focus state.
 */
package app.focus;

import node.DelegatableNode;

public interface FocusEventListener extends DelegatableNode {
    void onFocusEvent(FocusState focusState);
}
