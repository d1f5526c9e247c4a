/*
 * Reads a collage layout description from a JSON object and replays it as a sequence of calls on a
 * LayoutBuilder, so the builder, not this class, decides what objects to create. Everything is
 * read from the "data" object in a fixed order: puzzle-wide extras first, then public and private
 * lines, image rects, stickers, horizontal, vertical and tilt controls, and last the horizontal
 * and vertical bindings that refer to rects by name. Optional keys fall back to fixed defaults,
 * while "data" and "rect" are required. Any JSONException stops parsing at that point, leaving the
 * builder with whatever calls were already made.
 */
package mobi.alriro.newsticker.collagelib.create;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.newsticker.collagelib.ImageExtras;
import mobi.alriro.newsticker.collagelib.PuzzleExtras;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 构建布局
 */
public class LayoutFactory {

    /**
     * Fills the builder in one pass. Nothing is returned and errors are not rethrown, so a caller
     * cannot tell a complete layout from one cut short by malformed JSON except by inspecting the
     * builder.
     */
    public void buildLayouts(JSONObject json, LayoutBuilder builder) {

        try {
            // getJSONObject throws when "data" is absent, which skips every builder call,
            // including setPuzzleExtras.
            JSONObject data = json.getJSONObject("data");

            // isNull is true both for a missing key and for an explicit JSON null, so either form
            // takes the default branch; the same test guards every optional key below.
            if (!data.isNull("puzzle_extras")) {
                JSONObject obj;
                obj = data.getJSONObject("puzzle_extras");
                boolean blurBackground;
                if (!obj.isNull("blur_background")) {
                    blurBackground = obj.getBoolean("blur_background");
                } else {
                    blurBackground = false;
                }
                int blurImageNumber;
                if (!obj.isNull("blur_image_number")) {
                    // getInt also accepts a numeric string or a double, truncating the double, so
                    // 2.7 becomes 2.
                    blurImageNumber = obj.getInt("blur_image_number");
                } else {
                    blurImageNumber = 0;
                }
                boolean circular;
                if (!obj.isNull("circular")) {
                    circular = obj.getBoolean("circular");
                } else {
                    circular = false;
                }
                boolean isImageBackground;
                if (!obj.isNull("isImageBackground")) {
                    isImageBackground = obj.getBoolean("isImageBackground");
                } else {
                    isImageBackground = false;
                }
                // imageName starts empty and is handed to PuzzleExtras only when isImageBackground
                // is true, so a name given without that flag is ignored.
                String imageName = "";
                if (!obj.isNull("imageName")) {
                    imageName = obj.getString("imageName");
                }
                boolean shadowSelected;
                if (!obj.isNull("shadowSelected")) {
                    shadowSelected = obj.getBoolean("shadowSelected");
                } else {
                    shadowSelected = false;
                }
                boolean isMaskImage;
                if (!obj.isNull("isMaskImage")) {
                    isMaskImage = obj.getBoolean("isMaskImage");
                } else {
                    isMaskImage = false;
                }
                String maskImagePath = "";
                // maskImagePath is read only when isMaskImage is true; otherwise the key is
                // skipped even if present.
                if (isMaskImage) {
                    if (!obj.isNull("maskImagePath")) {
                        maskImagePath = obj.getString("maskImagePath");
                    }
                }
                boolean isoverlap;
                if (!obj.isNull("isoverlap")) {
                    isoverlap = obj.getBoolean("isoverlap");
                } else {
                    isoverlap = false;
                }

                float scaleWH;
                if (!obj.isNull("scaleWH")) {
                    // getDouble is narrowed to float; an absent scaleWH defaults to 1f.
                    scaleWH = (float) obj.getDouble("scaleWH");
                } else {
                    scaleWH = 1f;
                }
                PuzzleExtras puzzleExtras = new PuzzleExtras();

                // The image background name and the mask path are set only under their flags, so
                // an empty string is never passed to those setters when the flag is off.
                puzzleExtras.setBlurBackground(blurBackground)
                        .setBlurImageNumber(blurImageNumber)
                        .setCircular(circular)
                        .setIsImageBackground(isImageBackground)
                        .setIsMaskImage(isMaskImage)
                        .setShadowSelected(shadowSelected)
                        .setIsoverlap(isoverlap)
                        .setScaleWH(scaleWH);
                if (isImageBackground) {
                    puzzleExtras.setImageBgName(imageName);
                }
                if (isMaskImage) {
                    puzzleExtras.setMaskImagePath(maskImagePath);
                }
                // Both branches call setPuzzleExtras before any build method, so the builder has
                // its extras before the first element arrives.
                builder.setPuzzleExtras(puzzleExtras);

            } else {
                // Without "puzzle_extras" the builder still receives a fresh PuzzleExtras, with
                // only shadowSelected explicitly set to false.
                PuzzleExtras puzzleExtras = new PuzzleExtras();
                puzzleExtras.setShadowSelected(false);
                builder.setPuzzleExtras(puzzleExtras);
            }

            JSONArray array;
            // Public lines are built first, each carrying its optional border bounds.
            if (!data.isNull("public_lines")) {
                array = data.getJSONArray("public_lines");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    String name = obj.getString("name");
                    JSONArray pos = obj.getJSONArray("position");
                    // The position array holds left, top, right and bottom in that order. Entries
                    // the JSON omits stay 0, so [10, 20, 300] gives Rect(10, 20, 300, 0).
                    int[] position = new int[4];
                    for (int j = 0; j < pos.length(); j++) {
                        position[j] = pos.getInt(j);
                    }
                    Rect rect = new Rect(position[0],
                            position[1],
                            position[2],
                            position[3]);
                    boolean borderFromY;
                    float min;
                    float max;
                    // border_from_y defaults to false and both bounds default to -1. getInt
                    // truncates a fractional bound before it widens to float, so 12.9 arrives as
                    // 12.0f.
                    if (!obj.isNull("border_from_y")) {
                        borderFromY = obj.getBoolean("border_from_y");
                    } else {
                        borderFromY = false;
                    }
                    if (!obj.isNull("border_min")) {
                        min = obj.getInt("border_min");
                    } else {
                        min = -1;
                    }
                    if (!obj.isNull("border_max")) {
                        max = obj.getInt("border_max");
                    } else {
                        max = -1;
                    }

                    builder.buildPublicLine(name, rect, borderFromY, min, max);
                }
            }
            // Private lines carry only a name and a rectangle.
            if (!data.isNull("private_lines")) {
                array = data.getJSONArray("private_lines");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    String name = obj.getString("name");
                    JSONArray pos = obj.getJSONArray("position");
                    int[] position = new int[4];
                    for (int j = 0; j < pos.length(); j++) {
                        position[j] = pos.getInt(j);
                    }
                    Rect rect = new Rect(position[0],
                            position[1],
                            position[2],
                            position[3]);
                    builder.buildPrivateLine(name, rect);
                }
            }
            // Unlike the other element arrays, "rect" is read without an isNull check. A layout
            // without it throws here, and no stickers, controls or bindings are built.
            array = data.getJSONArray("rect");
            // Each entry becomes one image layout; its optional settings are gathered into a fresh
            // ImageExtras before buildLayout is called.
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String name = obj.getString("name");
                JSONArray pos = obj.getJSONArray("position");
                int[] position = new int[4];
                for (int j = 0; j < pos.length(); j++) {
                    position[j] = pos.getInt(j);
                }
                Rect rect = new Rect(position[0],
                        position[1],
                        position[2],
                        position[3]);
                boolean flipHorizontal;
                boolean flipVertical;
                int imageOrder;
                boolean circular;
                String circularGravity = null;
                if (!obj.isNull("flip_horizontal")) {
                    flipHorizontal = obj.getBoolean("flip_horizontal");
                } else {
                    flipHorizontal = false;
                }
                if (!obj.isNull("flip_vertical")) {
                    flipVertical = obj.getBoolean("flip_vertical");
                } else {
                    flipVertical = false;
                }
                // A missing "image" index is passed on as -1.
                if (!obj.isNull("image")) {
                    imageOrder = obj.getInt("image");
                } else {
                    imageOrder = -1;
                }
                // circularGravity is looked at only when "circular" is present, even if "circular"
                // is false; otherwise it stays null.
                if (!obj.isNull("circular")) {
                    circular = obj.getBoolean("circular");
                    if (!obj.isNull("circularGravity")) {
                        circularGravity = obj.getString("circularGravity");
                    }
                } else {
                    circular = false;
                }
                boolean isMaskLayout;
                if (!obj.isNull("isMaskLayout")) {
                    isMaskLayout = obj.getBoolean("isMaskLayout");
                } else {
                    isMaskLayout = false;
                }

