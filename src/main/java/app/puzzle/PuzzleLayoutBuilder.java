/*
 * Builds a CollageLayoutData from a sequence of builder calls. Each add method scales the given
 * design-space Rect in place through the ScreenMetrics singleton, wraps it in a view or control,
 * and registers it with the one shared puzzleManager. Lines go into two lists that later calls
 * look up by name: public lines from addLineWithSpacing, and extra lines from addLine. Element
 * views share public lines but receive clones of extra lines. addElement chooses a view type from
 * the ImageExtras flags and parses its JSON (path masks, line linkers, padding orientations) into
 * that view. setRootLayout initializes ScreenMetrics, lines must exist before the texts and
 * elements that name them, pieces must exist before the bind calls that link them, and build
 * stamps the largest raw element size before returning the data.
 */
package app.puzzle;

import collage.mask.ImageExtras;
import collage.mask.PathMaskDrawer;
import mobi.alriro.lib.collage.PuzzleExtras;
import collage.mask.ScreenMetrics;

import app.collage.item.CollageImageView;
import app.collage.item.ClipPathLayout;
import app.collage.item.ImageLayoutListener;
import app.collage.item.ImageShape;
import app.collage.item.LayoutConfig;
import app.collage.item.LayoutLine;
import app.collage.item.LayoutNode;
import app.collage.item.LayoutPathView;
import app.collage.item.LineLinker;
import app.collage.item.LineShape;
import app.collage.item.MaskView;
import app.collage.item.RectGroup;

import app.common.PathParser;

import logging.Logger;

import drawing.LayoutDrawer;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.Gravity;

import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 描述：拼图管理器提供者
 */

public class PuzzleLayoutBuilder implements PuzzleBuilder {
    /**
     * Public lines from addLineWithSpacing, created lazily on the first such call; parseHandlers
     * and addText read it without a null check, while addElement treats null as no match.
     */
    private List<LayoutLine> lines;
    /**
     * Extra lines from addLine, created lazily; addElement and parseHandlers fall back to it by
     * name and hand out clones, and neither checks it for null.
     */
    private List<LayoutLine> extraLines;
    private Context context;
    /**
     * The single CollageLayoutData that every add and bind method writes to and that build
     * returns.
     */
    private CollageLayoutData puzzleManager;
    /**
     * Largest raw width or height passed to addElement, starting from the default size; build
     * hands it to setMinRelativelySize.
     */
    private float maxSize = ScreenMetrics.defaultSize;
    private int counter = 0;

    /**
     * Only the layout data is created here; both line lists stay null until the first
     * addLineWithSpacing or addLine call.
     */
    public PuzzleLayoutBuilder(Context context) {
        this.context = context;
        puzzleManager = new CollageLayoutData();
    }

