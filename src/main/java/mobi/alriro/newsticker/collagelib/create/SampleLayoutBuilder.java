/*
 * Assembles a LayoutPuzzle from a series of build callbacks, converting each incoming rect from
 * layout units to screen units with CollageConfig.layout2screen and the show size. buildPublicLine
 * and buildPrivateLine collect named lines that buildLayout later looks up by name when it creates
 * a line-bounded image layout. Path-masked layouts instead get ShapeMaskHolders built from JSON
 * entries that name SVG assets, of which the first path element's d attribute is parsed into a
 * Path. setPuzzleExtras creates the CollageConfig singleton that the other build methods read, and
 * getResult hands back the puzzle as filled so far.
 */
package mobi.alriro.newsticker.collagelib.create;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;

import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import mobi.alriro.newsticker.collagelib.CircularDrawExecutor;
import mobi.alriro.newsticker.collagelib.CollageConfig;
import mobi.alriro.newsticker.collagelib.ImageExtras;
import mobi.alriro.newsticker.collagelib.MaskDrawExecutor;
import mobi.alriro.newsticker.collagelib.PuzzleExtras;
import mobi.alriro.newsticker.collagelib.SvgPathParser;
import mobi.alriro.newsticker.collagelib.core.ImageLayout;
import mobi.alriro.newsticker.collagelib.core.LayoutLine;
import mobi.alriro.newsticker.collagelib.core.LinePathImageLayout;
import mobi.alriro.newsticker.collagelib.core.ShapeMaskHolder;
import mobi.alriro.newsticker.collagelib.core.ShapePathImageLayout;
import mobi.alriro.newsticker.collagelib.core.SpecialShapePathImageLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SampleLayoutBuilder implements LayoutBuilder {

	private Context con;
	private LayoutPuzzle layoutPuzzle;

	private List<LayoutLine> privateLines;
	private List<LayoutLine> publicLines;
	/**
	 * Passed as the second argument of every layout2screen call, so all rects and lines share one
	 * conversion.
	 */
	private int showLayoutSize;

	public SampleLayoutBuilder(Context context, int layoutShowSize) {
		con = context;
		layoutPuzzle = new LayoutPuzzle();
		layoutPuzzle.setTouchLayoutFlag(false);
		layoutPuzzle.setAdjustLayoutFlag(false);
		showLayoutSize = layoutShowSize;
	}

	@Override
	public void buildLayout(String name, Rect rect, ImageExtras ie) {

		ImageLayout imageLayout = null;
		CollageConfig config = CollageConfig.getSingleton();

		// The caller's Rect is overwritten in place, and the converted values become this layout's
		// location below.
		rect.left =(int) config.layout2screen(rect.left,showLayoutSize);
		rect.right = (int) config.layout2screen(rect.right,showLayoutSize);
		rect.top = (int) config.layout2screen(rect.top,showLayoutSize);
		rect.bottom = (int) config.layout2screen(rect.bottom,showLayoutSize);

		if (ie.isPathMaskFlag()) {
			// The mask type picks the layout class: "special_shape" and "shape" use parsed SVG
			// masks, and any other value builds a layout bounded by named lines.
			if("special_shape".equals(ie.getPathMaskType()))
			{
				imageLayout = new SpecialShapePathImageLayout(con, 0);
				parsePathData(ie,(SpecialShapePathImageLayout)imageLayout,rect);
				imageLayout.setName(name);
			}
			else if("shape".equals(ie.getPathMaskType()))
			{
				imageLayout = new ShapePathImageLayout(con, 0);
				parsePathData(ie,(ShapePathImageLayout)imageLayout,rect);
				imageLayout.setName(name);
			}
			else {
				imageLayout = new LinePathImageLayout(con);
				imageLayout.setName(name);

				String lineNames =ie.getLineOrder();
				// The order is comma-separated, e.g. "l1,l2,l3", and is not trimmed, so a space
				// becomes part of the looked-up name.
				String[] lineNameArray = lineNames.split(",");

                List<LayoutLine> clonelines=new ArrayList<LayoutLine>();

                // shared lines are used as they are, private lines are cloned per layout
                for(String str:lineNameArray){
					// The probe carries only the name; the lookups below find a stored line
					// through LayoutLine.equals.
					LayoutLine Line = new LayoutLine(str,0,0,0,0);
					// Public lines are searched first, so a name present in both lists resolves to
					// the shared public instance; a name found in neither list is skipped.
					int index = publicLines.indexOf(Line);
					if(index!=-1){
                        clonelines.add(publicLines.get(index));
					}else{
						int aindex = privateLines.indexOf(Line);
						if(aindex!=-1){
                            try {
                                // If cloning throws, the trace is printed and that line is left
                                // out of the list.
                                Line=privateLines.get(aindex).clone();
								clonelines.add(Line);
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
						}
					}

				} 

				((LinePathImageLayout) imageLayout).setLineList(clonelines);
				((LinePathImageLayout) imageLayout).setPaddingOrientation(getPaddingOrientationMap(ie));
			}

		} else {
			imageLayout = new ImageLayout(con);
		}
		// When both flags hold, the mask executor is the last one passed to setLayoutDraw.
		if (ie.isCircular()) {
			imageLayout.setLayoutDraw(new CircularDrawExecutor(imageLayout));
		}
		if (ie.isMaskLayout()) {
			imageLayout.setLayoutDraw(new MaskDrawExecutor(imageLayout,
					ie.getMaskPath()));
		}

		// The name is set again here so that the plain ImageLayout branch gets it too.
		imageLayout.setLocationRect(new RectF(rect));
		imageLayout.setName(name);
		imageLayout.setLayoutPuzzle(layoutPuzzle);
		imageLayout.setImageExtras(ie);
		// Layouts are added to the puzzle in the order buildLayout is called.
		layoutPuzzle.addImageLayout(imageLayout);

	}

	/**
	 * Controls, bindings, tilt controls and sticker layouts are accepted but ignored by this
	 * builder.
	 */
	@Override
	public void buildVerticalControl(String name, Rect rect) {
	}

	@Override
	public void buildHorizontalControl(String name, Rect rect) {
	}

	@Override
	public void buildVerticalBinding(String controlName,
			List<String> layoutNames, List<String> lineNames) {
	}

	@Override
	public void buildHorizontalBinding(String controlName,
			List<String> layoutNames, List<String> lineNames) {
	}

	@Override
	public void buildPublicLine(String name, Rect rect, boolean isHorizontal,
								float width, float height) {

		// The list is created on the first public line, so buildLayout can resolve public names
		// only after at least one buildPublicLine call.
		if(publicLines==null){
			publicLines = new ArrayList<LayoutLine>();
		}
		CollageConfig config = CollageConfig.getSingleton();

		rect.left = (int) config.layout2screen(rect.left,showLayoutSize);
		rect.right = (int) config.layout2screen(rect.right,showLayoutSize);
		rect.top = (int) config.layout2screen(rect.top,showLayoutSize);
		rect.bottom = (int) config.layout2screen(rect.bottom,showLayoutSize);

		// Coordinates are passed as left, top, right, bottom in screen units.
		LayoutLine line = new LayoutLine(name, rect.left, rect.top, rect.right,
				rect.bottom);
		publicLines.add(line);
	}

	@Override
	public void buildPrivateLine(String name, Rect rect) {
		// Created on the first private line; these lines are cloned per layout in buildLayout
		// rather than shared.
		if(privateLines==null){
			privateLines = new ArrayList<LayoutLine>();
		}
		CollageConfig config = CollageConfig.getSingleton();

		rect.left = (int) config.layout2screen(rect.left,showLayoutSize);
		rect.right = (int) config.layout2screen(rect.right,showLayoutSize);
		rect.top = (int) config.layout2screen(rect.top,showLayoutSize);
		rect.bottom = (int) config.layout2screen(rect.bottom,showLayoutSize);

		LayoutLine line = new LayoutLine(name, rect.left, rect.top, rect.right,
				rect.bottom);
		privateLines.add(line);
	}

	@Override
	public void setPuzzleExtras(PuzzleExtras extras) {
		layoutPuzzle.setPuzzleExtras(extras);
		// This is where the singleton used by every conversion in this builder is created.
		CollageConfig.CreateSingleton(con);
	}

	@Override
	public void buildTiltControl(String controlName, Rect rect,
								 String showLayoutName) {
	}

	/**
	 * Returns the live puzzle, so layouts built after this call still appear in it.
	 */
	public LayoutPuzzle getResult() {
		return layoutPuzzle;
	}

	@Override
	public void buildStickerImageLayout(String name, Rect rect, String spName) {

	}


	/**
	 * Reads a JSON array of mask entries, turns each into a ShapeMaskHolder and adds it to the
	 * layout in array order.
	 */
	private void parsePathData(ImageExtras ie,SpecialShapePathImageLayout layout, Rect rect) {
		try {
			JSONArray obj = new JSONArray(ie.getPathMaskData());
			for (int i = 0; i < obj.length(); i++) {
				JSONObject object = obj.getJSONObject(i);

				String dStr = null;
				Path path = null;
				try {
					InputStream input = null;
					// optString yields "" for a missing key, so the small asset is used when
					// present and non-empty, otherwise PathMaskPath.
					if(object.optString("PathMaskPathSmall").equals(""))

                        input=con.getAssets().open(object.getString("PathMaskPath"));
					else
						input=con.getAssets().open(object.optString("PathMaskPathSmall"));

					DocumentBuilderFactory dbf = DocumentBuilderFactory
							.newInstance();
					DocumentBuilder db = dbf.newDocumentBuilder();
					Document document = db.parse(input);
					Element element = document.getDocumentElement();
					NodeList nodeList = element.getElementsByTagName("path");
					// Only the first path element in the SVG is used; any later paths are ignored.
					Node pathdata = nodeList.item(0);
					Node pathdata2 = pathdata.getAttributes()
							.getNamedItem("d");
					dStr = pathdata2.getNodeValue();
				} catch (Exception e) {
					e.printStackTrace();
				}
				SvgPathParser svgPathParser = new SvgPathParser();
				try {
					path = svgPathParser.parsePath(dStr);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Screen units per layout unit, e.g. if 1000 layout units map to 720 pixels, scal
				// is 0.72.
				float scal = CollageConfig.getSingleton().layout2screen(1000) / 1000;


				ShapeMaskHolder shapeMaskHolder = new ShapeMaskHolder();
				// The same empty-string test as above decides whether the path is recorded as the
				// full or the small path.
				if(object.optString("PathMaskPathSmall").equals("")){
					shapeMaskHolder.iniPathRecord(path, scal);
				}else {
					shapeMaskHolder.iniSmallPathRecord(path, scal);
				}
				// A null or missing key leaves the holder's gravity untouched; known words map to
				// Gravity constants, e.g. "top" to Gravity.TOP, and any unknown word to
				// Gravity.NO_GRAVITY.
				if (!object.isNull("PathMaskGravity")) {

					String gravity = object.getString("PathMaskGravity");
					int gravitys = Gravity.CENTER;
					if ("bottom".equals(gravity)) {
						gravitys = Gravity.BOTTOM;

					} else if ("top".equals(gravity)) {

						gravitys = Gravity.TOP;
					} else if ("right".equals(gravity)) {
						gravitys = Gravity.RIGHT;
					} else if ("left".equals(gravity)) {
						gravitys = Gravity.LEFT;
					} else if ("center".equals(gravity)) {
						gravitys = Gravity.CENTER;
					} else {
						gravitys = Gravity.NO_GRAVITY;
					}

					shapeMaskHolder.setShapeGravity(gravitys);
				}

				if(!object.isNull("PathMaskname")){
                    shapeMaskHolder.setShapename(object.getString("PathMaskname"));
                }

				// The second gravity uses the same word-to-constant mapping as the first.
				if (!object.isNull("PathMaskGravity2")) {

					String gravity2 = object.getString("PathMaskGravity2");
					int gravitys = Gravity.CENTER;
					if ("bottom".equals(gravity2)) {
						gravitys = Gravity.BOTTOM;

					} else if ("top".equals(gravity2)) {

						gravitys = Gravity.TOP;
					} else if ("right".equals(gravity2)) {
						gravitys = Gravity.RIGHT;
					} else if ("left".equals(gravity2)) {
						gravitys = Gravity.LEFT;
					} else if ("center".equals(gravity2)) {
						gravitys = Gravity.CENTER;
					} else {
						gravitys = Gravity.NO_GRAVITY;
					}

					shapeMaskHolder.setShapeGravity2(gravitys);
				}

				if (!object.isNull("PathMaskOnly")) {

					shapeMaskHolder.setPathOnly(object
							.getBoolean("PathMaskOnly"));
				}
				
				// Optional integers: layoutRound and PathMaskPart are copied only when present and
				// non-null.
				if(!object.isNull("layoutRound")){
					shapeMaskHolder.setLayoutRound(object.getInt("layoutRound"));
				}

				if(!object.isNull("PathMaskPart")){
					shapeMaskHolder.setCenterLenth(object.getInt("PathMaskPart"));
				}

				// Each holder is added even when its path could not be read or parsed.
				layout.addMaskHolder(shapeMaskHolder);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Simpler variant for "shape" masks: it always reads PathMaskPath, has no small-path option,
	 * and applies only PathMaskGravity and PathMaskOnly.
	 */
	private void parsePathData(ImageExtras ie,ShapePathImageLayout layout, Rect rect) {
		try {
			JSONArray obj = new JSONArray(ie.getPathMaskData());
			for (int i = 0; i < obj.length(); i++) {
				JSONObject object = obj.getJSONObject(i);

				String dStr = null;
				Path path = null;
				try {

					InputStream input=con.getAssets().open(object.getString("PathMaskPath"));

					DocumentBuilderFactory dbf = DocumentBuilderFactory
							.newInstance();
					DocumentBuilder db = dbf.newDocumentBuilder();
					Document document = db.parse(input);
					Element element = document.getDocumentElement();
					NodeList nodeList = element.getElementsByTagName("path");
					Node pathdata = nodeList.item(0);
					Node pathdata2 = pathdata.getAttributes()
							.getNamedItem("d");
					dStr = pathdata2.getNodeValue();
				} catch (Exception e) {
					e.printStackTrace();
				}
				SvgPathParser svgPathParser = new SvgPathParser();
				try {
					path = svgPathParser.parsePath(dStr);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				float scal = CollageConfig.getSingleton().layout2screen(1000) / 1000;


				ShapeMaskHolder shapeMaskHolder = new ShapeMaskHolder();
				shapeMaskHolder.iniPathRecord(path, scal);

				if (!object.isNull("PathMaskGravity")) {

					String gravity = object.getString("PathMaskGravity");
					int gravitys = Gravity.CENTER;
					if ("bottom".equals(gravity)) {
						gravitys = Gravity.BOTTOM;

					} else if ("top".equals(gravity)) {

						gravitys = Gravity.TOP;
					} else if ("right".equals(gravity)) {
						gravitys = Gravity.RIGHT;
					} else if ("left".equals(gravity)) {
						gravitys = Gravity.LEFT;
					} else if ("center".equals(gravity)) {
						gravitys = Gravity.CENTER;
					} else {
						gravitys = Gravity.NO_GRAVITY;
					}

					shapeMaskHolder.setShapeGravity(gravitys);
				}

				if (!object.isNull("PathMaskOnly")) {

					shapeMaskHolder.setPathOnly(object
							.getBoolean("PathMaskOnly"));
				}

				// Holders are added in array order, one per JSON entry.
				layout.addMaskHolder(shapeMaskHolder);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds a map from JSON strings of the form "key-value", e.g. "l1-left" maps l1 to left; a
	 * later duplicate key replaces an earlier one, and text after a second hyphen is dropped.
	 */
	private Map<String,String> getPaddingOrientationMap(ImageExtras ie){
		Map<String,String> hashMap=new HashMap<String, String>();
		JSONArray PaddingOrientationJSON=ie.getPaddingOrientationJSON();
		if(PaddingOrientationJSON!=null) {
			try {
				for (int n = 0; n < PaddingOrientationJSON.length(); n++) {
					String iorientation=PaddingOrientationJSON.getString(n);
					// An entry with no hyphen raises ArrayIndexOutOfBoundsException, which the
					// JSONException catch does not handle.
					hashMap.put(iorientation.split("-")[0], iorientation.split("-")[1]);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// An empty map is returned when the layout has no padding orientation array.
		return  hashMap;
	}
}
