/*
 * Reads a collage template from JSON and replays it as calls on a LayoutBuilder. Everything comes
 * from the object under "data": puzzle-wide extras, the required "rect" cells, then the optional
 * horizontal and vertical controls, and last the bindings. Bindings come last because builders
 * resolve their names against cells and controls that were already built. The builder decides what
 * each call produces, so the same JSON can yield a full puzzle or a preview.
 */
package mobi.alriro.lib.collage.create;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.collage.ImageExtras;
import mobi.alriro.lib.collage.PuzzleExtras;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LayoutFactory {
	public void buildLayouts(JSONObject jsonObject, LayoutBuilder builder) {
		
		try {
			JSONObject data = jsonObject.getJSONObject("data");
			// Without a "puzzle_extras" object the builder still receives a PuzzleExtras, with
			// only shadowSelected set explicitly, to false.
			if(!data.isNull("puzzle_extras")) {
				JSONObject puzzleExtras= data.getJSONObject("puzzle_extras");
				// Every extras key is optional; a key that is missing or JSON null keeps the
				// default assigned just before it.
				boolean isBlur = false;
				if (!puzzleExtras.isNull("blur_background")) {
					isBlur = puzzleExtras.getBoolean("blur_background");
				}
				int blurImageNumber = 0;
				
				if (!puzzleExtras.isNull("blur_image_number")) {
					blurImageNumber = puzzleExtras.getInt("blur_image_number");
				}
				boolean isCircular = false;
				if (!puzzleExtras.isNull("circular")) {
					isCircular = puzzleExtras.getBoolean("circular");
				}
				boolean isImageBackground = false;
				if (!puzzleExtras.isNull("isImageBackground")) {
					isImageBackground = puzzleExtras.getBoolean("isImageBackground");
				}
				String bgName = "";
				if (!puzzleExtras.isNull("imageName")) {
					bgName = puzzleExtras.getString("imageName");
				}
				boolean isSwitchLedsBackground = false;
				if (!puzzleExtras.isNull("shadowSelected")) {
					isSwitchLedsBackground = puzzleExtras.getBoolean("shadowSelected");
				}
				
				boolean isMaskImage = false;
				if (!puzzleExtras.isNull("isMaskImage")) {
					isMaskImage = puzzleExtras.getBoolean("isMaskImage");
				}
				String maskImagePath = "";
				// The mask path is read only when isMaskImage is true; otherwise it stays empty
				// and is never passed on.
				if (isMaskImage&&!puzzleExtras.isNull("maskImagePath")) {
					maskImagePath = puzzleExtras.getString("maskImagePath");
				}
				
				PuzzleExtras extras = new PuzzleExtras();
				extras.setBlurBackground(isBlur)
				.setBlurImageNumber(blurImageNumber)
				.setCircular(isCircular)
				.setIsImageBackground(isImageBackground)
				.setIsMaskImage(isMaskImage)
				.setShadowSelected(isSwitchLedsBackground);
				
				// The background name is applied only for image backgrounds, so an imageName
				// without isImageBackground is ignored.
				if(isImageBackground) {
					extras.setImageBgName(bgName);
				}
				if(isMaskImage) {
					extras.setMaskImagePath(maskImagePath);
				}
				
				builder.setPuzzleExtras(extras);
			} else {
				PuzzleExtras extras = new PuzzleExtras();
				extras.setShadowSelected(false);
				builder.setPuzzleExtras(extras);
			}
			
			// Unlike the other sections, "rect" is required. If it is absent, getJSONArray throws
			// and no cell is built.
			JSONArray rects = data.getJSONArray("rect");
			for(int i = 0 ; i < rects.length() ; i++) {
				JSONObject rect = rects.getJSONObject(i);
				String rectName = rect.getString("name");
				JSONArray position = rect.getJSONArray("position");
				// Positions are left, top, right, bottom in layout units; any entry the JSON
				// leaves out stays 0.
				int[] posArr = new int[4];
				for (int j = 0 ; j < position.length() ; j++) {
					posArr[j] = position.getInt(j);
				}
				Rect myRect = new Rect(posArr[0],posArr[1],posArr[2],posArr[3]);
				
				// The key flip_horizontal ends up in setFlipHorizontal and flip_vertical in
				// setFlipVertical, whatever the local variable names say.
				boolean isVFlip = false;
				if(!rect.isNull("flip_horizontal")){
					isVFlip = rect.getBoolean("flip_horizontal");
				}
				
				boolean isHFlip = false;
				if(!rect.isNull("flip_vertical")){
					isHFlip = rect.getBoolean("flip_vertical");
				}
				
				// -1 marks a cell that has no "image" index.
				int rectImageNo = -1;
				if(!rect.isNull("image")){
					rectImageNo=rect.getInt("image");
				}
				boolean circular = false;
				if(!rect.isNull("circular") ) {
					circular = rect.getBoolean("circular");
				}
				
				boolean isImageLayout = false;
				if(!rect.isNull("isMaskLayout")) {
					isImageLayout = rect.getBoolean("isMaskLayout");
				}
				
				ImageExtras extras = new ImageExtras();
				
				// A cell becomes a mask layout only when isMaskLayout is true and maskImagePath is
				// present. With the flag alone, the mask settings of ImageExtras are left
				// untouched.
				if(isImageLayout&&!rect.isNull("maskImagePath")) {
					String maskImagePath = rect.getString("maskImagePath");
					extras.setIsMaskLayout(isImageLayout).setMaskPath(maskImagePath);
				}
				
				extras.setFlipHorizontal(isVFlip)
				.setFlipVertical(isHFlip)
				.setImageOrder(rectImageNo)
				.setCircular(circular);
				
				
				builder.buildLayout(rectName, myRect, extras);
			}
			
			// Controls are built after all cells and before any binding, so binding lookups can
			// find both.
			if(!data.isNull("horizontal_control")) {
				JSONArray horizontalControl = data.getJSONArray("horizontal_control");
				for(int i = 0 ; i < horizontalControl.length() ; i++) {
					JSONObject hControl = horizontalControl.getJSONObject(i);
					String name = hControl.getString("name");
					JSONArray position = hControl.getJSONArray("position");
					int[] posArr = new int[4];
					for (int j = 0 ; j < position.length() ; j++) {
						posArr[j] = position.getInt(j);
					}
					Rect myRect = new Rect(posArr[0],posArr[1],posArr[2],posArr[3]);
					builder.buildHorizontalControl(name, myRect);
				}
			}
			if(!data.isNull("vertical_control")) {
				JSONArray verticalControl = data.getJSONArray("vertical_control");
				for(int i = 0 ; i < verticalControl.length() ; i++) {
					JSONObject vControl = verticalControl.getJSONObject(i);
					String name = vControl.getString("name");
					JSONArray position = vControl.getJSONArray("position");
					int[] posArr = new int[4];
					for (int j = 0 ; j < position.length() ; j++) {
						posArr[j] = position.getInt(j);
					}
					Rect myRect = new Rect(posArr[0],posArr[1],posArr[2],posArr[3]);
					builder.buildVerticalControl(name, myRect);
				}
			}
			// Inside each binding entry, "top_rect" and "bottom_rect" are required; a missing one
			// throws and stops the rest of the parse.
			if(!data.isNull("horizontal_binding")) {
				JSONArray horizontalBinding = data.getJSONArray("horizontal_binding");
				for(int i = 0 ; i < horizontalBinding.length(); i++) {
					JSONObject hBinding = horizontalBinding.getJSONObject(i);
					String name = hBinding.getString("name");
					List<String> topList = new ArrayList<String>();
					JSONArray topArr = hBinding.getJSONArray("top_rect");
					for(int j = 0 ; j < topArr.length() ; j++) {
						topList.add(topArr.getString(j));
					}
					
					List<String> bottomList = new ArrayList<String>();
					JSONArray bottomArr = hBinding.getJSONArray("bottom_rect");
					for(int j = 0 ; j < bottomArr.length() ; j++) {
						bottomList.add(bottomArr.getString(j));
					}
					
					builder.buildHorizontalBinding(name, topList, bottomList);
				}
			}
			if(!data.isNull("vertical_binding")) {
				JSONArray verticalBinding = data.getJSONArray("vertical_binding");
				for(int i = 0 ; i < verticalBinding.length(); i++) {
					JSONObject vBinding = verticalBinding.getJSONObject(i);
					String name = vBinding.getString("name");
					List<String> leftList = new ArrayList<String>();
					JSONArray leftArr = vBinding.getJSONArray("left_rect");
					for(int j = 0 ; j < leftArr.length() ; j++) {
						leftList.add(leftArr.getString(j));
					}
					List<String> rightList = new ArrayList<String>();
					JSONArray rightArr = vBinding.getJSONArray("right_rect");
					for(int j = 0 ; j < rightArr.length() ; j++) {
						rightList.add(rightArr.getString(j));
					}
					builder.buildVerticalBinding(name, leftList, rightList);
				}
			}

		} catch (JSONException e) {
			// A JSON error ends parsing at the failing key. Calls already made on the builder stay
			// in effect, and the method returns normally after printing the trace.
			e.printStackTrace();
		}
		
	}
}
