/*
 * Turns a JSON layout description into calls on a PuzzleBuilder, and separately copies a subset of
 * display options into a CollageLayoutData. parseLayout reads the object under "data" in a fixed
 * order: root extras, public lines, private lines, rects, stickers, horizontal, vertical and tilt
 * controls, then horizontal and vertical bindings. Each entry of each array becomes one builder
 * call. The root extras are handed over before the rects, which consult builder.getLayout() for a
 * vertical offset. Both methods catch every exception themselves, so callers get no signal when
 * the input is malformed.
 */
package app.puzzle;

import collage.mask.ImageExtras;
import mobi.alriro.lib.collage.PuzzleExtras;

import logging.Logger;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 拼图布局解析器
 * 负责解析JSON数据构建拼图布局
 */
public class PuzzleLayoutParser {

    /**
     * 解析拼图布局信息
     */
    public void parseLayout(JSONObject jsonDataObj, PuzzleBuilder builder) {
        try {
            // Everything lives under a required "data" object. If it is missing, this call throws
            // and the catch below ends the parse before anything reaches the builder.
            JSONObject jsonObject = jsonDataObj.getJSONObject("data");

            // 解析根布局配置
            if (!jsonObject.isNull("puzzle_extras")) {
                JSONObject puzzleExtrasJSON = jsonObject.getJSONObject("puzzle_extras");
                
                // Each key follows one pattern. org.json's isNull is true for an absent key or a
                // JSON null, and either case gives the default (false, 0 or an empty string). A
                // present value of the wrong type throws and aborts the whole parse.
                boolean blurBackground = !puzzleExtrasJSON.isNull("blur_background") ? puzzleExtrasJSON.getBoolean("blur_background") : false;
                int blurImageNumber = !puzzleExtrasJSON.isNull("blur_image_number") ? puzzleExtrasJSON.getInt("blur_image_number") : 0;
                boolean circular = !puzzleExtrasJSON.isNull("circular") ? puzzleExtrasJSON.getBoolean("circular") : false;
                boolean isImageBackground = !puzzleExtrasJSON.isNull("isImageBackground") ? puzzleExtrasJSON.getBoolean("isImageBackground") : false;
                String imageName = !puzzleExtrasJSON.isNull("imageName") ? puzzleExtrasJSON.getString("imageName") : "";
                String noSupportScale = !puzzleExtrasJSON.isNull("noSupportScale") ? puzzleExtrasJSON.getString("noSupportScale") : "";
                String supportScale = !puzzleExtrasJSON.isNull("supportScale") ? puzzleExtrasJSON.getString("supportScale") : "";
                boolean hideRadiusAdjust = !puzzleExtrasJSON.isNull("hideRadiusAdjust") ? puzzleExtrasJSON.getBoolean("hideRadiusAdjust") : false;
                boolean pro = !puzzleExtrasJSON.isNull("pro") ? puzzleExtrasJSON.getBoolean("pro") : false;
                boolean hideBlend = !puzzleExtrasJSON.isNull("hideBlend") ? puzzleExtrasJSON.getBoolean("hideBlend") : false;
                boolean fill = !puzzleExtrasJSON.isNull("fill") ? puzzleExtrasJSON.getBoolean("fill") : false;
                boolean isNew = !puzzleExtrasJSON.isNull("isNew") ? puzzleExtrasJSON.getBoolean("isNew") : false;
                boolean hide = !puzzleExtrasJSON.isNull("hide") ? puzzleExtrasJSON.getBoolean("hide") : false;
                int initMargin = !puzzleExtrasJSON.isNull("initMargin") ? puzzleExtrasJSON.getInt("initMargin") : 0;
                int initPadding = !puzzleExtrasJSON.isNull("initPadding") ? puzzleExtrasJSON.getInt("initPadding") : 0;
                int initRound = !puzzleExtrasJSON.isNull("initRound") ? puzzleExtrasJSON.getInt("initRound") : 0;
                boolean hidePaddingAdjust = !puzzleExtrasJSON.isNull("hidePaddingAdjust") ? puzzleExtrasJSON.getBoolean("hidePaddingAdjust") : false;
                boolean shadowSelected = !puzzleExtrasJSON.isNull("shadowSelected") ? puzzleExtrasJSON.getBoolean("shadowSelected") : false;
                boolean isMaskImage = !puzzleExtrasJSON.isNull("isMaskImage") ? puzzleExtrasJSON.getBoolean("isMaskImage") : false;
                String maskImagePath = "";
                // The path is read only when the flag is true and "maskImagePath" is present;
                // otherwise it stays an empty string.
                if(isMaskImage && !puzzleExtrasJSON.isNull("maskImagePath")){
                     maskImagePath = puzzleExtrasJSON.getString("maskImagePath");
                }
                boolean isOverlap = !puzzleExtrasJSON.isNull("isoverlap") ? puzzleExtrasJSON.getBoolean("isoverlap") : false;
                // scaleWH defaults to 1.0 rather than 0. It is read as a double and then narrowed
                // to float.
                float scaleWH = !puzzleExtrasJSON.isNull("scaleWH") ? (float) puzzleExtrasJSON.getDouble("scaleWH") : 1.0f;
                
                PuzzleExtras puzzleExtras = new PuzzleExtras();
                puzzleExtras.setBlurBackground(blurBackground)
                        .setBlurImageNumber(blurImageNumber)
                        .setCircular(circular)
                        .setImageBackground(isImageBackground)
                        .setMaskImage(isMaskImage)
                        .setShadowSelected(shadowSelected)
                        .setNoSupportScale(noSupportScale)
                        .setSupportScale(supportScale)
                        .setHideRadiusAdjust(hideRadiusAdjust)
                        .setHideBlend(hideBlend)
                        .setFill(fill)
                        .setPro(pro)
                        .setNew(isNew)
                        .setInitMargin(initMargin)
                        .setInitPadding(initPadding)
                        .setInitRound(initRound)
                        .setHidePaddingAdjust(hidePaddingAdjust)
                        .setOverlap(isOverlap)
                        .setScaleWH(scaleWH)
                        .setHide(hide);
                // imageName and maskImagePath are applied only when their flags are true, so a
                // name given with isImageBackground false is dropped.
                if (isImageBackground){
                    puzzleExtras.setImageName(imageName);
                }
                if (isMaskImage){
                    puzzleExtras.setMaskImagePath(maskImagePath);
                }
                // The root extras are given to the builder before any rect is parsed, because the
                // rect loop below asks builder.getLayout() for a vertical offset.
                builder.setRootLayout(puzzleExtras);
            }else {
                //默认显示
                PuzzleExtras extras = new PuzzleExtras();
                // Without puzzle_extras, a fresh PuzzleExtras is used with shadowSelected
                // explicitly set to false.
                extras.setShadowSelected(false);
                builder.setRootLayout(extras);
            }

            // 解析公共线条
            if (!jsonObject.isNull("public_lines")) {
                JSONArray jsonArray = jsonObject.getJSONArray("public_lines");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    String name = jsonObject1.getString("name");
                    JSONArray jsonArray1 = jsonObject1.getJSONArray("position");
                    // Coordinates fill left, top, right and bottom in that order. A shorter
                    // position array leaves the rest at 0, e.g. [10, 20, 30] gives Rect(10, 20,
                    // 30, 0). A fifth entry overflows the array, and the throw ends the whole
                    // parse. The same pattern repeats in every section below.
                    int[] location = new int[4];
                    for (int k = 0; k < jsonArray1.length(); k++) {
                        location[k] = jsonArray1.getInt(k);
                    }
                    boolean borderFromY = !jsonObject1.isNull("border_from_y") ? jsonObject1.getBoolean("border_from_y") : false;
                    // border_min and border_max are read as ints and widened to float, so 12.7
                    // becomes 12f, and -1 marks a missing bound.
                    float borderMin = !jsonObject1.isNull("border_min") ? jsonObject1.getInt("border_min") : -1f;
                    float borderMax = !jsonObject1.isNull("border_max") ? jsonObject1.getInt("border_max") : -1f;
                    builder.addLineWithSpacing(name, new Rect(location[0], location[1], location[2], location[3]),
                            borderFromY, borderMin, borderMax);
                }
            }

            // 解析私有线条
            if (!jsonObject.isNull("private_lines")) {
                JSONArray jsonArray = jsonObject.getJSONArray("private_lines");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    String name = jsonObject1.getString("name");
                    JSONArray jsonArray1 = jsonObject1.getJSONArray("position");
                    int[] location = new int[4];
                    for (int k = 0; k < jsonArray1.length(); k++) {
                        location[k] = jsonArray1.getInt(k);
                    }
                    // Private lines carry only a name and a rectangle, without the border options
                    // that public lines pass to addLineWithSpacing.
                    builder.addLine(name, new Rect(location[0], location[1], location[2], location[3]));
                }
            }