                boolean pathMaskFlag;
                // The PathMask keys start with a capital letter, unlike the other keys, and must
                // match that case exactly because JSON keys are case-sensitive.
                if (!obj.isNull("PathMaskFlag")) {
                    pathMaskFlag = obj.getBoolean("PathMaskFlag");
                } else {
                    pathMaskFlag = false;
                }

                String pathMaskType;
                if (!obj.isNull("PathMaskType")) {
                    pathMaskType = obj.getString("PathMaskType");
                } else {
                    pathMaskType = null;
                }

                String pathMaskData;
                if (!obj.isNull("PathMaskData")) {
                    pathMaskData = obj.getString("PathMaskData");
                } else {
                    pathMaskData = null;
                }
                ImageExtras imageExtras = new ImageExtras();
                // The mask flag and mask path are set together, and only when isMaskLayout is true
                // and maskImagePath is also present. A mask layout without a path leaves the
                // extras without either.
                if (isMaskLayout) {
                    if (!obj.isNull("maskImagePath")) {
                        String maskPath = obj.getString("maskImagePath");
                        imageExtras.setIsMaskLayout(isMaskLayout).setMaskPath(maskPath);
                    }
                }

                // Path mask type and data are passed only when PathMaskFlag is true, and they may
                // still be null if their keys are missing.
                if (pathMaskFlag){
                    imageExtras.setPathMaskFlag(pathMaskFlag).setPathMaskType(pathMaskType).setPathMaskData(pathMaskData);
                }
                String lineOrder = null;
                if (!obj.isNull("line_order")) {
                    lineOrder = obj.getString("line_order");
                }

