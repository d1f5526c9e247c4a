/*
 * Single-method callback receiving a color-panel index: BcColorView passes 3, and OutlineColor
 * passes 4.
 */
package mobi.alriro.lib.instatextview.color;

public interface ChooseColor {
	void choosecolor(int index);
}
