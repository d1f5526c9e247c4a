/*
 * Declares the steps a layout description is fed through: cells and controls first, then bindings
 * that refer to them by name, plus the extras that apply to the whole puzzle.
 */
package mobi.alriro.lib.collage.create;

import android.graphics.Rect;

import java.util.List;

import mobi.alriro.lib.collage.ImageExtras;
import mobi.alriro.lib.collage.PuzzleExtras;

public interface LayoutBuilder {
	public void buildLayout(String name, Rect rect, ImageExtras imageExtras);
	public void buildHorizontalControl(String name, Rect rect);
	public void buildVerticalControl(String name, Rect rect);
	public void buildVerticalBinding(String name, List<String> leftLayout, List<String> rightLayout);
	public void buildHorizontalBinding(String name,List<String> topLayout, List<String> bottomLayout);
	public void setPuzzleExtras(PuzzleExtras puzzleExtras);
	
}
