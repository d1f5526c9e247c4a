/*
 * Turns a layout description into a LayoutPuzzle. Each build call converts a rectangle from layout
 * units to screen pixels through CollageConfig, then appends an image cell or a control to the one
 * puzzle held in layoutPuzzle. Binding calls then attach cells and controls to a named control by
 * looking their names up, so they only find what earlier build calls have added. getResult
 * finishes by storing on the puzzle the smallest cell side seen, measured in layout units.
 */
package mobi.alriro.lib.collage.create;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.List;

import mobi.alriro.lib.collage.CircularDrawExecutor;
import mobi.alriro.lib.collage.CollageConfig;
import mobi.alriro.lib.collage.ImageExtras;
import mobi.alriro.lib.collage.MaskDrawExecutor;
import mobi.alriro.lib.collage.PuzzleExtras;
import mobi.alriro.lib.collage.core.HorizontalControlLayout;
import mobi.alriro.lib.collage.core.ImageLayout;
import mobi.alriro.newsticker.collagelib.core.LayoutBase;
import mobi.alriro.lib.collage.core.VerticalControlLayout;

public class DefaultLayoutBuilder implements LayoutBuilder{
	private LayoutPuzzle layoutPuzzle;
	private Context context;
	/**
	 * Running minimum of cell widths and heights in layout units. It starts at
	 * CollageConfig.LayoutSize, so adding cells can only lower it.
	 */
	private float minRelativelySize = CollageConfig.LayoutSize;
	public DefaultLayoutBuilder(Context context) {
		this.context = context;
		layoutPuzzle = new LayoutPuzzle();
	}

	@Override
	public void buildLayout(String name, Rect rect, ImageExtras imageExtras) {
		CollageConfig collageConfig = CollageConfig.getSingleton(context);
		// Measured before the edges below are rewritten, so the minimum stays in layout units. For
		// a 300 by 200 cell and a larger earlier value, the result is 200.
		minRelativelySize = Math.min(rect.width(), minRelativelySize);
		minRelativelySize = Math.min(rect.height(), minRelativelySize);
		// The caller's Rect is changed in place; after this method it holds screen coordinates,
		// not layout units.
		rect.left = (int) collageConfig.layout2screen(rect.left);
		rect.right = (int) collageConfig.layout2screen(rect.right);
		rect.top = (int) collageConfig.layout2screen(rect.top);
		rect.bottom = (int) collageConfig.layout2screen(rect.bottom);
		ImageLayout imageLayout = new ImageLayout(context);
		if(imageExtras.isCircular()) {
			imageLayout.setLayoutDraw(new CircularDrawExecutor(imageLayout));
		}
		// Checked after the circular case, so when both flags are true the mask executor is the
		// last one passed to setLayoutDraw.
		if(imageExtras.isMaskLayout()) {
			MaskDrawExecutor drawExecutor = new MaskDrawExecutor(imageLayout, imageExtras.getMaskPath());
			imageLayout.setLayoutDraw(drawExecutor);
		}
		imageLayout.setLocationRect(new RectF(rect));
		imageLayout.setName(name);
		imageLayout.setLayoutPuzzle(layoutPuzzle);
		imageLayout.setImageExtras(imageExtras);
		layoutPuzzle.addImageLayout(imageLayout);
	}

	@Override
	public void buildHorizontalControl(String name, Rect rect) {
		CollageConfig collageConfig = CollageConfig.getSingleton(context);
		rect.left = (int) collageConfig.layout2screen(rect.left);
		rect.right = (int) collageConfig.layout2screen(rect.right);
		// extend the control by 36 layout units above and below
		rect.top = (int) collageConfig.layout2screen(rect.top - 36);
		// For a zero-height line with top = bottom = 400, the band spans 364 to 436 layout units
		// before scaling, which makes it 72 units tall.
		rect.bottom = (int) collageConfig.layout2screen(rect.bottom + 36);
		HorizontalControlLayout hLayout = new HorizontalControlLayout();
		hLayout.setName(name);
		hLayout.setLocationRect(new RectF(rect));
		layoutPuzzle.addHorizontalControlLayout(hLayout);
	}

