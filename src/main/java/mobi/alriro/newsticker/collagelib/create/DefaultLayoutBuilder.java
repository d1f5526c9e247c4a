/*
 * Turns a collage description, delivered one element at a time through the LayoutBuilder
 * callbacks, into a single LayoutPuzzle that getResult hands back. Each build method converts its
 * rect from layout units to screen pixels through the CollageConfig singleton, wraps it in a
 * layout, control, line or sticker object and adds that object to the shared puzzle. Lines are
 * also kept in a public list and a private list, so later image layouts, tilt controls and
 * change-line handlers can find them by name. Public lines are shared by reference and private
 * lines are cloned for each user. setPuzzleExtras must run first, lines must be built before the
 * layouts that name them, bindings come after the parts they join, and getResult comes last.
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
import mobi.alriro.newsticker.collagelib.core.ChangeLineHandler;
import mobi.alriro.newsticker.collagelib.core.HorizontalControlLayout;
import mobi.alriro.newsticker.collagelib.core.ImageLayout;
import mobi.alriro.newsticker.collagelib.core.LayoutBase;
import mobi.alriro.newsticker.collagelib.core.LayoutLine;
import mobi.alriro.newsticker.collagelib.core.LinePathImageLayout;
import mobi.alriro.newsticker.collagelib.core.ShapeMaskHolder;
import mobi.alriro.newsticker.collagelib.core.ShapePathImageLayout;
import mobi.alriro.newsticker.collagelib.core.SpecialShapePathImageLayout;
import mobi.alriro.newsticker.collagelib.core.StickerImageLayout;
import mobi.alriro.newsticker.collagelib.core.TiltControlLayout;
import mobi.alriro.newsticker.collagelib.core.VerticalControlLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * 根据具体的xml，生成布局结构，依赖CollageConfig里面的布局数值
 */
public class DefaultLayoutBuilder implements LayoutBuilder {

    /**
     * Used to construct the layouts, to open SVG mask assets, and to create the CollageConfig
     * singleton.
     */
    private Context context;

    /**
     * The one result object: every build method adds to it, and getResult returns this same
     * instance.
     */
    private LayoutPuzzle layoutPuzzle;

    /**
     * Created on the first buildPublicLine call. buildLayout, buildTiltControl and getLineHandlers
     * read it directly, so public lines are built before those calls. Found entries are handed out
     * by reference, so moving one affects every layout that holds it.
     */
    private List<LayoutLine> publicLines;
    /**
     * Created on the first buildPrivateLine call. Entries are only read through clone(), so each
     * image layout or handler that uses a private line gets its own copy.
     */
    private List<LayoutLine> privateLines;

    /**
     * Starts at CollageConfig.LayoutSize and shrinks to the smallest width or height of any rect
     * given to buildLayout. getResult hands the final value to the puzzle.
     */
    private float minRelativelySize =  CollageConfig.LayoutSize;

    /**
     * Only stores the context and creates an empty puzzle. The config singleton is created later,
     * in setPuzzleExtras.
     */
    public DefaultLayoutBuilder(Context context) {
        this.context = context;
        layoutPuzzle = new LayoutPuzzle();
    }

    @Override
    public void setPuzzleExtras(PuzzleExtras puzzleExtras) {
        // The extras go straight to the puzzle. The builder itself does not keep them.
        layoutPuzzle.setPuzzleExtras(puzzleExtras);

        // Every build method calls CollageConfig.getSingleton(), so this call has to happen before
        // any of them.
        CollageConfig.CreateSingleton(context);
    }