                // change_line and padding_orientation are handed over as raw JSONArrays for
                // ImageExtras to interpret.
                if (!obj.isNull("change_line")) {
                    JSONArray changeLinesJSON = obj.getJSONArray("change_line");
                    imageExtras.setChangeLinesJSON(changeLinesJSON);
                }

                if (!obj.isNull("positionType")) {
                    String positionType = obj.getString("positionType");
                    imageExtras.setPositionType(positionType);
                }

                // lineOrder is set only when present, so the extras never receive a null line
                // order from here.
                if (lineOrder != null) {
                    imageExtras.setLineOrder(lineOrder);
                }

                if (!obj.isNull("padding_orientation")) {
                    JSONArray pad_ori = obj.getJSONArray("padding_orientation");
                    imageExtras.setPaddingOrientationJSON(pad_ori);
                }

                // These five values are set on every rect, using the defaults above when their
                // keys were missing.
                imageExtras.setFlipHorizontal(flipHorizontal)
                        .setFlipVertical(flipVertical)
                        .setImageOrder(imageOrder)
                        .setCircular(circular).setCircularGravity(circularGravity);

                builder.buildLayout(name, rect, imageExtras);
            }

            // Stickers follow the rects. sticker_path is required for each sticker entry; a
            // missing one throws and ends parsing.
            if (!data.isNull("stickers")) {
                array = data.getJSONArray("stickers");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    String name = obj.getString("name");
                    JSONArray pos = obj.getJSONArray("position");
                    int[] position = new int[4];
                    for (int j = 0; j < pos.length(); j++) {
                        position[j] = pos.getInt(j);
                    }
                    Rect rect = new Rect(position[0],
                            position[1],
                            position[2],
                            position[3]);
                    String stickerPath = obj.getString("sticker_path");
                    builder.buildStickerImageLayout(name, rect, stickerPath);
                }
            }
            // Control arrays are built after all lines, rects and stickers.
            if (!data.isNull("horizontal_control")) {
                array = data.getJSONArray("horizontal_control");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    String name = obj.getString("name");
                    JSONArray pos = obj.getJSONArray("position");
                    int[] position = new int[4];
                    for (int j = 0; j < pos.length(); j++) {
                        position[j] = pos.getInt(j);
                    }
                    Rect rect = new Rect(position[0],
                            position[1],
                            position[2],
                            position[3]);
                    builder.buildHorizontalControl(name, rect);
                }
            }
            if (!data.isNull("vertical_control")) {
                array = data.getJSONArray("vertical_control");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    String name = obj.getString("name");
                    JSONArray pos = obj.getJSONArray("position");
                    int[] position = new int[4];
                    for (int j = 0; j < pos.length(); j++) {
                        position[j] = pos.getInt(j);
                    }
                    Rect rect = new Rect(position[0],
                            position[1],
                            position[2],
                            position[3]);
                    builder.buildVerticalControl(name, rect);
                }
            }
            if (!data.isNull("tilt_control")) {
                array = data.getJSONArray("tilt_control");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    String name = obj.getString("name");
                    JSONArray pos = obj.getJSONArray("position");
                    int[] position = new int[4];
                    for (int j = 0; j < pos.length(); j++) {
                        position[j] = pos.getInt(j);
                    }
                    Rect rect = new Rect(position[0],
                            position[1],
                            position[2],
                            position[3]);
                    // line_name is required and ties the tilt control to a line by name. Public
                    // and private lines have already been passed to the builder by this point.
                    String lineName = obj.getString("line_name");
                    builder.buildTiltControl(name, rect, lineName);
                }
            }
            // Bindings come last, after every rect has been passed to buildLayout, and they name
            // rects by string. top_rect and bottom_rect are both required, and the lists keep
            // their string order.
            if (!data.isNull("horizontal_binding")) {
                array = data.getJSONArray("horizontal_binding");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    String name = obj.getString("name");
                    List<String> top = new ArrayList<>();
                    JSONArray topR = obj.getJSONArray("top_rect");
                    for (int j = 0; j < topR.length(); j++) {
                        top.add(topR.getString(j));
                    }
                    List<String> bottom = new ArrayList<>();
                    JSONArray bottomR = obj.getJSONArray("bottom_rect");
                    for (int j = 0; j < bottomR.length(); j++) {
                        bottom.add(bottomR.getString(j));
                    }
                    builder.buildHorizontalBinding(name, top, bottom);
                }
            }

            // Vertical bindings mirror the horizontal ones, using left_rect and right_rect, both
            // required.
            if (!data.isNull("vertical_binding")) {
                array = data.getJSONArray("vertical_binding");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    String name = obj.getString("name");
                    List<String> left = new ArrayList<>();
                    JSONArray leftR = obj.getJSONArray("left_rect");
                    for (int j = 0; j < leftR.length(); j++) {
                        left.add(leftR.getString(j));
                    }
                    List<String> right = new ArrayList<>();
                    JSONArray righttR = obj.getJSONArray("right_rect");
                    for (int j = 0; j < righttR.length(); j++) {
                        right.add(righttR.getString(j));
                    }
                    builder.buildVerticalBinding(name, left, right);
                }
            }

        } catch (JSONException ex) {
            // The exception is only printed. Builder calls made before the failure are not undone,
            // so the builder may hold a partial layout.
            ex.printStackTrace();
        }


    }

}