	@Override
	public void buildVerticalControl(String name, Rect rect) {
		CollageConfig collageConfig = CollageConfig.getSingleton(context);
		// extend the control by 36 layout units to the left and right
		rect.left = (int) collageConfig.layout2screen(rect.left - 36);
		rect.right = (int) collageConfig.layout2screen(rect.right + 36);
		rect.top = (int) collageConfig.layout2screen(rect.top);
		rect.bottom = (int) collageConfig.layout2screen(rect.bottom);
		VerticalControlLayout vLayout = new VerticalControlLayout();
		vLayout.setName(name);
		vLayout.setLocationRect(new RectF(rect));
		layoutPuzzle.addVerticalControlLayout(vLayout);
	}

	@Override
	public void buildVerticalBinding(String name, List<String> leftLayout, List<String> rightLayout) {
		
		// Every vertical control with a matching name is bound. The control must already exist, so
		// this only has an effect after buildVerticalControl has been called for that name.
		for(LayoutBase vLayout : layoutPuzzle.getVerControls()) {
			if(vLayout.getName().equals(name)) {
				// Each listed name is searched in all three lists and every match is added. A name
				// that matches nothing is skipped silently, and one that matches several layouts
				// binds all of them.
				for(String leftName : leftLayout) {
					for(LayoutBase base : layoutPuzzle.getImageLayouts()) {
						if(base.getName().equals(leftName)) {
							vLayout.addLeftLayout(base);
						}
					}
					for(LayoutBase base : layoutPuzzle.getHorControls()) {
						if(base.getName().equals(leftName)) {
							vLayout.addLeftLayout(base);
						}
					}
					for(LayoutBase base : layoutPuzzle.getVerControls()) {
						if(base.getName().equals(leftName)) {
							vLayout.addLeftLayout(base);
						}
					}
				}
				
				for(String rightName : rightLayout) {
					for(LayoutBase base : layoutPuzzle.getImageLayouts()) {
						if(base.getName().equals(rightName)) {
							vLayout.addRightLayout(base);
						}
					}
					for(LayoutBase base : layoutPuzzle.getHorControls()) {
						if(base.getName().equals(rightName)) {
							vLayout.addRightLayout(base);
						}
					}
					for(LayoutBase base : layoutPuzzle.getVerControls()) {
						if(base.getName().equals(rightName)) {
							vLayout.addRightLayout(base);
						}
					}
				}
				
			}
		}
	}

	@Override
	public void buildHorizontalBinding(String name, List<String> topLayout, List<String> bottomLayout) {
		
		// Same lookup as the vertical binding, except that vertical controls are searched before
		// horizontal ones, which changes the order in which matches are added.
		for(LayoutBase hLayout : layoutPuzzle.getHorControls()) {
			if(hLayout.getName().equals(name)) {
				for(String topName : topLayout) {
					for(LayoutBase base : layoutPuzzle.getImageLayouts()) {
						if(base.getName().equals(topName)) {
							hLayout.addTopLayout(base);
						}
					}
					for(LayoutBase base : layoutPuzzle.getVerControls()) {
						if(base.getName().equals(topName)) {
							hLayout.addTopLayout(base);
						}
					}
					for(LayoutBase base : layoutPuzzle.getHorControls()) {
						if(base.getName().equals(topName)) {
							hLayout.addTopLayout(base);
						}
					}
				}
				for(String bottomName : bottomLayout) {
					for(LayoutBase base : layoutPuzzle.getImageLayouts()) {
						if(base.getName().equals(bottomName)) {
							hLayout.addBottomLayout(base);
						}
					}
					for(LayoutBase base : layoutPuzzle.getVerControls()) {
						if(base.getName().equals(bottomName)) {
							hLayout.addBottomLayout(base);
						}
					}
					for(LayoutBase base : layoutPuzzle.getHorControls()) {
						if(base.getName().equals(bottomName)) {
							hLayout.addBottomLayout(base);
						}
					}
				}
			}
		}
		
	}
	public LayoutPuzzle getResult() {
		// minRelativelySize reaches the puzzle only here, so call this after the last buildLayout.
		// getResult is not part of LayoutBuilder, so callers need the concrete type.
		layoutPuzzle.setMinRelativelySize(minRelativelySize);
		return layoutPuzzle;
	}

	@Override
	public void setPuzzleExtras(PuzzleExtras puzzleExtras) {
		layoutPuzzle.setPuzzleExtras(puzzleExtras);
	}

}