            // 解析矩形区域
            JSONArray rectArray = jsonObject.getJSONArray("rect");
            // Unlike the other sections, rect has no isNull guard. A layout without it throws
            // before stickers, controls and bindings are read, leaving the builder with only the
            // extras and lines.
            for (int i = 0; i < rectArray.length(); i++) {
                JSONObject jsonObject1 = rectArray.getJSONObject(i);
                JSONArray jsonArray1 = jsonObject1.getJSONArray("position");
                int[] location = new int[4];
                for (int k = 0; k < jsonArray1.length(); k++) {
                    location[k] = jsonArray1.getInt(k);
                }

                // 获取根布局配置，需要时对矩形做纵向偏移
                PuzzleExtras rootConfig = builder.getLayout();
                Rect rect;
                // The offset is subtracted from top and bottom only, which shifts the rectangle up
                // without resizing it. For example, [0, 100, 200, 300] with offset 40 gives
                // Rect(0, 60, 200, 260). The root layout is looked up again for every rect.
                if (rootConfig != null && rootConfig.hasVerticalOffset()) {
                    rect = new Rect(location[0], location[1] - rootConfig.getVerticalOffset(),
                            location[2], location[3] - rootConfig.getVerticalOffset());
                } else {
                    rect = new Rect(location[0], location[1], location[2], location[3]);
                }

                boolean flipHorizontal = !jsonObject1.isNull("flip_horizontal") ? jsonObject1.getBoolean("flip_horizontal") : false;
                boolean flipVertical = !jsonObject1.isNull("flip_vertical") ? jsonObject1.getBoolean("flip_vertical") : false;
                // image defaults to -1 when absent and is passed on unchanged as the image order.
                int imageOrder = !jsonObject1.isNull("image") ? jsonObject1.getInt("image") : -1;
                boolean circular = false;
                String circularGravity = null;
                // circularGravity is read only when the circular key is present; otherwise
                // circular stays false and gravity stays null.
                if (!jsonObject1.isNull("circular")) {
                    circular = jsonObject1.getBoolean("circular");
                    if (!jsonObject1.isNull("circularGravity")) {
                        circularGravity = jsonObject1.getString("circularGravity");
                    }
                }

                boolean isMaskLayout = !jsonObject1.isNull("isMaskLayout") ? jsonObject1.getBoolean("isMaskLayout") : false;
                boolean PathMaskFlag = !jsonObject1.isNull("PathMaskFlag") ? jsonObject1.getBoolean("PathMaskFlag") : false;
                String PathMaskType = !jsonObject1.isNull("PathMaskType") ? jsonObject1.getString("PathMaskType") : null;
                String PathMaskData = !jsonObject1.isNull("PathMaskData") ? jsonObject1.getString("PathMaskData") : null;
                // name is required, because getString throws when it is absent, so every rect must
                // be named. The same name is also copied into the extras string.
                String elementName = jsonObject1.getString("name");
                ImageExtras extras = new ImageExtras();
                if (!jsonObject1.isNull("name")) {
                    extras.setExtraString(jsonObject1.getString("name"));
                }
                // The mask flag and path are set together, only when isMaskLayout is true and a
                // maskImagePath exists. A true flag without a path leaves the extras' mask
                // settings untouched.
                if (isMaskLayout && !jsonObject1.isNull("maskImagePath")) {
                    String maskImagePath = jsonObject1.getString("maskImagePath");
                    extras.setMaskLayout(isMaskLayout).setMaskPath(maskImagePath);
                }
                // When PathMaskFlag is true, its value goes to setRotated together with the path
                // mask type and data. Either of these is null when its key is absent.
                if (PathMaskFlag){
                   extras.setRotated(PathMaskFlag).setPathMaskType(PathMaskType).setPathMaskData(PathMaskData);
                }
                String lineOrder = null;
                if (!jsonObject1.isNull("line_order")) {
                    lineOrder = jsonObject1.getString("line_order");
                }
                if (!jsonObject1.isNull("change_line")) {
                     extras.setChangeLinesJSON(jsonObject1.getJSONArray("change_line"));
                }
                if (!jsonObject1.isNull("positionType")){
                    extras.setPositionType(jsonObject1.getString("positionType"));
                }
                // horizontalScale is stored through setReverseOrder and verticalScale through
                // setPositionLocked, and each is set only when its key is present.
                if (!jsonObject1.isNull("horizontalScale")){
                    extras.setReverseOrder(jsonObject1.getBoolean("horizontalScale"));
                }
                if (!jsonObject1.isNull("verticalScale")){
                    extras.setPositionLocked(jsonObject1.getBoolean("verticalScale"));
                }
                if (lineOrder != null) {
                    extras.setLineOrder(lineOrder);
                }
                if (!jsonObject1.isNull("padding_orientation")) {
                    extras.setPaddingOrientationJSON(jsonObject1.getJSONArray("padding_orientation"));
                }

                // The flip, image order and circular values are applied after the optional
                // settings, and then the element is added under its name with the shifted
                // rectangle.
                extras.setFlipHorizontal(flipHorizontal).setFlipVertical(flipVertical).setImageOrder(imageOrder).setCircular(circular)
                        .setCircularGravity(circularGravity);
                builder.addElement(elementName, rect, extras);
            }