    /**
     * Turns the changeLines JSON array into one LineLinker per entry, each bound to pathView. A
     * null array gives an empty list, and a JSONException ends parsing but keeps the linkers
     * already built.
     */
    private List<LineLinker> parseHandlers(LayoutPathView pathView,  ImageExtras imageExtras) {
        JSONArray jsonArray = imageExtras.getChangeLinesJSON();
        List<LineLinker> handlers = new ArrayList<>();

        if (jsonArray == null) {
            return handlers;
        }

        ScreenMetrics screenMetrics = ScreenMetrics.getInstance();

        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                LineLinker lineLinker = new LineLinker();
                lineLinker.setBoard(pathView);

                JSONObject object = jsonArray.getJSONObject(i);

                String ref = object.getString("name");
                // Looks a line up by building a probe LayoutLine that carries only the name, so
                // the match rests on LayoutLine's equals. The anchor must be a public line: an
                // unknown name makes get(-1) throw IndexOutOfBoundsException, which the
                // JSONException catch does not handle.
                lineLinker.setAnchor(lines.get(lines.indexOf(new LayoutLine(ref, 0, 0, 0, 0))));

                // isNull is true both for a missing key and for an explicit JSON null. The limit
                // is a numeric string scaled on the x axis, and a non-numeric one throws
                // NumberFormatException.
                if (!object.isNull("limit")) {
                    lineLinker.setPosition((int) screenMetrics.scaleX(Integer.valueOf(object.getString("limit"))));
                }

                // A y limit overwrites any x limit set just above and marks the linker horizontal,
                // so an entry carrying both keys ends up horizontal at the y position.
                if (!object.isNull("limit_y")) {
                    lineLinker.setPosition((int) screenMetrics.scaleY(Integer.valueOf(object.getString("limit_y"))));
                    lineLinker.setHorizontal(true);
                }

                // Only "add" and "del" set an operation; any other string leaves the action unset.
                // The same mapping holds for less_than and padding_change below.
                if (!object.isNull("greater_than")) {
                    String actionName = object.getString("greater_than");
                    if ("add".equals(actionName)) {
                        lineLinker.setForwardAction(LineLinker.Operation.ADD);
                    } else if ("del".equals(actionName)) {
                        lineLinker.setForwardAction(LineLinker.Operation.DEL);
                    }
                }

                if (!object.isNull("less_than")) {
                    String actionName = object.getString("less_than");
                    if ("add".equals(actionName)) {
                        lineLinker.setBackwardAction(LineLinker.Operation.ADD);
                    } else if ("del".equals(actionName)) {
                        lineLinker.setBackwardAction(LineLinker.Operation.DEL);
                    }
                }

                if (!object.isNull("padding_change")) {
                    String actionName = object.getString("padding_change");
                    if ("add".equals(actionName)) {
                        lineLinker.setDragAction(LineLinker.Operation.ADD);
                    } else if ("del".equals(actionName)) {
                        lineLinker.setDragAction(LineLinker.Operation.DEL);
                    }
                }

                // Each add_lines entry names an extra line to insert and the line it should
                // follow.
                if (!object.isNull("add_lines")) {
                    JSONArray subArray = object.getJSONArray("add_lines");
                    List<LayoutLine> islands = new ArrayList<>();
                    for (int k = 0; k < subArray.length(); k++) {
                        JSONObject subObject = subArray.getJSONObject(k);
                        LayoutLine island = extraLines.get(extraLines.indexOf(new LayoutLine(subObject.getString("name"), 0, 0, 0, 0)));

                        try {
                            // Cloning gives this linker its own copy; if clone throws, the shared
                            // extra line itself is used.
                            island = island.clone();
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }

                        String contiguous = subObject.getString("previous");
                        LayoutLine contiguousLine = null;

                        // The predecessor is looked up first among public lines, which are used
                        // shared, and then among extra lines, which are cloned; if neither list
                        // has it, the previous line is set to null.
                        int index = lines.indexOf(new LayoutLine(contiguous, 0, 0, 0, 0));
                        if (index != -1) {
                            contiguousLine = lines.get(index);
                        } else {
                            index = extraLines.indexOf(new LayoutLine(contiguous, 0, 0, 0, 0));
                            if (index != -1) {
                                try {
                                    contiguousLine = extraLines.get(index).clone();
                                } catch (CloneNotSupportedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        island.setPreviousLine(contiguousLine);

                        // 设置独立直线的前置直线
                        islands.add(island);
                    }
                    lineLinker.setLines(islands);
                }
                handlers.add(lineLinker);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return handlers;
    }

    /**
     * Splits each string of the padding orientation array at "-" and maps the first part to the
     * second, so "l1-l2" becomes l1 → l2. A later entry with the same first part replaces the
     * earlier one, and a string without "-" throws ArrayIndexOutOfBoundsException at neighbors[1].
     */
    private Map<String, String> parsePaddingOrientation(ImageExtras imageExtras) {
        JSONArray jsonArray = imageExtras.getPaddingOrientationJSON();

        Map<String, String> orientations = new HashMap<>();
        if (jsonArray == null) {
            return orientations;
        }

        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                String name = jsonArray.getString(i);
                String[] neighbors = name.split("-");

                orientations.put(neighbors[0], neighbors[1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return orientations;
    }

    /**
     * Builds one LayoutConfig per entry of the path mask JSON and adds it to clipPathLayout. Each
     * path comes from the d attribute of the first path element in an XML asset.
     */
    private void parseShapeMasks(ImageExtras imageExtras, ClipPathLayout clipPathLayout, Rect rectF) {
        try {
            JSONArray array = new JSONArray(imageExtras.getPathMaskData());
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String pathText = null;
                try {
                    // Any failure while opening or reading the asset is caught below and leaves
                    // pathText null; this includes a file with no path element, where item(0) is
                    // null. The config is still created and added.
                    InputStream is = context.getAssets().open(object.getString("PathMaskPath"));
                    //解析工厂
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    //通过解析工厂获取xml的解析器
                    //开始解析（把文件流对象交给解析器，让他去解析并保存到dom树成Document对象）
                    Document doc = builder.parse(is);
                    //获取文档根标签
                    Element root = doc.getDocumentElement();
                    //获取<path>标签子节点
                    NodeList personNodes = root.getElementsByTagName("path");
                    Node personNode = personNodes.item(0);
                    NamedNodeMap attributes = personNode.getAttributes();
                    Node idAttribute = attributes.getNamedItem("d");//获取节点属性d所对应的属性值
                    pathText = idAttribute.getNodeValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Logger.log("路径是 " + pathText);
                Path path = null;
                PathParser parser = new PathParser();
                try {
                     path = parser.parsePath(pathText);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The ratio is the factor ScreenMetrics applies to one unit of length, measured on
                // 1000 units. If scaleLength(1000f) returns 1500, the path is scaled by 1.5.
                float ratio = ScreenMetrics.getInstance().scaleLength(1000f) / 1000f;
                LayoutConfig config = new LayoutConfig();
                config.setPathScaled(path, ratio);

                // Gravity names map to Gravity constants, and an unknown name gives 0, the same as
                // "no_gravity". The first gravity is stored through setOffsetX and the second
                // through setOffsetY.
                if (!object.isNull("PathMaskGravity")) {
                    String gravity = object.getString("PathMaskGravity");
                    int g = 0;
                    if ("bottom".equals(gravity)) {
                        g = Gravity.BOTTOM;
                    } else if ("top".equals(gravity)) {
                        g = Gravity.TOP;
                    } else if ("right".equals(gravity)) {
                        g = Gravity.RIGHT;
                    } else if ("left".equals(gravity)) {
                        g = Gravity.LEFT;
                    } else if ("center".equals(gravity)) {
                        g = Gravity.CENTER;
                    } else if ("no_gravity".equals(gravity)) {
                        g = 0;
                    }
                    config.setOffsetX(g);
                }

                if (!object.isNull("PathMaskname")) {
                    String maskName = object.getString("PathMaskname");
                    config.setLabel(maskName);
                }

                if (!object.isNull("PathMaskGravity2")) {
                    String gravity = object.getString("PathMaskGravity2");
                    int g = 0;
                    if ("bottom".equals(gravity)) {
                        g = Gravity.BOTTOM;
                    } else if ("top".equals(gravity)) {
                        g = Gravity.TOP;
                    } else if ("right".equals(gravity)) {
                        g = Gravity.RIGHT;
                    } else if ("left".equals(gravity)) {
                        g = Gravity.LEFT;
                    } else if ("center".equals(gravity)) {
                        g = Gravity.CENTER;
                    } else if ("no_gravity".equals(gravity)) {
                        g = 0;
                    }
                    config.setOffsetY(g);
                }

                // getBoolean and getInt throw JSONException on a value of the wrong type, which
                // ends the whole loop; configs added before that stay.
                if (!object.isNull("PathMaskOnly")) {
                    boolean locked = object.getBoolean("PathMaskOnly");
                    config.setLocked(locked);
                }

                if (!object.isNull("PathMaskPart")) {
                    int order = object.getInt("PathMaskPart");
                    config.setOrder(order);
                }

                if (!object.isNull("layoutRound")) {
                    int level = object.getInt("layoutRound");
                    config.setLevel(level);
                }


                // Each entry is added even when its path could not be read or parsed.
                clipPathLayout.addItem(config);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same scheme as parseShapeMasks but feeds a MaskView, and the entry keys differ.
     * The path can also be given inline, IsFull sets selected, and CenterLenth is stored as the
     * order that addElement later reads.
     */
    private void parseSpecialShape(ImageExtras imageExtras, MaskView maskView, Rect rectF) {
        try {
            JSONArray array = new JSONArray(imageExtras.getPathMaskData());
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String pathText = "";
                try {
                    // A present PathMaskPath key wins even when its value is empty: pathText stays
                    // empty and PathMaskPath2 is skipped. Only when the key is absent is a
                    // non-empty PathMaskPath2 taken as the path string itself.
                    if (object.has("PathMaskPath")) {
                        if (!TextUtils.isEmpty(object.getString("PathMaskPath"))) {
                            InputStream is = context.getAssets().open(object.getString("PathMaskPath"));
                            //解析工厂
                            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                            DocumentBuilder builder = factory.newDocumentBuilder();
                            //通过解析工厂获取xml的解析器
                            //开始解析（把文件流对象交给解析器，让他去解析并保存到dom树成Document对象）
                            Document doc = builder.parse(is);
                            //获取文档根标签
                            Element root = doc.getDocumentElement();
                            //获取<path>标签子节点
                            NodeList personNodes = root.getElementsByTagName("path");
                            Node personNode = personNodes.item(0);
                            NamedNodeMap attributes = personNode.getAttributes();
                            Node idAttribute = attributes.getNamedItem("d");//获取节点属性d所对应的属性值
                            pathText = idAttribute.getNodeValue();
                        }
                    } else if (object.has("PathMaskPath2") && !TextUtils.isEmpty(object.getString("PathMaskPath2"))) {
                        pathText = object.getString("PathMaskPath2");
                    }
                    Logger.log("Json 路径 " + pathText);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                PathParser parser = new PathParser();
                Path path = null;
                try {
                     path = parser.parsePath(pathText);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                float ratio = ScreenMetrics.getInstance().scaleLength(1000f) / 1000f;
                LayoutConfig config = new LayoutConfig();
                config.setPathScaled(path, ratio);

                if (!object.isNull("PathMaskGravity")) {
                    String gravity = object.getString("PathMaskGravity");
                    int g = 0;
                    if ("bottom".equals(gravity)) {
                        g = Gravity.BOTTOM;
                    } else if ("top".equals(gravity)) {
                        g = Gravity.TOP;
                    } else if ("right".equals(gravity)) {
                        g = Gravity.RIGHT;
                    } else if ("left".equals(gravity)) {
                        g = Gravity.LEFT;
                    } else if ("center".equals(gravity)) {
                        g = Gravity.CENTER;
                    } else if ("no_gravity".equals(gravity)) {
                        g = 0;
                    }
                    config.setOffsetX(g);
                }


                if (!object.isNull("PathMaskGravity2")) {
                    String gravity = object.getString("PathMaskGravity2");
                    int g = 0;
                    if ("bottom".equals(gravity)) {
                        g = Gravity.BOTTOM;
                    } else if ("top".equals(gravity)) {
                        g = Gravity.TOP;
                    } else if ("right".equals(gravity)) {
                        g = Gravity.RIGHT;
                    } else if ("left".equals(gravity)) {
                        g = Gravity.LEFT;
                    } else if ("center".equals(gravity)) {
                        g = Gravity.CENTER;
                    } else if ("no_gravity".equals(gravity)) {
                        g = 0;
                    }
                    config.setOffsetY(g);
                }

                if (!object.isNull("PathMaskOnly")) {
                    boolean locked = object.getBoolean("PathMaskOnly");
                    config.setLocked(locked);
                }

                if (!object.isNull("IsFull")) {
                    boolean fitScreen = object.getBoolean("IsFull");
                    config.setSelected(fitScreen);
                }

                if (!object.isNull("layoutRound")) {
                    int level = object.getInt("layoutRound");
                    config.setLevel(level);
                }

                // addElement turns a nonzero value here into extra height for the view's rect.
                if (!object.isNull("CenterLenth")) {
                    int length = object.getInt("CenterLenth");
                    config.setOrder(length);
                }

                maskView.addMaskHolder(config);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addImage(String viewName, Rect rect, String resourcePath) {
        ScreenMetrics screenMetrics = ScreenMetrics.getInstance();
        rect.left = (int) screenMetrics.scaleX(rect.left);
        rect.right = (int) screenMetrics.scaleX(rect.right);
        rect.top = (int) screenMetrics.scaleY(rect.top);
        rect.bottom = (int) screenMetrics.scaleY(rect.bottom);

        ImageShape shape = new ImageShape(context);
        shape.setName(viewName);
        shape.setImagePathFile(resourcePath);
        // RectF(Rect) copies the scaled values, so the view keeps its own location independent of
        // the caller's Rect.
        shape.setLocationRect(new RectF(rect));
        puzzleManager.addStickerLayout(shape);
    }

    @Override
    public void addButton(String name, Rect rect) {
        ScreenMetrics screenMetrics = ScreenMetrics.getInstance();
        rect.left = (int) screenMetrics.scaleX(rect.left - 36);
        rect.right = (int) screenMetrics.scaleX(rect.right + 36);
        rect.top = (int) screenMetrics.scaleY(rect.top);
        rect.bottom = (int) screenMetrics.scaleY(rect.bottom);

        RectGroup group = new RectGroup();
        group.setName(name);
        group.setLocationRect(new RectF(rect));
        puzzleManager.addVerControl(group);
    }

    @Override
    public void addElement(String name, Rect rect, ImageExtras imageExtras) {
        ScreenMetrics screenMetrics = ScreenMetrics.getInstance();
        // The size is tracked before any scaling, so maxSize stays in the caller's units; the rect
        // is then scaled in place by one of five branches.
        maxSize = Math.max(rect.width(), maxSize);
        maxSize = Math.max(rect.height(), maxSize);

        // Portrait screen with a centered, reverse-order element: both axes use the x scale shrunk
        // by width/height, and the horizontal edges shift by half the extra height. On a 1080 by
        // 1920 screen the shift is 420 and the ratio 0.5625, so an x-scaled left of 200 becomes
        // 532.
        if (imageExtras.getPositionType() != null && imageExtras.getPositionType().equals("center") &&  imageExtras.isReverseOrder()  && screenMetrics.getHeight() > screenMetrics.getWidth()) {
            int paddingTop = (int)(screenMetrics.getHeight() - screenMetrics.getWidth())/ 2; // 多出来的高度的一半
            float ratio = screenMetrics.getWidth() / screenMetrics.getHeight(); // 宽度缩放的比例
            rect.left = (int) (screenMetrics.scaleX(rect.left) * ratio) +   paddingTop ; // 宽原本应该的宽应声该缩小
            rect.right =  (int) (screenMetrics.scaleX(rect.right) * ratio) +  paddingTop ;
            rect.top = (int)(screenMetrics.scaleX(rect.top) * ratio);
            rect.bottom= (int)( screenMetrics.scaleX(rect.bottom) * ratio);
        } else if (imageExtras.getPositionType() != null && imageExtras.getPositionType().equals("center")) {
                float heightPaddingTop = (screenMetrics.getHeight() - screenMetrics.getWidth())/2;
                rect.left = (int) screenMetrics.scaleX(rect.left);
                rect.right = (int) screenMetrics.scaleX(rect.right);
                rect.top =  (int)(screenMetrics.scaleX(rect.top) + ( int) heightPaddingTop);
                rect.bottom=  (int)( screenMetrics.scaleX(rect.bottom) + ( int) heightPaddingTop);

        } else if (imageExtras.isPositionLocked() && screenMetrics.getWidth() > screenMetrics.getHeight()) {
            int paddingLeft = (int)(screenMetrics.getWidth() - screenMetrics.getHeight())/2;
            float ratio = screenMetrics.getHeight() / screenMetrics.getWidth();
            rect.left = (int)( screenMetrics.scaleY(rect.left) * ratio);
            rect.right = (int)( screenMetrics.scaleY(rect.right) * ratio);
            rect.top = (int)(screenMetrics.scaleY(rect.top) * ratio) + paddingLeft;
            rect.bottom =(int)(screenMetrics.scaleY(rect.bottom) * ratio) + paddingLeft;

        } else if (imageExtras.isReverseOrder() && screenMetrics.getHeight() > screenMetrics.getWidth()) {
            int paddingTop = (int)(screenMetrics.getHeight() - screenMetrics.getWidth())/ 2; // 多出来的高度的一半
            float ratio = screenMetrics.getWidth() / screenMetrics.getHeight(); // 宽度缩放的比例
            rect.left = (int) (screenMetrics.scaleX(rect.left) * ratio) + paddingTop  ; // 宽原本应该的宽应声该缩小
            rect.right =  (int) (screenMetrics.scaleX(rect.right) * ratio) + paddingTop  ;
            rect.top = (int)(screenMetrics.scaleX(rect.top) * ratio);
            rect.bottom= (int)( screenMetrics.scaleX(rect.bottom) * ratio);
        } else {
            // Default: each axis uses its own scale.
            rect.left = (int) screenMetrics.scaleX(rect.left);
            rect.right = (int) screenMetrics.scaleX(rect.right);
            rect.top = (int) screenMetrics.scaleY(rect.top);
            rect.bottom = (int) screenMetrics.scaleY(rect.bottom);

        }

        CollageImageView view;
        // Rotated elements get a masked or line-bounded view chosen by the path mask type; others
        // get a plain CollageImageView.
        if (imageExtras.isRotated()) {
            if ("special_shape".equals(imageExtras.getPathMaskType())) {
                MaskView subView = new MaskView(context, 1);
                view = subView;
                parseSpecialShape(imageExtras, subView, rect);
                view.setName(name);
                // ====================== 根据单个 特殊形状的 Holder来调整 界面尺寸 ========================
                // 一个 ImageLayout 只能用一个 shape来调整尺寸
                LayoutConfig config =  subView.getMaskHolders().get(0);
                // The config above is the first holder only, and get(0) throws if parsing added
                // none. A nonzero order is scaled on both axes, and the difference (x minus y on a
                // portrait screen, y minus x otherwise) is halved. The half is added to the bottom
                // or taken from the top according to the second gravity, other gravities leave the
                // rect alone, and the compound assignment truncates to int.
                if (config.getOrder() != 0) {
                    float layerOffset;
                    if ( (int) screenMetrics.getHeight() > (int) screenMetrics.getWidth()) {
                         layerOffset =  screenMetrics.scaleX((float) (config.getOrder())) -  screenMetrics.scaleY((float) (config.getOrder()));
                    } else {
                          layerOffset = screenMetrics.scaleY((float) (config.getOrder())) - screenMetrics.scaleX((float) (config.getOrder()));
                    }

                    if (config.getOffsetY() == Gravity.BOTTOM) {
                        rect.bottom += layerOffset / 2;
                    } else if (config.getOffsetY() == Gravity.TOP) {
                        rect.top -= layerOffset / 2;
                    }
                }
            } else if ("shape".equals(imageExtras.getPathMaskType())) {
                // The shape branch fills the ClipPathLayout from parseShapeMasks and does not
                // adjust the rect.
                ClipPathLayout subView = new ClipPathLayout(context, 1);
                view = subView;
                view.setName(name);
                parseShapeMasks(imageExtras, subView, rect);
            }else {
                LayoutPathView subView = new LayoutPathView(context);
                view = subView;
                view.setName(name);

                // getLineOrder must be non-null, and its comma-separated names are resolved in
                // order. Public lines are shared by reference, so every view naming one holds the
                // same object. Extra lines are cloned, so this view owns its copy, and names found
                // in neither list are skipped.
                String lineOrder = imageExtras.getLineOrder();
                String[] lineNames = lineOrder.split(",");
                List<LayoutLine> lineList = new ArrayList<>();
                for (String lineName : lineNames) {
                    LayoutLine line = new LayoutLine(lineName, 0, 0, 0, 0);
                    int index = lines == null ? -1 : lines.indexOf(line);
                    if (index != -1) {
                        lineList.add(lines.get(index));
                    } else {
                        index = extraLines.indexOf(line);
                        if (index != -1) {
                            try {
                                lineList.add(extraLines.get(index).clone());
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // The handlers resolve their names against the same two lists, so every line they
                // name must already be added.
                List<LineLinker> lineHandlers = parseHandlers(subView, imageExtras);
                subView.setLineList(lineList);
                subView.setHandlers(lineHandlers);
                Map<String, String> positionOrientation = parsePaddingOrientation(imageExtras);
                subView.setPaddingOrientation(positionOrientation);
            }


        } else {
            // A plain view gets no path, mask or line parsing; only the drawer flags below still
            // apply.
            view = new CollageImageView(context);

        }

        // If both the circular and the mask-layout flags are set, setLayoutDraw is called twice
        // and the PathMaskDrawer is the later call.
        if (imageExtras.isCircular()) {
            LayoutDrawer drawer = new LayoutDrawer(view);
            view.setLayoutDraw(drawer);
        }


        if (imageExtras.isMaskLayout()) {
            PathMaskDrawer drawer = new PathMaskDrawer(view, imageExtras.getMaskPath());
            view.setLayoutDraw(drawer);
        }

        // The name is set again because the plain CollageImageView branch never sets it; the view
        // also gets the shared layout data before being registered.
        view.setLocationRect(new RectF(rect));
        view.setName(name);
        view.setLayoutPuzzle(puzzleManager);
        view.setImageExtras(imageExtras);
        puzzleManager.addImageLayout(view);
    }

    @Override
    public void bindElements(String controlName, List<String> related, List<String> unrelated) {
        List<? extends ImageLayoutListener> items = puzzleManager.getVerControls();
        for (ImageLayoutListener ring : items) {
            if (!ring.getName().equals(controlName)) {
                continue;
            }
            for (String name : related) {
                for (ImageLayoutListener view : puzzleManager.getImageLayouts()) {
                    if (view.getName().equals(name)) {
                        ring.addLayoutItem(view);
                    }
                }
                for (ImageLayoutListener item : puzzleManager.getHorizontalControls()) {
                    if (item.getName().equals(name)) {
                        ring.addLayoutItem(item);
                    }
                }
                for (ImageLayoutListener inner : puzzleManager.getVerControls()) {
                    if (inner.getName().equals(name)) {
                        ring.addLayoutItem(inner);
                    }
                }
            }
            for (String name : unrelated) {
                for (ImageLayoutListener view : puzzleManager.getImageLayouts()) {
                    if (view.getName().equals(name)) {
                        ring.removeLayoutItem(view);
                    }
                }
                for (ImageLayoutListener item : puzzleManager.getHorizontalControls()) {
                    if (item.getName().equals(name)) {
                        ring.removeLayoutItem(item);
                    }
                }
                for (ImageLayoutListener inner : puzzleManager.getVerControls()) {
                    if (inner.getName().equals(name)) {
                        ring.removeLayoutItem(inner);
                    }
                }
            }
        }
    }

    @Override
    public void setRootLayout(PuzzleExtras puzzleExtras) {
        puzzleManager.setPuzzleExtras(puzzleExtras);
        ScreenMetrics.init(context);
    }

    @Override
    public void addText(String controlName, Rect rect, String syntax) {
        ScreenMetrics screenMetrics = ScreenMetrics.getInstance();
        rect.left = (int) screenMetrics.scaleX(rect.left);
        rect.right = (int) screenMetrics.scaleX(rect.right);
        rect.top = (int) screenMetrics.scaleY(rect.top);
        rect.bottom = (int) screenMetrics.scaleY(rect.bottom);

        LineShape lineShape = new LineShape(context);
        lineShape.setLabel(controlName);
        lineShape.setLocationRect(new RectF(rect));
        int index = lines.indexOf(new LayoutLine(syntax, 0, 0, 0, 0));
        lineShape.setLine(lines.get(index));
        puzzleManager.addTiltControl(lineShape);
    }

    @Override
    public void addLine(String name, Rect rect) {
        if (extraLines == null) {
            extraLines = new ArrayList<>();
        }
        ScreenMetrics screenMetrics = ScreenMetrics.getInstance();
        rect.left = (int) screenMetrics.scaleX(rect.left);
        rect.right = (int) screenMetrics.scaleX(rect.right);
        rect.top = (int) screenMetrics.scaleY(rect.top);
        rect.bottom = (int) screenMetrics.scaleY(rect.bottom);
        LayoutLine line = new LayoutLine(name, rect.left, rect.top, rect.right, rect.bottom);
        // Names are not checked for duplicates; lookups by indexOf find the first matching line.
        extraLines.add(line);
        puzzleManager.addLayoutLine(line);
    }

    @Override
    public void addLabel(String controlName, Rect rect) {
        ScreenMetrics screenMetrics = ScreenMetrics.getInstance();
        rect.left = (int) screenMetrics.scaleX(rect.left);
        rect.right = (int) screenMetrics.scaleX(rect.right);
        rect.top = (int) screenMetrics.scaleY(rect.top - 36);
        rect.bottom = (int) screenMetrics.scaleY(rect.bottom + 36);

        LayoutNode node = new LayoutNode();
        node.setName(controlName);
        node.setLocationRect(new RectF(rect));
        puzzleManager.addHorizontalControl(node);
    }

    @Override
    public void bindLabels(String controlName, List<String> related, List<String> unrelated) {
        List<? extends ImageLayoutListener> items = puzzleManager.getHorizontalControls();
        for (ImageLayoutListener node : items) {
            if (!node.getName().equals(controlName)) {
                continue;
            }
            for (String name : related) {
                for (ImageLayoutListener view : puzzleManager.getImageLayouts()) {
                    if (view.getName().equals(name)) {
                        node.addItemListener(view);
                    }
                }
                for (ImageLayoutListener ring : puzzleManager.getVerControls()) {
                    if (ring.getName().equals(name)) {
                        node.addItemListener(ring);
                    }
                }
                for (ImageLayoutListener item : puzzleManager.getHorizontalControls()) {
                    if (item.getName().equals(name)) {
                        node.addItemListener(item);
                    }
                }
            }
            for (String name : unrelated) {
                for (ImageLayoutListener view : puzzleManager.getImageLayouts()) {
                    if (view.getName().equals(name)) {
                        node.removeItemListener(view);
                    }
                }
                for (ImageLayoutListener ring : puzzleManager.getVerControls()) {
                    if (ring.getName().equals(name)) {
                        node.removeItemListener(ring);
                    }
                }
                for (ImageLayoutListener item : puzzleManager.getHorizontalControls()) {
                    if (item.getName().equals(name)) {
                        node.removeItemListener(item);
                    }
                }
            }
        }
    }

    @Override
    public PuzzleExtras getLayout() {
        if (puzzleManager != null) {
            return puzzleManager.getPuzzleExtras();
        }
        return null;
    }

    @Override
    public void addLineWithSpacing(String name, Rect rect, boolean isHorizontal, float minSpacing, float maxSpacing) {
        if (lines == null) {
            lines = new ArrayList<>();
        }
        ScreenMetrics screenMetrics = ScreenMetrics.getInstance();
        rect.left = (int) screenMetrics.scaleX(rect.left);
        rect.right = (int) screenMetrics.scaleX(rect.right);
        rect.top = (int) screenMetrics.scaleY(rect.top);
        rect.bottom = (int) screenMetrics.scaleY(rect.bottom);
        LayoutLine line = new LayoutLine(name, rect.left, rect.top, rect.right, rect.bottom);
        line.setPublic(true);
        line.setHorizontal(isHorizontal);
        line.setMinBorder(screenMetrics.scaleX(minSpacing));
        line.setMaxBorder(screenMetrics.scaleY(maxSpacing));
        lines.add(line);
        puzzleManager.addLayoutLine(line);
    }

    /**
     * Returns the same CollageLayoutData the builder keeps writing to, after setting its minimum
     * relative size from maxSize; later add calls still change it.
     */
    public CollageLayoutData build() {
        puzzleManager.setMinRelativelySize(maxSize);
        return puzzleManager;
    }
}