    /**
     * Converts the rect to screen pixels and chooses the ImageLayout subclass from the path-mask
     * flag and type. It then attaches the draw executor and registers the layout with the puzzle.
     * The caller's rect is modified in place.
     */
    @Override
    public void buildLayout(String name, Rect rect, ImageExtras imageExtras) {
        final CollageConfig config = CollageConfig.getSingleton();

        //用于自适应控件的尺寸
        minRelativelySize = Math.min(rect.width(), minRelativelySize);
        // Both minimums are taken before the rect is converted, so they are measured in layout
        // units. For example, a 300 by 500 rect lowers the value to at most 300.
        minRelativelySize = Math.min(rect.height(), minRelativelySize);

        // For "center", all four edges are scaled by the width factor so the rect keeps its
        // proportions. The vertical edges are then pushed down by half of (screen height minus
        // screen width). For example, a 1080 by 1920 screen gives an offset of 420, so top becomes
        // layout2screenW(top) + 420.
        if(imageExtras.getPositionType() != null && imageExtras.getPositionType().equals("center")) {
            //特殊的处理
            float offSetY = (config.getScreenHeight() - config.getScreenWidth()) / 2.0f;
            rect.left = (int) config.layout2screenW(rect.left);
            rect.right = (int) config.layout2screenW(rect.right);
            rect.top = (int) config.layout2screenW(rect.top) + (int) offSetY;
            rect.bottom = (int) config.layout2screenW(rect.bottom) + (int) offSetY;
        }else {
            // For any other position type, x and y are scaled independently, by the width factor
            // and the height factor.
            rect.left = (int) config.layout2screenW(rect.left);
            rect.right = (int) config.layout2screenW(rect.right);
            rect.top = (int) config.layout2screenH(rect.top);
            rect.bottom = (int) config.layout2screenH(rect.bottom);
        }

        ImageLayout imageLayout = null;
        if (imageExtras.isPathMaskFlag()) {
            if ("special_shape".equals(imageExtras.getPathMaskType())) {

                // The mask holders are filled from the JSON before the rect adjustment below. The
                // adjustment needs the first holder's values.
                imageLayout = new SpecialShapePathImageLayout(context,1);
                parsePathData(imageExtras, (SpecialShapePathImageLayout) imageLayout,rect);
                imageLayout.setName(name);

                // Only the first holder from the PathMaskData array is used here.
                ShapeMaskHolder mHolder = (ShapeMaskHolder) ((SpecialShapePathImageLayout) imageLayout).getMaskHolders().get(0);

                // The rect is stretched by half of the difference between the height-scaled and
                // width-scaled CenterLenth, with the order of subtraction set by orientation. For
                // example, in portrait, if layout2screenH(100) is 180 and layout2screenW(100) is
                // 100, the difference is 80. A BOTTOM gravity2 then moves the bottom down by 40.
                if(mHolder.getCenterLenth() != 0){
                    float keybordheight = 0;

                    if ((int)config.getScreenWidth() > (int)config.getScreenHeight()){
                        keybordheight = config.layout2screenW(mHolder.getCenterLenth()) - config.layout2screenH(mHolder.getCenterLenth());

                    }else {
                        keybordheight = config.layout2screenH(mHolder.getCenterLenth()) - config.layout2screenW(mHolder.getCenterLenth());
                    }

                    // Only BOTTOM and TOP change the rect. Any other gravity2 leaves it as
                    // converted above.
                    if (mHolder.getShapeGravity2() == Gravity.BOTTOM){
                        int bottom = rect.bottom;
                        rect.bottom = (int) (bottom + keybordheight/2);

                    }else if (mHolder.getShapeGravity2() == Gravity.TOP){
                        int top = rect.top;
                        rect.top = (int) (top - keybordheight/2);
                    }
                }

            } else if ("shape".equals(imageExtras.getPathMaskType())) {
                // The plain shape type parses its holders the same way but never adjusts the rect.
                imageLayout = new ShapePathImageLayout(context,1);
                imageLayout.setName(name);
                parsePathData(imageExtras, (ShapePathImageLayout) imageLayout,rect);
            } else {
                // 一组 item 或者 现有数据
                imageLayout = new LinePathImageLayout(context);
                // Line-path layouts are bounded by named lines rather than by an SVG mask.
                imageLayout.setName(name);

                // Each comma-separated name is looked up in the public lines first, where the
                // shared object is used, and then in the private lines, where a clone is used. A
                // name found in neither list is skipped. For example, "l1,p2" gives the public l1
                // followed by a copy of the private p2.
                String[] orderString = imageExtras.getLineOrder().split(",");

                List<LayoutLine> lineList = new ArrayList<>();
                for (String name1 : orderString) {
                    LayoutLine layoutLine = new LayoutLine(name1, 0, 0, 0, 0);
                    int index = publicLines.indexOf(layoutLine);
                    if (index != -1) {
                        lineList.add(publicLines.get(index));
                    } else {
                        index = privateLines.indexOf(layoutLine);
                        if (index != -1) {
                            try {
                                // Cloning keeps later moves of this line inside this layout only.
                                lineList.add(privateLines.get(index).clone());
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // The handlers only keep a reference to the layout, so building them before
                // setLineList is fine.
                List<ChangeLineHandler> handlers = getLineHandlers((LinePathImageLayout) imageLayout, imageExtras);

                ((LinePathImageLayout) imageLayout).setLineList(lineList);
                ((LinePathImageLayout) imageLayout).setHandlers(handlers);
                ((LinePathImageLayout) imageLayout).setPaddingOrientation(getPaddingOrientationMap(imageExtras));
            }
        } else {
            // With no path mask, a plain rectangular ImageLayout is used.
            imageLayout = new ImageLayout(context);
        }
        // setLayoutDraw is called for the mask after the circular one, so when both flags are set,
        // the mask executor is the one passed last.
        if (imageExtras.isCircular()) {
            imageLayout.setLayoutDraw(new CircularDrawExecutor(imageLayout));
        }
        if (imageExtras.isMaskLayout()){
            imageLayout.setLayoutDraw(new MaskDrawExecutor(imageLayout,imageExtras.getMaskPath()));
        }
        // The rect is copied into a RectF after any center or CenterLenth adjustment. The name is
        // set again so that the plain ImageLayout branch also gets one.
        imageLayout.setLocationRect(new RectF(rect));
        imageLayout.setName(name);
        imageLayout.setLayoutPuzzle(layoutPuzzle);
        imageLayout.setImageExtras(imageExtras);
        // Image layouts are added to the puzzle in call order.
        layoutPuzzle.addImageLayout(imageLayout);

    }

    /**
     * The rect is widened by 36 layout units above and below before scaling, which gives the
     * horizontal control a taller hit band. For example, top 500 and bottom 500 become 464 and 536
     * before conversion.
     */
    @Override
    public void buildHorizontalControl(String name, Rect rect) {

        final CollageConfig config = CollageConfig.getSingleton();
        rect.left = (int) config.layout2screenW(rect.left);
        rect.right = (int) config.layout2screenW(rect.right);
        rect.top = (int) config.layout2screenH(rect.top - 36);
        rect.bottom = (int) config.layout2screenH(rect.bottom + 36);

        HorizontalControlLayout horizontalControlLayout = new HorizontalControlLayout();
        horizontalControlLayout.setName(name);
        horizontalControlLayout.setLocationRect(new RectF(rect));

        layoutPuzzle.addHorizontalControlLayout(horizontalControlLayout);

    }

    /**
     * The same widening as the horizontal control, applied to left and right: 36 layout units on
     * each side, before scaling.
     */
    @Override
    public void buildVerticalControl(String name, Rect rect) {
        final CollageConfig config = CollageConfig.getSingleton();
        rect.left = (int) config.layout2screenW(rect.left - 36);
        rect.right = (int) config.layout2screenW(rect.right + 36);
        rect.top = (int) config.layout2screenH(rect.top);
        rect.bottom = (int) config.layout2screenH(rect.bottom);

        VerticalControlLayout verticalControlLayout = new VerticalControlLayout();
        verticalControlLayout.setName(name);
        verticalControlLayout.setLocationRect(new RectF(rect));

        layoutPuzzle.addVerticalControlLayout(verticalControlLayout);

    }

    /**
     * Binds the tilt control to the public line named lineName, by reference. That line must
     * already have been built with buildPublicLine.
     */
    @Override
    public void buildTiltControl(String name, Rect rect, String lineName) {
        final CollageConfig config = CollageConfig.getSingleton();
        rect.left = (int) config.layout2screenW(rect.left);
        rect.right = (int) config.layout2screenW(rect.right);
        rect.top = (int) config.layout2screenH(rect.top);
        rect.bottom = (int) config.layout2screenH(rect.bottom);

        TiltControlLayout tiltControlLayout = new TiltControlLayout(context);
        tiltControlLayout.setName(name);
        tiltControlLayout.setLocationRect(new RectF(rect));
        LayoutLine layoutLine = new LayoutLine(lineName, 0, 0, 0, 0);
        int index = publicLines.indexOf(layoutLine);
        tiltControlLayout.setLine(publicLines.get(index));
        layoutPuzzle.addTiltControlLayout(tiltControlLayout);

    }

    /**
     * The line keeps its converted end points. minBorder and maxBorder are scaled on the axis
     * chosen by isY: height when true, width when false. For example, with isY true, minBorder 100
     * becomes layout2screenH(100).
     */
    @Override
    public void buildPublicLine(String name, Rect rect, boolean isY, float minBorder, float maxBorder) {
        if (publicLines == null) {
            publicLines = new ArrayList<>();
        }

        final CollageConfig config = CollageConfig.getSingleton();
        rect.left = (int) config.layout2screenW(rect.left);
        rect.right = (int) config.layout2screenW(rect.right);
        rect.top = (int) config.layout2screenH(rect.top);
        rect.bottom = (int) config.layout2screenH(rect.bottom);

        LayoutLine layoutLine = new LayoutLine(name, rect.left, rect.top, rect.right, rect.bottom);
        // Public lines are marked as such, and every line, public or private, is also added to the
        // puzzle.
        layoutLine.setPublic(true);
        layoutLine.setBorderFromY(isY);
        layoutLine.setMinBorder(isY ? config.layout2screenH(minBorder) : config.layout2screenW(minBorder));
        layoutLine.setMaxBorder(isY ? config.layout2screenH(maxBorder) : config.layout2screenW(maxBorder));
        publicLines.add(layoutLine);

        layoutPuzzle.addLayoutLine(layoutLine);

    }

    /**
     * Private lines get no public flag and no borders. They serve as templates that are cloned
     * when used.
     */
    @Override
    public void buildPrivateLine(String name, Rect rect) {
        if (privateLines == null) {
            privateLines = new ArrayList<>();
        }

        final CollageConfig config = CollageConfig.getSingleton();
        rect.left = (int) config.layout2screenW(rect.left);
        rect.right = (int) config.layout2screenW(rect.right);
        rect.top = (int) config.layout2screenH(rect.top);
        rect.bottom = (int) config.layout2screenH(rect.bottom);

        LayoutLine layoutLine = new LayoutLine(name, rect.left, rect.top, rect.right, rect.bottom);
        privateLines.add(layoutLine);

        layoutPuzzle.addLayoutLine(layoutLine);

    }

    /**
     * Every vertical control named controlName gets its left and right neighbours attached. Each
     * name is searched among image layouts, then horizontal controls, then vertical controls, and
     * every match is added, so a name found in several collections is added several times. Names
     * of parts not yet built match nothing and are skipped.
     */
    @Override
    public void buildVerticalBinding(String controlName, List<String> l, List<String> r) {
        for (LayoutBase layoutBase : layoutPuzzle.getVerControls()) {
            if (layoutBase.getName().equals(controlName)) {
                for (String name : l) {
                    for (LayoutBase image : layoutPuzzle.getImageLayouts()) {
                        if (image.getName().equals(name)) {
                            layoutBase.addLeftLayout(image);
                        }
                    }
                    for (LayoutBase control : layoutPuzzle.getHorControls()) {
                        if (control.getName().equals(name)) {
                            layoutBase.addLeftLayout(control);
                        }
                    }
                    for (LayoutBase control : layoutPuzzle.getVerControls()) {
                        if (control.getName().equals(name)) {
                            layoutBase.addLeftLayout(control);
                        }
                    }
                }
                for (String name : r) {
                    for (LayoutBase image : layoutPuzzle.getImageLayouts()) {
                        if (image.getName().equals(name)) {
                            layoutBase.addRightLayout(image);
                        }
                    }
                    for (LayoutBase control : layoutPuzzle.getHorControls()) {
                        if (control.getName().equals(name)) {
                            layoutBase.addRightLayout(control);
                        }
                    }
                    for (LayoutBase control : layoutPuzzle.getVerControls()) {
                        if (control.getName().equals(name)) {
                            layoutBase.addRightLayout(control);
                        }
                    }
                }

            }

        }
    }

    /**
     * Mirrors buildVerticalBinding for top and bottom neighbours, except that vertical controls
     * are searched before horizontal ones.
     */
    @Override
    public void buildHorizontalBinding(String controlName, List<String> t, List<String> b) {
        for (LayoutBase layoutBase : layoutPuzzle.getHorControls()) {
            if (layoutBase.getName().equals(controlName)) {
                for (String name : t) {
                    for (LayoutBase image : layoutPuzzle.getImageLayouts()) {
                        if (image.getName().equals(name)) {
                            layoutBase.addTopLayout(image);
                        }
                    }
                    for (LayoutBase control : layoutPuzzle.getVerControls()) {
                        if (control.getName().equals(name)) {
                            layoutBase.addTopLayout(control);
                        }
                    }
                    for (LayoutBase control : layoutPuzzle.getHorControls()) {
                        if (control.getName().equals(name)) {
                            layoutBase.addTopLayout(control);
                        }
                    }
                }
                for (String name : b) {
                    for (LayoutBase image : layoutPuzzle.getImageLayouts()) {
                        if (image.getName().equals(name)) {
                            layoutBase.addBottomLayout(image);
                        }
                    }
                    for (LayoutBase control : layoutPuzzle.getVerControls()) {
                        if (control.getName().equals(name)) {
                            layoutBase.addBottomLayout(control);
                        }
                    }
                    for (LayoutBase control : layoutPuzzle.getHorControls()) {
                        if (control.getName().equals(name)) {
                            layoutBase.addBottomLayout(control);
                        }
                    }
                }

            }

        }
    }

    /**
     * Stickers get only a converted rect and an image path. They go into their own list in the
     * puzzle.
     */
    @Override
    public void buildStickerImageLayout(String name, Rect rect, String stickerImagePath) {
        final CollageConfig config = CollageConfig.getSingleton();
        rect.left = (int) config.layout2screenW(rect.left);
        rect.right = (int) config.layout2screenW(rect.right);
        rect.top = (int) config.layout2screenH(rect.top);
        rect.bottom = (int) config.layout2screenH(rect.bottom);

        StickerImageLayout stickerImageLayout = new StickerImageLayout(context);
        stickerImageLayout.setName(name);
        stickerImageLayout.setImagePathFile(stickerImagePath);
        stickerImageLayout.setLocationRect(new RectF(rect));

        layoutPuzzle.addStickerLayout(stickerImageLayout);

    }

    /**
     * Pushes the current minimum side length into the puzzle, so it should be called after the
     * last buildLayout. Every call returns the same puzzle object.
     */
    public LayoutPuzzle getResult() {
        layoutPuzzle.setMinRelativelySize(minRelativelySize);
        return layoutPuzzle;
    }

    /**
     * For each JSON item, the d attribute of the first path element in the SVG asset named by
     * PathMaskPath is read. It is parsed into a Path, scaled into a ShapeMaskHolder, and the
     * optional keys are applied. If the asset or XML read fails, d stays null and is still passed
     * to parsePath. A ParseException leaves path null, and that null goes to iniPathRecord.
     */
    private void parsePathData(ImageExtras imageExtras, SpecialShapePathImageLayout pathImageLayout,Rect rect) {
        try {
            InputStream inputStream;
            JSONArray jsonArray = new JSONArray(imageExtras.getPathMaskData());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);

                String d = null;
                try {
                    inputStream = context.getAssets().open(item.getString("PathMaskPath"));
                    DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder documentBuilder = builderFactory.newDocumentBuilder();
                    Document document = documentBuilder.parse(inputStream);
                    Element documentElement = document.getDocumentElement();
                    Node node = documentElement.getElementsByTagName("path").item(0);
                    NamedNodeMap attributes = node.getAttributes();
                    Node namedItem = attributes.getNamedItem("d");
                    d = namedItem.getNodeValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SvgPathParser parser = new SvgPathParser();
                Path path = null;
                try {
                    path = parser.parsePath(d);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // This is the screen scale per layout unit, taken over 1000 units for precision.
                // For example, if layout2screen(1000) returns 1500, percentage is 1.5.
                float percentage = CollageConfig.getSingleton().layout2screen(1000) / 1000.0f;

                // These defaults are never passed on by themselves. setShapeGravity is only called
                // when the key is present, so otherwise the holder keeps its own default.
                int gravity = Gravity.CENTER;
                int gravity2 = Gravity.CENTER;

                ShapeMaskHolder shapeMaskHolder = new ShapeMaskHolder();
                shapeMaskHolder.iniPathRecord(path,percentage);

                // Any string other than the five names maps to 0, which sets no Gravity bits.
                if (!item.isNull("PathMaskGravity")) {
                    String string = item.getString("PathMaskGravity");
                    if ("bottom".equals(string)) {
                        gravity = Gravity.BOTTOM;
                    } else if ("top".equals(string)) {
                        gravity = Gravity.TOP;
                    } else if ("right".equals(string)) {
                        gravity = Gravity.RIGHT;
                    } else if ("left".equals(string)) {
                        gravity = Gravity.LEFT;
                    } else if ("center".equals(string)) {
                        gravity = Gravity.CENTER;
                    } else {
                        // "no_gravity" 及未知取值
                        gravity = 0;
                    }
                    shapeMaskHolder.setShapeGravity(gravity);
                }

                if (!item.isNull("PathMaskGravity2")) {
                    String string = item.getString("PathMaskGravity2");
                    if ("bottom".equals(string)) {
                        gravity2 =  Gravity.BOTTOM;
                    } else if ("top".equals(string)) {
                        gravity2 =  Gravity.TOP;
                    } else if ("right".equals(string)) {
                        gravity2 =  Gravity.RIGHT;
                    } else if ("left".equals(string)) {
                        gravity2 =  Gravity.LEFT;
                    } else if ("center".equals(string)) {
                        gravity2 =  Gravity.CENTER;
                    } else {
                        gravity2 = 0;
                    }
                    shapeMaskHolder.setShapeGravity2(gravity2);
                }

                // getBoolean and getInt throw JSONException on a wrong type. That ends the whole
                // loop at the outer catch: holders added earlier stay, and the current one is
                // dropped.
                if (!item.isNull("PathMaskOnly")){
                    shapeMaskHolder.setPathOnly(item.getBoolean("PathMaskOnly"));
                }

                if (!item.isNull("IsFull")) {
                    shapeMaskHolder.setFull(item.getBoolean("IsFull"));
                }

                if (!item.isNull("layoutRound")) {
                    shapeMaskHolder.setLayoutRound(item.getInt("layoutRound"));
                }

                // This variant reads CenterLenth. The shape variant fills the same setter from
                // PathMaskPart.
                if (!item.isNull("CenterLenth")) {
                    shapeMaskHolder.setCenterLenth(item.getInt("CenterLenth"));
                }

                // Holders are added in array order, and buildLayout reads the one at index 0.
                pathImageLayout.addMaskHolder(shapeMaskHolder);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Follows the same steps as the special-shape overload, with one more key, PathMaskname. It
     * reads PathMaskPart where that overload reads CenterLenth, and it does not read IsFull.
     */
    private void parsePathData(ImageExtras imageExtras, ShapePathImageLayout pathImageLayout,Rect rect) {
        try {
            InputStream inputStream;
            JSONArray jsonArray = new JSONArray(imageExtras.getPathMaskData());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);

                String d = null;
                try {
                    inputStream = context.getAssets().open(item.getString("PathMaskPath"));
                    DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder documentBuilder = builderFactory.newDocumentBuilder();
                    Document document = documentBuilder.parse(inputStream);
                    Element documentElement = document.getDocumentElement();
                    Node node = documentElement.getElementsByTagName("path").item(0);
                    NamedNodeMap attributes = node.getAttributes();
                    Node namedItem = attributes.getNamedItem("d");
                    d = namedItem.getNodeValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SvgPathParser parser = new SvgPathParser();
                Path path = null;
                try {
                    path = parser.parsePath(d);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // This is the same per-unit scale as in the special-shape overload. For example,
                // 1500 / 1000 gives 1.5.
                float percentage = CollageConfig.getSingleton().layout2screen(1000) / 1000.0f;

                int gravity = Gravity.CENTER;
                int gravity2 = Gravity.CENTER;

                ShapeMaskHolder shapeMaskHolder = new ShapeMaskHolder();
                shapeMaskHolder.iniPathRecord(path,percentage);

                // Gravity is applied only when the key is present. Unknown strings become 0.
                if (!item.isNull("PathMaskGravity")) {
                    String string = item.getString("PathMaskGravity");
                    if ("bottom".equals(string)) {
                        gravity = Gravity.BOTTOM;
                    } else if ("top".equals(string)) {
                        gravity = Gravity.TOP;
                    } else if ("right".equals(string)) {
                        gravity = Gravity.RIGHT;
                    } else if ("left".equals(string)) {
                        gravity = Gravity.LEFT;
                    } else if ("center".equals(string)) {
                        gravity = Gravity.CENTER;
                    } else {
                        gravity = 0;
                    }
                    shapeMaskHolder.setShapeGravity(gravity);
                }


                // The optional mask name is copied as it stands.
                if (!item.isNull("PathMaskname")) {
                    shapeMaskHolder.setShapename(item.getString("PathMaskname"));
                }

                if (!item.isNull("PathMaskGravity2")) {
                    String string = item.getString("PathMaskGravity2");
                    if ("bottom".equals(string)) {
                        gravity2 =  Gravity.BOTTOM;
                    } else if ("top".equals(string)) {
                        gravity2 =  Gravity.TOP;
                    } else if ("right".equals(string)) {
                        gravity2 =  Gravity.RIGHT;
                    } else if ("left".equals(string)) {
                        gravity2 =  Gravity.LEFT;
                    } else if ("center".equals(string)) {
                        gravity2 =  Gravity.CENTER;
                    } else {
                        gravity2 = 0;
                    }
                    shapeMaskHolder.setShapeGravity2(gravity2);
                }

                if (!item.isNull("PathMaskOnly")){
                    shapeMaskHolder.setPathOnly(item.getBoolean("PathMaskOnly"));
                }

                // PathMaskPart is stored as the holder's CenterLenth. buildLayout does not adjust
                // the rect for the shape type.
                if (!item.isNull("PathMaskPart")) {
                    shapeMaskHolder.setCenterLenth(item.getInt("PathMaskPart"));
                }

                if (!item.isNull("layoutRound")) {
                    shapeMaskHolder.setLayoutRound(item.getInt("layoutRound"));
                }

                // If a JSONException occurs, holders added before it stay on the layout.
                pathImageLayout.addMaskHolder(shapeMaskHolder);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据 change_lines 配置生成线条变化处理器
     */
    private List<ChangeLineHandler> getLineHandlers(LinePathImageLayout pathImageLayout, ImageExtras imageExtras) {

        // Each entry in change_lines becomes one handler bound to this layout. A null array gives
        // an empty list.
        JSONArray jsonArray = imageExtras.getChangeLinesJSON();

        List<ChangeLineHandler> changeLineHandlers = new ArrayList<>();
        if (jsonArray == null) {
            return changeLineHandlers;
        }

        final CollageConfig config = CollageConfig.getSingleton();

        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                ChangeLineHandler changeLineHandler = new ChangeLineHandler();
                changeLineHandler.setLayout(pathImageLayout);

                JSONObject item = jsonArray.getJSONObject(i);
                // The moved line is looked up only among public lines, so all layouts using it see
                // its movement.
                String line = item.getString("name");
                LayoutLine layoutLine = new LayoutLine(line, 0, 0, 0, 0);
                layoutLine = publicLines.get(publicLines.indexOf(layoutLine));
                changeLineHandler.setMoveLine(layoutLine);

                // limit is scaled by the width factor. limit_y is scaled by the height factor and
                // flags the threshold as vertical. If both are present, limit_y is applied last
                // and its threshold is the one kept. For example, "limit": "200" gives
                // layout2screenW(200).
                if (!item.isNull("limit")) {
                    int thresh = Integer.valueOf(item.getString("limit"));
                    changeLineHandler.setThreshold((int) config.layout2screenW(thresh));
                }
                if (!item.isNull("limit_y")) {
                    int thresh = Integer.valueOf(item.getString("limit_y"));
                    changeLineHandler.setThreshold((int) config.layout2screenH(thresh));
                    changeLineHandler.setThresholdFromY(true);
                }
                // Only "add" and "del" are recognised for greater_than, less_than and
                // padding_change. Other strings leave the mode unset.
                if (!item.isNull("greater_than")) {
                    String string = item.getString("greater_than");
                    if ("add".equals(string)) {
                        changeLineHandler.setGreaterThan(ChangeLineHandler.ChangeMode.ADD);
                    } else if ("del".equals(string)) {
                        changeLineHandler.setGreaterThan(ChangeLineHandler.ChangeMode.DEL);
                    }
                }

                if (!item.isNull("less_than")) {
                    String string = item.getString("less_than");
                    if ("add".equals(string)) {
                        changeLineHandler.setLessThan(ChangeLineHandler.ChangeMode.ADD);
                    } else if ("del".equals(string)) {
                        changeLineHandler.setLessThan(ChangeLineHandler.ChangeMode.DEL);
                    }
                }

                if (!item.isNull("padding_change")) {
                    String string = item.getString("padding_change");
                    if ("add".equals(string)) {
                        changeLineHandler.setPaddingMode(ChangeLineHandler.ChangeMode.ADD);
                    } else if ("del".equals(string)) {
                        changeLineHandler.setPaddingMode(ChangeLineHandler.ChangeMode.DEL);
                    }
                }

                // Each added line is a clone of a named private line, so the handler owns its
                // copy. Its previous line is looked up in the public lines first, which keeps it
                // shared, and then in the private lines, which gives a clone.
                if (!item.isNull("add_lines")) {
                    JSONArray addLines = item.getJSONArray("add_lines");
                    List<LayoutLine> lineList = new ArrayList<>();
                    for (int j = 0; j < addLines.length(); j++) {
                        JSONObject addLine = addLines.getJSONObject(j);
                        String string = addLine.getString("name");
                        layoutLine = new LayoutLine(string, 0, 0, 0, 0);
                        layoutLine = privateLines.get(privateLines.indexOf(layoutLine));
                        try {
                            layoutLine = layoutLine.clone();
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                        string = addLine.getString("previous");
                        // The previous line is cleared first, so when the "previous" name matches
                        // no line, the clone has no previous line instead of one copied from its
                        // template.
                        layoutLine.setPreviousLine(null);

                        LayoutLine previous = new LayoutLine(string, 0, 0, 0, 0);
                        int d = publicLines.indexOf(previous);
                        if (d != -1) {
                            layoutLine.setPreviousLine(publicLines.get(d));
                        } else {
                            d = privateLines.indexOf(previous);
                            if (d != -1) {
                                try {
                                    layoutLine.setPreviousLine(privateLines.get(d).clone());
                                } catch (CloneNotSupportedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        lineList.add(layoutLine);
                    }
                    changeLineHandler.setChangeLine(lineList);
                }
                // A handler is added even when it has no add_lines.
                changeLineHandlers.add(changeLineHandler);
            }
        } catch (JSONException e) {
            // A JSONException stops processing the remaining entries. The handlers built so far
            // are still returned.
            e.printStackTrace();
        }

        return changeLineHandlers;
    }

    /**
     * Each array string is split on "-". The first part becomes the key and the second the value.
     * For example, "l1-left" maps l1 to left, and "a-b-c" maps a to b. A repeated key keeps the
     * value from the last entry.
     */
    private Map<String, String> getPaddingOrientationMap(ImageExtras imageExtras) {
        JSONArray jsonArray = imageExtras.getPaddingOrientationJSON();
        Map<String, String> orientationMap = new HashMap<>();
        if (jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    String item = jsonArray.getString(i);
                    String[] strings = item.split("-");
                    orientationMap.put(strings[0], strings[1]);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return orientationMap;
    }
}