            // 解析贴纸
            if (!jsonObject.isNull("stickers")) {
                JSONArray jsonArray = jsonObject.getJSONArray("stickers");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    String name = jsonObject1.getString("name");
                    JSONArray jsonArray1 = jsonObject1.getJSONArray("position");
                    int[] location = new int[4];
                    for (int k = 0; k < jsonArray1.length(); k++) {
                        location[k] = jsonArray1.getInt(k);
                    }
                    // sticker_path is required, and each sticker reaches the builder through
                    // addImage.
                    String imagePath = jsonObject1.getString("sticker_path");
                    builder.addImage(name, new Rect(location[0], location[1], location[2], location[3]), imagePath);
                }
            }

            // 解析水平控制点
            if (!jsonObject.isNull("horizontal_control")) {
                JSONArray jsonArray = jsonObject.getJSONArray("horizontal_control");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    String name = jsonObject1.getString("name");
                    JSONArray jsonArray1 = jsonObject1.getJSONArray("position");
                    int[] location = new int[4];
                    for (int k = 0; k < jsonArray1.length(); k++) {
                        location[k] = jsonArray1.getInt(k);
                    }
                    // Horizontal controls go to addLabel, while vertical controls below go to
                    // addButton.
                    builder.addLabel(name, new Rect(location[0], location[1], location[2], location[3]));
                }
            }

            // 解析垂直控制点
            if (!jsonObject.isNull("vertical_control")) {
                JSONArray jsonArray = jsonObject.getJSONArray("vertical_control");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    String name = jsonObject1.getString("name");
                    JSONArray jsonArray1 = jsonObject1.getJSONArray("position");
                    int[] location = new int[4];
                    for (int k = 0; k < jsonArray1.length(); k++) {
                        location[k] = jsonArray1.getInt(k);
                    }
                    builder.addButton(name, new Rect(location[0], location[1], location[2], location[3]));
                }
            }

            // 解析倾斜控制点
            if (!jsonObject.isNull("tilt_control")) {
                JSONArray jsonArray = jsonObject.getJSONArray("tilt_control");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    String name = jsonObject1.getString("name");
                    JSONArray jsonArray1 = jsonObject1.getJSONArray("position");
                    int[] location = new int[4];
                    for (int k = 0; k < jsonArray1.length(); k++) {
                        location[k] = jsonArray1.getInt(k);
                    }
                    String lineName = jsonObject1.getString("line_name");
                    // A tilt control must also name its line through line_name, and it is passed
                    // to addText with its rectangle.
                    builder.addText(name, new Rect(location[0], location[1], location[2], location[3]), lineName);
                }
            }

            // 解析水平绑定
            if (!jsonObject.isNull("horizontal_binding")) {
                JSONArray jsonArray = jsonObject.getJSONArray("horizontal_binding");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    String name = jsonObject1.getString("name");
                    // Both top_rect and bottom_rect are required arrays of names. Each is
                    // collected into a list in JSON order, so an empty array yields an empty list,
                    // and both lists go to bindLabels with the binding name.
                    List<String> topRect = new ArrayList<>();
                    JSONArray jsonArray1 = jsonObject1.getJSONArray("top_rect");
                    for (int k = 0; k < jsonArray1.length(); k++) {
                        topRect.add(jsonArray1.getString(k));
                    }
                    List<String> bottomRect = new ArrayList<>();
                    jsonArray1 = jsonObject1.getJSONArray("bottom_rect");
                    for (int k = 0; k < jsonArray1.length(); k++) {
                        bottomRect.add(jsonArray1.getString(k));
                    }
                    builder.bindLabels(name, topRect, bottomRect);
                }
            }

            // 解析垂直绑定
            if (!jsonObject.isNull("vertical_binding")) {
                JSONArray jsonArray = jsonObject.getJSONArray("vertical_binding");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    String name = jsonObject1.getString("name");
                    List<String> leftRect = new ArrayList<>();
                    JSONArray jsonArray1 = jsonObject1.getJSONArray("left_rect");
                    for (int k = 0; k < jsonArray1.length(); k++) {
                        leftRect.add(jsonArray1.getString(k));
                    }
                    List<String> rightRect = new ArrayList<>();
                    jsonArray1 = jsonObject1.getJSONArray("right_rect");
                    for (int k = 0; k < jsonArray1.length(); k++) {
                        rightRect.add(jsonArray1.getString(k));
                    }
                    // Vertical bindings mirror the horizontal ones, using left_rect and
                    // right_rect, and are passed to bindElements.
                    builder.bindElements(name, leftRect, rightRect);
                }
            }
        } catch (Exception e) {
            // Any failure is only printed. Elements, lines and controls added before it stay in
            // the builder, so a bad entry yields a partly built layout with nothing reported to
            // the caller.
            e.printStackTrace();
        }
    }

    /**
     * 解析布局额外配置
     */
    public void parseExtras(JSONObject jsonDataObj, CollageLayoutData layoutData) {
        try {
            JSONObject jsonObject = jsonDataObj.getJSONObject("data");

            if (!jsonObject.isNull("puzzle_extras")) {
                JSONObject puzzleExtrasJSON = jsonObject.getJSONObject("puzzle_extras");
                // Only ten puzzle_extras keys are read, with the same defaults as parseLayout. The
                // blur, circular, background image, mask, overlap, scaleWH and shadow keys are
                // ignored here and keep whatever a new PuzzleExtras holds.
                boolean hideRadiusAdjust = !puzzleExtrasJSON.isNull("hideRadiusAdjust") ? puzzleExtrasJSON.getBoolean("hideRadiusAdjust") : false;
                boolean pro = !puzzleExtrasJSON.isNull("pro") ? puzzleExtrasJSON.getBoolean("pro") : false;
                boolean hideBlend = !puzzleExtrasJSON.isNull("hideBlend") ? puzzleExtrasJSON.getBoolean("hideBlend") : false;
                boolean fill = !puzzleExtrasJSON.isNull("fill") ? puzzleExtrasJSON.getBoolean("fill") : false;
                boolean isNew = !puzzleExtrasJSON.isNull("isNew") ? puzzleExtrasJSON.getBoolean("isNew") : false;
                boolean hide = !puzzleExtrasJSON.isNull("hide") ? puzzleExtrasJSON.getBoolean("hide") : false;
                int initMargin = !puzzleExtrasJSON.isNull("initMargin") ? puzzleExtrasJSON.getInt("initMargin") : 0;
                int initPadding = !puzzleExtrasJSON.isNull("initPadding") ? puzzleExtrasJSON.getInt("initPadding") : 0;
                int initRound = !puzzleExtrasJSON.isNull("initRound") ? puzzleExtrasJSON.getInt("initRound") : 0;
                boolean hidePaddingAdjust = !puzzleExtrasJSON.isNull("hidePaddingAdjust") ? puzzleExtrasJSON.getBoolean("hidePaddingAdjust") : false;

                PuzzleExtras puzzleExtras = new PuzzleExtras();
                puzzleExtras

                        .setHideRadiusAdjust(hideRadiusAdjust)
                        .setHideBlend(hideBlend)
                        .setFill(fill)
                        .setPro(pro)
                        .setNew(isNew)
                        .setInitMargin(initMargin)
                        .setInitPadding(initPadding)
                        .setInitRound(initRound)
                        .setHidePaddingAdjust(hidePaddingAdjust)
                        .setHide(hide);
                // A fresh PuzzleExtras replaces any extras the layout data already had, rather
                // than being merged into them.
                layoutData.setPuzzleExtras(puzzleExtras);
            } else {
                //默认显示
                layoutData.setPuzzleExtras(new PuzzleExtras());
            }
        } catch (Exception e) {
            // On failure the stack trace is printed and a fixed tag is logged. If the failure
            // happens before setPuzzleExtras, the layout data keeps its previous extras, which may
            // be null.
            e.printStackTrace();
            Logger.log("LayoutFactory");
        }
    }
}
