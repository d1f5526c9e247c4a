/*
 * Callback told which DiyItem was just touched and selected.
 */
package mobi.alriro.common.widget.diyview;

public interface DiyTouch {
    void haschooseitem(DiyItem diyItem);
}
