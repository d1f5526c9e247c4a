/*
 * A Path that also records the points passed to moveTo, lineTo and cubicTo in call order, with one
 * inner list per call. moveTo and lineTo store one point each, and cubicTo stores its two control
 * points and end point. Other Path methods, such as quadTo, close and reset, are not overridden,
 * so they are neither recorded nor clear the list.
 */
package mobi.alriro.newsticker.collagelib;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class RecordPath extends Path {
	/**
	 * One entry per recorded call, in the order the calls were made.
	 */
	List<List<PointF>> recordList = new ArrayList<List<PointF>>();

	public RecordPath() {
		super();
	}

	public void moveTo(float x, float y) {
		super.moveTo(x, y);
		List<PointF> list = new ArrayList<PointF>();
		list.add(new PointF(x, y));
		recordList.add(list);

	}

	public void lineTo(float x, float y) {
		super.lineTo(x, y);
		List<PointF> list = new ArrayList<PointF>();
		list.add(new PointF(x, y));
		recordList.add(list);
	}

	public void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
		super.cubicTo(x1, y1, x2, y2, x3, y3);
		List<PointF> list = new ArrayList<PointF>();
		list.add(new PointF(x1, y1));
		list.add(new PointF(x2, y2));
		list.add(new PointF(x3, y3));
		recordList.add(list);
	}

	/**
	 * Returns the same list the class appends to, so later path calls show up in it.
	 */
	public List<List<PointF>> getRecordList() {
		return recordList;
	}
}
