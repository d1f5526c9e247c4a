/*
 * Builds a reduced puzzle for previews. Only image cells are created, scaled to a fixed display
 * size, while controls and bindings are ignored and touch and layout adjustment are turned off.
 */
package mobi.alriro.lib.collage.create;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.List;

import mobi.alriro.lib.collage.CircularDrawExecutor;
import mobi.alriro.lib.collage.CollageConfig;
import mobi.alriro.lib.collage.ImageExtras;
import mobi.alriro.lib.collage.PuzzleExtras;
import mobi.alriro.lib.collage.core.ImageLayout;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;

public class SampleLayoutBuilder implements LayoutBuilder {

	private LayoutPuzzle layoutPuzzle;
	private Context context;
	private int showLayoutSize;
	public SampleLayoutBuilder(Context context,int showLayoutSize) {
		this.context = context;
		layoutPuzzle = new LayoutPuzzle();
		layoutPuzzle.setTouchLayoutFlag(false);
		layoutPuzzle.setAdjustLayoutFlag(false);
		// Converted from dip to pixels once, here; every later layout2screen call scales to this
		// pixel size.
		this.showLayoutSize = ScreenInfoUtil.dip2px(context, showLayoutSize);
	}
	@Override
	public void buildLayout(String name, Rect rect, ImageExtras imageExtras) {
		CollageConfig collageConfig = CollageConfig.getSingleton(context);
		rect.left = (int) collageConfig.layout2screen(rect.left,showLayoutSize);
		rect.right = (int) collageConfig.layout2screen(rect.right,showLayoutSize);
		rect.top = (int) collageConfig.layout2screen(rect.top,showLayoutSize);
		rect.bottom = (int) collageConfig.layout2screen(rect.bottom,showLayoutSize);
		ImageLayout imageLayout = new ImageLayout(context);
		// Only the circular draw executor is applied. Mask settings in ImageExtras are passed on,
		// but no mask executor is attached here.
		if(imageExtras.isCircular()) {
			imageLayout.setLayoutDraw(new CircularDrawExecutor(imageLayout));
		}
		imageLayout.setLocationRect(new RectF(rect));
		imageLayout.setName(name);
		imageLayout.setLayoutPuzzle(layoutPuzzle);
		imageLayout.setImageExtras(imageExtras);
		layoutPuzzle.addImageLayout(imageLayout);
	}

	/**
	 * Left empty: previews get no controls, so the binding calls that LayoutFactory makes later
	 * have nothing to attach to either.
	 */
	@Override
	public void buildHorizontalControl(String name, Rect rect) {
		
	}

	@Override
	public void buildVerticalControl(String name, Rect rect) {
		
	}

	@Override
	public void buildVerticalBinding(String name, List<String> leftLayout, List<String> rightLayout) {
		
	}

	@Override
	public void buildHorizontalBinding(String name, List<String> topLayout, List<String> bottomLayout) {
		
	}

	/**
	 * Unlike DefaultLayoutBuilder, this never sets minRelativelySize, so it stays 0 on this
	 * puzzle.
	 */
	public LayoutPuzzle getResult() {
		return layoutPuzzle;
	}

	@Override
	public void setPuzzleExtras(PuzzleExtras puzzleExtras) {
		layoutPuzzle.setPuzzleExtras(puzzleExtras);
	}

}
