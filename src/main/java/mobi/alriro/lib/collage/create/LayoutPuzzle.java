/*
 * Holds the result of building a collage: the image cells and the horizontal and vertical controls
 * in the order they were added, the puzzle-wide extras, and flags for touch handling and layout
 * adjustment. Builders fill it through the add methods and read entries back through getters that
 * return the live lists. startSwitchLeds needs a CollageView set first, because it forwards a
 * clone of a cell to that view.
 */
package mobi.alriro.lib.collage.create;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.collage.CollageView;
import mobi.alriro.lib.collage.PuzzleExtras;
import mobi.alriro.lib.collage.SwitchLedsLayout;
import mobi.alriro.lib.collage.core.HorizontalControlLayout;
import mobi.alriro.lib.collage.core.ImageLayout;
import mobi.alriro.lib.collage.core.VerticalControlLayout;

public class LayoutPuzzle {
	private String name;
	private CollageView collageView;
	
	private List<HorizontalControlLayout> horControls;
	private List<VerticalControlLayout> verControls;
	private List<ImageLayout> imageLayouts;
	private PuzzleExtras puzzleExtras;
	private float minRelativelySize;
	/**
	 * Both flags default to true; SampleLayoutBuilder turns both off for previews.
	 */
	private boolean adjustLayoutFlag = true;
	private boolean touchLayoutFlag = true;
	
	
	public LayoutPuzzle() {
		horControls = new ArrayList<HorizontalControlLayout>();
		verControls = new ArrayList<VerticalControlLayout>();
		imageLayouts = new ArrayList<ImageLayout>();
	}
	
	/**
	 * Null arguments are dropped, so the lists never hold null.
	 */
	public void addImageLayout(ImageLayout imageLayout) {
		if(imageLayout != null) {
			imageLayouts.add(imageLayout);
		}
	}
	public void addHorizontalControlLayout(HorizontalControlLayout hControl) {
		if(hControl != null) {
			horControls.add(hControl);
		}
	}
	public void addVerticalControlLayout(VerticalControlLayout vControl) {
		if(vControl != null) {
			verControls.add(vControl);
		}
	}
	
	/**
	 * Returns the field itself, so callers iterate over, and can change, the puzzle's own list.
	 */
	public List<ImageLayout> getImageLayouts() {
		return imageLayouts;
	}
	
	public List<HorizontalControlLayout> getHorControls() {
		return horControls;
	}
	public List<VerticalControlLayout> getVerControls() {
		return verControls;
	}
	
	/**
	 * Reads and writes of this flag are synchronized on the puzzle, unlike touchLayoutFlag.
	 */
	public synchronized boolean isAdjustLayoutFlag() {
		return adjustLayoutFlag;
	}
	public synchronized void setAdjustLayoutFlag(boolean adjustLayoutFlag) {
		this.adjustLayoutFlag = adjustLayoutFlag;
	}
	public CollageView getCollageView() {
		return collageView;
	}
	public void setCollageView(CollageView collageView) {
		this.collageView = collageView;
	}
	/**
	 * Clones the cell into a SwitchLedsLayout, hands the clone to the view, then clears the
	 * original cell's bitmap. collageView must be set beforehand, or this throws
	 * NullPointerException.
	 */
	public void startSwitchLeds(ImageLayout imageLayout) {
		SwitchLedsLayout newLayout = imageLayout.clonetoSwitchLeds();
		collageView.switchLeds(newLayout);
		imageLayout.setImageBitmap(null);
	}
	public boolean isTouchLayoutFlag() {
		return touchLayoutFlag;
	}
	public void setTouchLayoutFlag(boolean touchLayoutFlag) {
		this.touchLayoutFlag = touchLayoutFlag;
	}
	
	
	public PuzzleExtras getPuzzleExtras() {
		return puzzleExtras;
	}
	public void setPuzzleExtras(PuzzleExtras puzzleExtras) {
		this.puzzleExtras = puzzleExtras;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Stays 0 until a builder sets it; of the builders here, only DefaultLayoutBuilder.getResult
	 * does so.
	 */
	public float getMinRelativelySize() {
		return minRelativelySize;
	}

	public void setMinRelativelySize(float minRelativelySize) {
		this.minRelativelySize = minRelativelySize;
	}
	
	

}
