/*
 * Builds a closed clip path from stored point groups, hands it to a PathMaskDrawExecutor, and
 * keeps the points in step with edge moves and padding changes. iniPathRecordList must run first,
 * since it stores the list and creates the executor that updateDrawPath reuses; each later change
 * mutates the same PointF objects and rebuilds the path from them.
 */
package mobi.alriro.newsticker.collagelib.core;

import android.content.Context;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;

import java.util.Iterator;
import java.util.List;

import mobi.alriro.newsticker.collagelib.PathMaskDrawExecutor;

/**
 * 完全自由变换的layout，由用户产生，仅是当前这个产生
 * 
 *
 */
public class TranslationLayout extends ImageLayout {
	private PathMaskDrawExecutor executor;

	/**
	 * Each inner list is one path step: one point moves the pen, and three points give a cubic
	 * curve's two control points and its end point; lists of any other size are skipped.
	 */
	private List<List<PointF>> recordList;
	/**
	 * Indexes of groups in recordList that top and bottom moves leave in place; a single cursor
	 * walks them alongside the groups, so they must be in ascending order.
	 */
	private List<Integer> constDot;
	
	/**
	 * Both stay -1 until the first setPaddingLayout records the starting width of showRect.
	 */
	private float maxWidth = -1;
	private float lastWidth = -1;
	public TranslationLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TranslationLayout(Context context) {
		super(context);
	}
	
	@Override
	public void changeTopMobile(float paddingTop) {
		super.changeTopMobile(paddingTop);
		float y=paddingTop;
		int dotIndex=0;
		int index=0;
		for (List<PointF> vv : recordList) {
			// When constDot is null, no point moves and only the path is rebuilt.
			if (constDot!=null) {
				if (dotIndex<constDot.size()&&index==constDot.get(dotIndex)) {
					dotIndex++;
				}else {
					Iterator<PointF> iterator=vv.listIterator();
					while (iterator.hasNext()) {
						iterator.next().y-=y;
					}
				}
			}
			index++;
		}
		updateDrawPath();
	}

	@Override
	public void changeLeftMobile(float paddingLeft) {
		super.changeLeftMobile(paddingLeft);
	}

	@Override
	public void changeRightMobile(float paddingRight) {
		super.changeRightMobile(paddingRight);
	}

	@Override
	public void changeBottomMobile(float paddingBottom) {
		super.changeBottomMobile(paddingBottom);
		int dotIndex=0;
		int index=0;
		for (List<PointF> vv : recordList) {
			if (constDot!=null) {
				if (dotIndex<constDot.size()&&index==constDot.get(dotIndex)) {
					dotIndex++;
				}else {
					Iterator<PointF> iterator=vv.listIterator();
					while (iterator.hasNext()) {
						iterator.next().y+=paddingBottom;
					}
				}
			}
			index++;
		}
		updateDrawPath();
	}
	
	@Override
	public void setPaddingLayout(float padding) {
		if (maxWidth==-1) {
			maxWidth=showRect.width();
			lastWidth=maxWidth;
		}
		super.setPaddingLayout(padding);
		// The target width is the first width minus four paddings, and the scale is taken against
		// the previous target, so repeated calls compose: width 400 with padding 10 gives 360 and
		// scale 0.9, then padding 20 gives 320 and scale 320/360.
		padding=maxWidth-padding*4;
		float scale=padding/lastWidth;
		lastWidth=padding;
		Log.i("MyData", " scale "+scale);
		for (List<PointF> vv : recordList) {
			for (PointF pp : vv) {
				pp.set(pp.x*scale, pp.y*scale);
			}
		}
		updateDrawPath();
	}

	/**
	 * 传入图像需要的数据
	 */
	public void iniPathRecordList(List<List<PointF>> recordList) {
		this.recordList = recordList;
		Path path = new Path();
		for (List<PointF> vv : recordList) {
			if (vv.size() == 1) {
				path.moveTo(vv.get(0).x, vv.get(0).y);
			} else if (vv.size() == 3) {
				path.cubicTo(vv.get(0).x, vv.get(0).y, vv.get(1).x, vv.get(1).y,
						vv.get(2).x, vv.get(2).y);
			}
		}
		path.close();
		executor = new PathMaskDrawExecutor(this, path);
		setLayoutDraw(executor);
	}

	/**
	 * 公开的更新路径方法
	 */
	public void updateDrawPath() {
		Path path = new Path();
		for (List<PointF> vv : recordList) {
			if (vv.size() == 1) {
				path.moveTo(vv.get(0).x, vv.get(0).y);
			} else if (vv.size() == 3) {
				path.cubicTo(vv.get(0).x, vv.get(0).y, vv.get(1).x, vv.get(1).y,
						vv.get(2).x, vv.get(2).y);
			}
		}
		path.close();
		executor.setPath(path);
	}
	public void setConstDot(List<Integer> dot) {
		constDot=dot;
	}
	
}
