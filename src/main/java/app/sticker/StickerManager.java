/*
 * Keeps the editor's drawable layers in two ordered lists, routes touch input to the selection
 * frame and a gesture detector, and renders the layers to screen or to an export bitmap. In items,
 * index 0 is drawn first and hit tests scan from the end. Tagged fordiy and DIY-type layers also
 * sit in overlayItems, which is drawn beneath items unless syncLayers is set. handleTouch, the
 * gesture callbacks and clearSelection share the press state (pressedItem, pressChanged,
 * tapHandled) and the selection (selected, activeItem, the frame's sprite). attachView must run
 * before touch handling or drawing, since both dereference stickerView without a check.
 */
package app.sticker;

import app.common.AppConfig;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import app.popup.PopupMenu;
import app.sticker.view.DiyStickerListener;
import app.sticker.view.ItemTapListener;
import app.sticker.view.StageBackground;
import app.sticker.view.StickerActionCallback;
import app.sticker.view.StickerListener;
import app.sticker.view.StickerView;

public class StickerManager {

    /** fordiy 图层是否同时进入 items */
    public static Boolean syncLayers = Boolean.FALSE;

    /** 为 true 时，下一次局部绘制 overlay 图层改用 drawContent */
    public static boolean pendingRedraw = false;

    /** 所有贴纸/文字/画笔等可绘制对象 */
    private final List<StickerRenderable> items = new ArrayList<>();

    /**
     * Drawn before items when syncLayers is false, and searched after items by the hit tests only
     * while hasOverlay is true.
     */
    private final List<StickerRenderable> overlayItems = new ArrayList<>();

    /**
     * Set to true by addItem when a fordiy layer arrives. Here it is cleared only through
     * setHasOverlay.
     */
    private boolean hasOverlay = false;

    private boolean overlayPending = false;
    /** 贴纸选框视图 */
    private StickerView stickerView;

    /** 舞台/背景（决定导出尺寸、视口尺寸） */
    private StageBackground stage;
    private StageBackground fallbackStage;
    /**
     * Created on the first tap on the delete area and reused after that. Its listener is replaced
     * on every such tap.
     */
    public PopupMenu popupMenu;
    private GestureDetector gestureDetector;

    /**
     * May also implement StickerActionCallback, DiyStickerListener or ItemTapListener. handleTouch
     * checks for these with instanceof before calling the extra methods.
     */
    private StickerListener actionListener;

    /** 附加绘制回调 */
    private DrawListener drawListener;

    // 状态
    private boolean locked;
    /**
     * Defaults to false, so drawAllLayers draws nothing until resumeDraw is called.
     */
    private boolean drawEnabled;
    /**
     * While true, the body, delete, edit, flip and scale-handle branches of handleTouch are
     * skipped on ACTION_DOWN.
     */
    private boolean touchLocked;

    /** 为 false 时，下一次局部绘制 overlay 图层改用 drawScaled */
    private boolean drawFresh = true;
    /**
     * Stamped by the edit and flip handles. handleTouch then drops every event for the next 100
     * ms.
     */
    public Long lastTapTime = 0L;
    /**
     * Replaced with a new Matrix on each drawItemCentered call.
     */
    private Matrix matrix = new Matrix();
    /**
     * Set by onDown and cleared by clearSelection. canSelect refuses this item, and handleTouch
     * and onDown switch from findItemAnyState to findTopItem while it is non-null.
     */
    public StickerRenderable pressedItem; // 当前按下的 item
    /**
     * True when the last onDown moved the press to a different item; false after a repeated down
     * on the same item.
     */
    private boolean pressChanged = false;
    /**
     * Reset to false when the press moves to a new item. The first accepted single tap sets it,
     * and any later tap or long press then sends onEmptyTap.
     */
    private boolean tapHandled = false;

    // 监听图层选中
    private LayerSelectListener layerSelectListener;

    private boolean editMode = false;   // 编辑模式
    /**
     * Only used in edit mode, where drawAllLayers fills this layer's bounds with a translucent
     * colour.
     */
    private StickerRenderable activeItem; // 编辑模式选中

    /**
     * Obtained in attachView for the scaled touch slop. When it is null, the tap check falls back
     * to the static ViewConfiguration slop.
     */
    private android.view.ViewConfiguration viewConfig;
    private ItemSelectListener itemListener;

    private long downTime = 0;
    private float downX = 0, downY = 0;
    /**
     * Edit-mode tap detection. DOWN records the time and position, MOVE can cancel the candidate,
     * and UP with the flag still set counts as a tap.
     */
    private boolean tapPending = false; // 标记是否处于点击候选状态

    /**
     * Matches the tag string only, unlike isDiyType, which checks the item type. add, remove and
     * reorder use the tag; refreshOverlay uses the type.
     */
    private boolean isFordiyItem(StickerRenderable d) {
        return d.getSticker().tag.equals("fordiy");
    }

    // 静态方法，判断是否为DIY类型的贴纸
    private static boolean isDiyType(StickerRenderable d) {
        // A layer without a sticker is not DIY.
        Sticker s = d.getSticker();
        if (s == null) return false;
        return s.getItemType()== Sticker.ItemType.DIY;
    }

    /** 设置当前选中项（可同时把 StickerView 的选框对齐） */
    private void setActiveItem(StickerRenderable d, boolean resetHandles) {
        // Keeps activeItem, selected and the frame's sprite in step. With resetHandles true and a
        // non-null item, itemListener is called without a null check, so it must already be set.
        activeItem = d;
        stickerView.active = (d != null);

        // 同步选框到该图层
        selected = d;
        stickerView.setSprite(d);
        if (resetHandles && activeItem != null) itemListener.onItemTapped(activeItem, true);
    }

    /**
     * Rebuilds overlayItems from every DIY-type entry of items. fordiy entries that exist only in
     * overlayItems, which is the case while syncLayers is false, are kept ahead of them.
     */
    private void refreshOverlay() {
        List<StickerRenderable> sticker= items.stream()
                .filter(item -> isDiyType(item))
                .collect(Collectors.toList());
        // Walking backwards and inserting each entry at index 0 keeps the kept entries in their
        // original order ahead of the DIY items. For example, overlay [A,B] with DIY [C] first
        // gives [B,C], then [A,B,C].
        if (!syncLayers) {
            for (int i = overlayItems.size() - 1; i >= 0; i--) {
                if (!sticker.contains(overlayItems.get(i))) sticker.add(0, overlayItems.get(i));
            }
        }

        overlayItems.clear();
        overlayItems.addAll(sticker);

    }

    /**
     * Scales the bitmap to the stage width and centres it vertically. For example, stage 1080x1920
     * and bitmap 540x400 give s=2 and h=800, so hh=(1920-800)/2=560.
     */
    private  void drawItemCentered(Canvas canvas, StickerRenderable item, float stageW, float stageH) {
        Bitmap bmp = item.getSticker().getBitmap();

        float iw = bmp.getWidth();

        float s = stageW / iw;
        float h = s *  bmp.getHeight();
        iw =    bmp.getWidth();
        float hh = (stageH - h) / 2.0f;

        matrix = new Matrix();
        if (stageW < iw) {
            matrix.setScale(s, s);
            matrix.postTranslate(0, hh);
        }else{
            matrix.setScale(s, s);
            matrix.postTranslate(0, hh);

        }
        item.drawWithMatrix(canvas, matrix);
    }
    /**
     * Returns the topmost enabled layer hit at the point. It skips brush and theme_collage layers,
     * looks at overlay layers only after items and only when hasOverlay is set, and returns null
     * on no hit. canSelect decides the third hitTest argument.
     */
    public StickerRenderable findTopItem(float ex, float ey) {
        for (int i = getItemCount() - 1; i >= 0; i--) {
            final StickerRenderable item = items.get(i);
            if (!item.enabled) continue;
            boolean wide = item.hitTest(ex, ey, canSelect(item));
            if (!wide) continue;
            if(item.getSticker().tag.equals("brush"))continue;
            if(item.getSticker().tag.equals("theme_collage"))continue;
            return item; // 命中
        }


        if (hasOverlay){
            for (int i = overlayItems.size() - 1; i >= 0; i--) {
                final StickerRenderable item = overlayItems.get(i);
                if (!item.enabled) continue;
                boolean wide = item.hitTest(ex, ey, canSelect(item));
                if (wide) return item; // 命中
            }
        }

        return null;
    }


    /**
     * Same search as findTopItem, but it also reports the hit's sticker to
     * actionListener.onItemPicked before returning it. Brush and theme_collage hits are passed
     * over, so a layer below them can still be picked.
     */
    public StickerRenderable pickItemAt(float x, float y) {
        for (int i = getItemCount() - 1; i >= 0; i--) {
            StickerRenderable item = items.get(i);
            if (!item.enabled) continue;

            boolean wide = item.hitTest(x, y, canSelect(item));
            if (wide) {

                if(item.getSticker().tag.equals("brush"))continue;
                if(item.getSticker().tag.equals("theme_collage"))continue;
                if (actionListener != null) {

                    actionListener.onItemPicked(item.getSticker());
                }
                return item;
            }
        }


        if (hasOverlay){
            for (int i = overlayItems.size() - 1; i >= 0; i--) {
                StickerRenderable item = overlayItems.get(i);
                if (!item.enabled) continue;

                boolean wide = item.hitTest(x, y, canSelect(item));
                if (wide) {

                    if (actionListener != null) {
                        actionListener.onItemPicked(item.getSticker());
                    }
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * Only STICKER and DIY layers outside edit mode can be selected, and never the item currently
     * pressed. A layer without a sticker is refused.
     */
    public boolean canSelect(StickerRenderable item) {
        if (item.getSticker() == null) return false;
        if (editMode) return false; // 编辑模式下都不可选
        Sticker.ItemType t = item.getSticker().getItemType();
        if (t != Sticker.ItemType.STICKER && t != Sticker.ItemType.DIY) return false;
        // 仍然在按压的元素，不可中断/选择
        return pressedItem != item;
    }
    /** 暂停绘制（与 resumeDraw 成对使用） */
    public void pauseDraw() {
        // Pairs with resumeDraw. While drawing is off, drawAllLayers only sets its draw filter and
        // returns.
        this.drawEnabled = false;
    }



    /** 恢复绘制 */
    public void resumeDraw() {
        this.drawEnabled = true;
    }

    /** 触摸事件分发：先交给选框控制点，再交给 GestureDetector */
    public boolean handleTouch(MotionEvent event) {

        // Events arriving within 100 ms of an edit or flip handle tap are refused outright.
        if ((System.currentTimeMillis() - lastTapTime) < 100) return false; // 100ms 内不重复
             // In edit mode every event is consumed here and the normal chain below never runs.
             if (editMode) {
            // 编辑模式：轻点切换选中图层
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // 记录按下时间和位置
                downTime = System.currentTimeMillis();
                downX = event.getX();
                downY = event.getY();
                tapPending = true;

            } else  if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (tapPending) {
                    // 超过点击超时，或两个方向都超出 touchSlop → 不是点击
                    if (System.currentTimeMillis() - downTime > ViewConfiguration.getTapTimeout()) {
                        tapPending = false;
                    } else {
                        int touchSlop = viewConfig != null
                                ? viewConfig.getScaledTouchSlop()
                                : ViewConfiguration.getTouchSlop();
                        // Both axes must exceed the slop to cancel the tap. With a slop of 8, a
                        // move of (20,3) stays a tap candidate, while (20,12) cancels it.
                        if (Math.abs(event.getX() - downX) > touchSlop &&
                                Math.abs(event.getY() - downY) > touchSlop) {
                            tapPending = false;
                        }
                    }
                } }else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (tapPending) {
                    // 短按 → 切换选中 item
                    StickerRenderable item = findTopItem(event.getX(), event.getY());
                    setActiveItem(item, true);
                    // 通知外部（LayerSelectListener）
                    if (layerSelectListener != null) {
                        layerSelectListener.onSelectLayerItem(activeItem);
                    }
                }
                tapPending = false;
            }

            // 点击候选中的 MOVE 不交给 StickerView
            if (!tapPending || event.getAction() != MotionEvent.ACTION_MOVE) {
                stickerView.handleTouch(event);
            }

            StickerRenderable d = getSelected();

            // On lifting, the selected layer refreshes from its bitmap after the frame has handled
            // the gesture.
            if (d != null && event.getAction() == MotionEvent.ACTION_UP)
                d.updateFromBitmap();

            return true;
        }

        // Cleared on every non-edit event and set again only when a DOWN lands on the body, so the
        // frame can tell on UP whether to reset the selection.
        stickerView.pendingReset = false;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A locked frame takes the DOWN itself, and no layer switching happens.
            if (stickerView.isLocked()) {
                // 锁定状态 不接受任何控制
                return stickerView.handleTouch(event);
            }
            if (stickerView.isBodyTouched((int) event.getX(), (int) event.getY())) {
                stickerView.pendingReset = true; // 标记，等抬起再清除选中
                return stickerView.handleTouch(event);
            }
            if (stickerView.isRightHandleTouched((int) event.getX(), (int) event.getY())) {
                return stickerView.handleTouch(event);
            }
            if (stickerView.isLeftHandleTouched((int) event.getX(), (int) event.getY())) {
                return stickerView.handleTouch(event);
            }
            if (stickerView.isRightHandleTouched((int) event.getX(), (int) event.getY())) {
                return stickerView.handleTouch(event);
            }
            if (stickerView.isBottomHandleTouched((int) event.getX(), (int) event.getY())) {
                return stickerView.handleTouch(event);
            }
            if (stickerView.isTopHandleTouched((int) event.getX(), (int) event.getY())) {
                return stickerView.handleTouch(event);
            }
            if (stickerView.isTopRightTouched((int) event.getX(), (int) event.getY())) {
                return stickerView.handleTouch(event);
            }
            if (stickerView.isBottomRightTouched((int) event.getX(), (int) event.getY())) {
                return stickerView.handleTouch(event);
            }
            if (stickerView.isTopLeftTouched((int) event.getX(), (int) event.getY())) {
                return stickerView.handleTouch(event);
            }
            if (stickerView.isBottomLeftTouched((int) event.getX(), (int) event.getY())) {
                return stickerView.handleTouch(event);
            }
            if (stickerView.isBodyTouched((int) event.getX(), (int) event.getY()) && !touchLocked) {
                return stickerView.handleTouch(event);

            }


            // Captured before the selection can change below, so the popup and edit callbacks
            // report the layer that was selected when the finger went down.
            final StickerRenderable sp = stickerView.getSprite();
            if (stickerView.isDeleteTouched((int) event.getX(), (int) event.getY()) && !touchLocked) {

                stickerView.translateEnabled = false;
                if (popupMenu == null) {
                    popupMenu = new PopupMenu(stickerView.getAppContext());
                }
                popupMenu.setPopupListener(new PopupMenu.PopupMenuListener() {
                    @Override
                    public void onItemClick() {
                        if (actionListener != null) {
                            actionListener.onMenuAction(sp == null ? null : sp.getSticker());
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                popupMenu.show();
                return stickerView.handleTouch(event);

            }


            // With nothing pressed, findItemAnyState's two-round search is used. Otherwise it is
            // findTopItem, where canSelect refuses the pressed item.
            StickerRenderable item ;
            if(pressedItem==null) {
                item = findItemAnyState(event.getX(), event.getY()); // 无论是否 active / 锁定
            }else{
                item = findTopItem(event.getX(), event.getY());
            }

            // The edit handle consumes the DOWN without passing it to StickerView or the detector.
            // A text sticker, an enabled frame or a fordiy hit sends the current sprite; anything
            // else sends null.
            if (stickerView.isEditTouched((int) event.getX(), (int) event.getY()) && !touchLocked) {
                stickerView.translateEnabled=false;

                if (actionListener != null && stickerView != null && stickerView.active) {
                    if (sp != null && "text_sticker".equals(sp.getSticker().tag)) {
                        // 文本类贴纸直接编辑
                        actionListener.onEditRequested(sp);
                    } else if (stickerView.isControlsEnabled()) {
                        actionListener.onEditRequested(sp);
                    } else
                    if (item != null &&  isFordiyItem(item)  ) {
                        actionListener.onEditRequested(sp);

                    }else {
                        actionListener.onEditRequested(null);
                    }
                }

                lastTapTime = System.currentTimeMillis();

                return true;
            }


            // Flip is reported only when the listener implements StickerActionCallback. The tap is
            // consumed either way.
            if (stickerView.isFlipTouched((int) event.getX(), (int) event.getY()) && !touchLocked) {


                if (actionListener != null) {


                    if (actionListener instanceof StickerActionCallback) {
                        StickerActionCallback cb = (StickerActionCallback) actionListener;
                        cb.onActionAt(event.getX(), event.getY(), sp);
                    }

                }
                lastTapTime = System.currentTimeMillis();
                return true;
            }


            // The scale handle reports the selected sticker (null if none) and consumes the DOWN.
            // Unlike edit and flip, it leaves lastTapTime alone.
            if (stickerView.isScaleHandleTouched((int) event.getX(), (int) event.getY()) && !touchLocked) {
                stickerView.translateEnabled=false;

                if (actionListener != null   ) {

                    if (getSelectedStyle()!=null){  actionListener.onStickerTapped(getSelectedStyle());}
                    else actionListener.onStickerTapped(null);
                }



                return true;
            }




            // Brush and theme_collage hits clear the frame instead of selecting. Any other hit
            // becomes the selection, and a DiyStickerListener is told whatever the layer's type.
            if (item != null) {
                if(item.getSticker().tag.equals("brush"))  { stickerView.setSprite(null); selected = null;
                } else if(item.getSticker().tag.equals("theme_collage"))  { stickerView.setSprite(null); selected = null;
                } else{


                    stickerView.active = true;
                    selected=item;
                    stickerView.setSprite(item);
                    if (actionListener instanceof DiyStickerListener) {
                        DiyStickerListener l = (DiyStickerListener) actionListener;
                        l.onDiyEnter();
                    }


                }
            } else {
                stickerView.setSprite(null);
                selected=null;
            }

            // A tap on empty space while the frame was showing clears the selection, reports
            // onEmptyTap, and consumes the DOWN before the detector sees it. With no frame
            // showing, the event falls through.
            if (item == null && stickerView.active) {
                clearSelection();

                if (actionListener != null) actionListener.onEmptyTap();

                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // UP reports onUpOrCancel first, then the topmost layer under the finger if the
            // listener implements ItemTapListener.
            if (actionListener != null) {
                actionListener.onUpOrCancel();

                StickerRenderable item = findTopItem(event.getX(), event.getY());
                if (item != null) {
                    if (actionListener instanceof ItemTapListener  ) {
                        ((ItemTapListener) actionListener).onItemTapped(item.getSticker());
                    }
                }
            }

        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (actionListener != null)
                actionListener.onUpOrCancel();
        }


        // Every event that reaches this point feeds the detector before StickerView, so the
        // gesture callbacks run before the frame handles the same event.
        if (gestureDetector != null)
            gestureDetector.onTouchEvent(event);

        boolean handled = stickerView.handleTouch(event);

        StickerRenderable d = getSelected();

        if (d != null && event.getAction() == MotionEvent.ACTION_UP)
            d.updateFromBitmap();
        return handled;
    }

    /**
     * Removes only entries tagged fordiy, scanning backwards so removals don't skip elements.
     * Untagged DIY layers stay. The selection is cleared only when the overlay list was non-empty.
     */
    public void clearOverlay(){
        if (!overlayItems.isEmpty()){
            for (int i = overlayItems.size() - 1; i >= 0; i--) {
                StickerRenderable item = overlayItems.get(i);
                if(isFordiyItem(item)){
                    overlayItems.remove(item);

                    if (syncLayers)
                        items.remove(item);

                }
            }
            stickerView.setSprite(null);
            clearSelection();

        }
    }

    /**
     * Removes the frame's current layer from the list or lists it lives in, following the same tag
     * and syncLayers rules as addItem, then clears the selection.
     */
    public void removeSelected(){
        StickerRenderable s= stickerView.getSprite();
        if (s!=null){

            if(isFordiyItem(s)){
                overlayItems.remove(s);

                if (syncLayers)
                    items.remove(s);

            }else{
                items.remove(s);
            }
            stickerView.setSprite(null);
            clearSelection();
        }
    }

    public void removeFromItems(StickerRenderable s){
        items.remove(s);
    }
    public void removeFromOverlay(StickerRenderable s){
        overlayItems.remove(s);
    }

    /**
     * A null id clears the active layer. Only items is searched, and no match leaves the selection
     * unchanged.
     */
    public void selectById(java.util.UUID id, boolean reset) {
        if (id == null) {
            setActiveItem(null, reset);
            return;
        }
        for (StickerRenderable d : items) {
            if (d.getUuid() == id) {
                setActiveItem(d, reset);
                break;
            }
        }
    }

    public void enableSelection(){if (stickerView!=null) {
        stickerView.active = true;}
    }



    /** 绑定舞台对象 */
    public void setStage(StageBackground s) {
        this.stage = s;
        this.fallbackStage = s;
    }


    public void setActionListener(StickerListener l) {
        this.actionListener = l;
    }

    /**
     * Passing false makes the next local-rect overlay draw use drawScaled for one layer, after
     * which drawAllLayers sets it back to true.
     */
    public void setDrawFresh(boolean fresh) {
        this.drawFresh = fresh;
    }

    /**
     * Sets only the selected field. The frame's sprite is left as it is.
     */
    public void setSelected(StickerRenderable s) {
        this.selected = s;
    }


    public void setLayerSelectListener(LayerSelectListener l) {
        this.layerSelectListener = l;
    }

    public void setDrawListener(DrawListener l) {
        this.drawListener = l;
    }

    public void setTouchLocked(boolean locked) {
        this.touchLocked = locked;
    }

    public void setHasOverlay(boolean hasOverlay) {
        this.hasOverlay = hasOverlay;
    }

    public void setOverlayPending(boolean b) {
        this.overlayPending = b;
    }

    /**
     * Entering or leaving edit mode drops activeItem and shows or hides the frame's handles.
     * Leaving edit mode rebuilds overlayItems from the DIY layers.
     */
    public void setEditMode(boolean edit) {
        this.editMode = edit;
        this.activeItem = null;

        if (stickerView != null) stickerView.setHideHandles(edit);

        if (!editMode){
            // 恢复时，刷新 overlay
            refreshOverlay();
        }

    }


    public void setItemListener(ItemSelectListener l) {
        this.itemListener = l;
    }
    /**
     * The detector and viewConfig are created only once, from the context of the first view
     * attached.
     */
    public void attachView(StickerView view) {
        this.stickerView = view;

        // 在这里初始化 GestureDetector（需要 stickerView 的 Context）
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(stickerView.getAppContext(), new GestureDetector.SimpleOnGestureListener() {

                @Override public void onShowPress(MotionEvent e) { }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {

                    // Two taps are needed to select a layer just pressed. The first tap after
                    // onDown switches items returns early through pressChanged. A tap after a
                    // repeated down selects and sets tapHandled, and any further tap sends
                    // onEmptyTap.
                    StickerRenderable item = pickItemAt(e.getX(), e.getY());

                    if (item == null) return false;

                    // —— 优先级 1：删除区域：若命中删除区域，这里不做任何事，让它走到 handleTouch 里去处理删除
                    if (e.getAction() == MotionEvent.ACTION_UP &&
                            stickerView.isDeleteTouched((int) e.getX(), (int) e.getY()) && !touchLocked) {
                        return true;
                    }

                    // —— 优先级 2：未启用 syncLayers 时忽略 fordiy 图层
                    if (!syncLayers && "fordiy".equals(item.getSticker().tag)) {
                        return true;
                    }

                    // —— 优先级 3：按压切换阶段不做额外处理
                    if (pressChanged) {
                        return true;
                    }

                    // —— 优先级 4：点击逻辑：
                    if (!tapHandled) {
                        // 第一次点击：选中图层
                        if (itemListener != null) itemListener.onItemTapped(item, false);
                        else bringToFront(item);
                        tapHandled = true;
                        stickerView.notifyShow(true, 0, 0, item.getSticker());
                    } else {
                        // 再次点击：派发 onEmptyTap
                        actionListener.onEmptyTap();
                    }
                    return true;
                }

                /**
                 * Notified of a double-tap event.
                 *
                 * @param e The down motion event of the first tap of the double-tap.
                 * @return true if the event is consumed, else false
                 */
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // Reports the topmost layer under the first tap. Returning false leaves the
                    // event unconsumed.
                    StickerRenderable item = findTopItem(e.getX(), e.getY());

                    if (actionListener != null && item != null) {
                        actionListener.onDoubleTapped(item);
                    }
                    return false;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent e) {

                    return false;
                }

                @Override
                public boolean onDown(MotionEvent e) {
                    // A miss returns true and leaves pressedItem unchanged, so the previous press
                    // state carries over.
                    StickerRenderable item ;
                    if(pressedItem==null) {
                       item  = findItemAnyState(e.getX(), e.getY()); // 无论是否 active / 锁定
                    }else
                        item  = findTopItem(e.getX(), e.getY());
                    // 命中空白：不特殊处理（不更改 pressedItem）
                    if (item == null) {

                        return true;
                    }
                    if (actionListener != null) {actionListener.onDown(item.getSticker(),(int) e.getX(),(int) e.getY());
                    }

                    // The item is compared by identity, so only a different layer object counts as
                    // a switch.
                    if (item != pressedItem) {
                        // 切换按压对象：记录状态并通知显示
                        pressedItem = item;
                        pressChanged = true;
                        tapHandled = false;  // 新 item 的按压后 UP 不“空白选中”
                        stickerView.notifyShow(true, 0, 0, pressedItem.getSticker());
                    } else {
                        // 同一对象重复 DOWN：清除“切换”标记，恢复原规则
                        pressChanged = false;
                    }

                    return true;
                }

                @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) { return false; }

                @Override
                public void onLongPress(MotionEvent e) {
                    // A long press on a layer sends onEmptyTap only after a tap has selected it
                    // without a switch since. A long press on empty space does nothing.
                    StickerRenderable item = findTopItem(e.getX(), e.getY());
                    if (item == null)  {

                        return ;
                    }

                    // 只有在“非切换阶段 + 已发生过一次点击”时，长按才触发 onEmptyTap
                    if (!pressChanged && tapHandled) {
                        if (actionListener != null) actionListener.onEmptyTap();
                    }
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

                    if (actionListener != null) {
                        // Only the current position of the moving event is reported; the distances
                        // are ignored.
                        actionListener.onScroll((int) e2.getX(),(int) e2.getY())  ;
                    }

                    return true ;
                }
            });
        }

        // 初始化 viewConfig
        if (viewConfig == null) {
            viewConfig = ViewConfiguration.get(stickerView.getAppContext());
        }
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Fordiy layers move to index 0 of overlayItems, and of items too when syncLayers is set.
     * Other layers move to index 0 of items.
     */
    public void sendToBack(StickerRenderable item) {
        if (item == null || locked) return;


        if(isFordiyItem(item)){
            removeFromOverlay(item);
            overlayItems.add(0,item);

            if (syncLayers) {
                removeFromItems(item);
                items.add(0, item);
            }
        }else{
            removeFromItems(item);
            items.add(0,item);
        }

    }

    /**
     * Removes the layer and re-adds it through addItem, which appends it so it is drawn last. For
     * brush and theme_collage, addItem also removes any other entry with the same tag.
     */
    public void bringToFront(StickerRenderable item) {
        if (item == null || locked) return;

        if(isFordiyItem(item)){
            removeFromOverlay(item);

            if (syncLayers)
                removeFromItems(item);

        }else {
            removeFromItems(item);
        }

        addItem(item);

    }

    public void moveItemBy(UUID uuid, int delta) {
        if (delta == 0) return;
        StickerRenderable target = null;
        for (StickerRenderable d : items) if (d.getUuid() == uuid) {
            target = d;
            break;
        }
        if (target == null) return;

        int from = items.indexOf(target);
        // Requested target index before adjusting for brush / theme_collage layers; for example
        // from=2 and delta=3 gives to=5. The index is kept within the bounds of items.
        int to = Math.max(0, Math.min(from + delta, items.size() - 1));

        // Brush and theme_collage layers in the range, including the moved layer itself, are not
        // counted as steps. For [A,B,brush,C,D], moving A by 2 gives to=2 and effectiveDelta=1, so
        // finalTo=3 and the list becomes [B,brush,C,A,D].
        int effectiveDelta = 0;
        if (from < to) {
            // 向上移动：经过的 brush / theme_collage 都加1
            for (int i = from; i <= to; i++) {
                StickerRenderable d = items.get(i);
                if ("brush".equals(d.getSticker().tag)||"theme_collage".equals(d.getSticker().tag) ) {
                    effectiveDelta++;
                }
            }
        } else {
            // 向下移动：经过的 brush / theme_collage 都减1
            for (int i = to; i <= from; i++) {
                StickerRenderable d = items.get(i);
                if ("brush".equals(d.getSticker().tag)||"theme_collage".equals(d.getSticker().tag) ) {
                    effectiveDelta--;
                }
            }
        }

        int finalTo = Math.max(0, Math.min(to + effectiveDelta, items.size() - 1));

        // The index is applied after removal, so finalTo counts positions in the shortened list.
        items.remove(target);
        items.add(finalTo, target);
    }


    /**
     * Fordiy layers go into overlayItems once, checked with contains, and are appended to items as
     * well only when syncLayers is set. Brush and theme_collage replace any existing layer with
     * the same tag.
     */
    public void addItem(StickerRenderable item) {

        if(!item.getSticker().tag.equals("brush") && !item.getSticker().tag.equals("theme_collage")) {
            if(isFordiyItem(item)){
                hasOverlay=true;

                if (!overlayItems.contains(item)) {
                    overlayItems.add(item);
                }
                if (syncLayers)
                    items.add(item);

            }else{
                items.add(item);
            }
        } else{
            // brush and theme_collage each allow at most one entry. An existing entry of the new
            // item's tag is removed before the new one goes to the top, and the scan runs backwards
            // so removals don't shift indices still to be read.
            for (int i = items.size() - 1; i >= 0; i--) {
                if (items.get(i).getSticker().tag.equals(item.getSticker().tag)) items.remove(i);
            }
            items.add(item);
        }
    }


    /** 清除当前选中状态（隐藏选框、重置按压状态） */
    public void clearSelection() {
        if (stickerView != null) {
            if (stickerView.active) {
                stickerView.lockScale = true;
                stickerView.setCopyEnabled(false);
            }

            stickerView.active = false;

            pressedItem=null;
            pressChanged=false;
            tapHandled=false;
        }
    }

    /** 导出当前舞台为 Bitmap
     * @param saveNothing 为 true 时跳过正在编辑的文字贴纸 */
    public Bitmap exportBitmap(boolean saveNothing) {
        if (stickerView != null ) {
            if (stickerView.active) {
               stickerView.active=false;
            }
        }

        // 按舞台原始尺寸计算缩放比
        int targetW = stage.getOriginalWidth();
        int targetH = stage.getOriginalHeight();
        // Maps display coordinates to original pixels. For original 2000x3000 on a 1000x1500
        // display, sx=sy=2; at the half-size fallback they become 1.
        float sx = (float) targetW / stage.getDisplayWidth();
        float sy = (float) targetH / stage.getDisplayHeight();

        Bitmap result = null;

        try {
            result = Bitmap.createBitmap(targetW, targetH, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e1) {
            e1.printStackTrace();
            try {
                result = Bitmap.createBitmap(targetW, targetH, Bitmap.Config.ARGB_4444);
            } catch (OutOfMemoryError e2) {
                try {
                    int w = targetW / 2, h = targetH / 2;
                    result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
                    sx = (float) w / stage.getDisplayWidth();
                    sy = (float) h / stage.getDisplayHeight();
                } catch (OutOfMemoryError e3) {
                    try {
                        int w = targetW / 4, h = targetH / 4;
                        result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
                        sx = (float) w / stage.getDisplayWidth();
                        sy = (float) h / stage.getDisplayHeight();
                    } catch (OutOfMemoryError e4) {
                    }
                }
            }
        }

        if (result != null) {
            Canvas c = new Canvas(result);
            c.scale(sx, sy);

            // 导出时不显示选中框
            if(saveNothing)             drawWithoutEditing(c, true);
            else
                drawItems(c, true);

        }
        return result;
    }

    /** 主绘制入口 */
    public void drawItems(Canvas canvas, boolean forExport) {
        drawAllLayers(canvas, false, 0, 0, 0, 0, false, forExport);
    }

    /** 完整绘制（x,y,w,h 代表有效内容在 canvas 上的投影区域） */

    public void drawAllLayers(Canvas canvas, boolean useLocalRect, float x, float y, float w, float h, boolean skipEditText, boolean forExport) {
        // 高质量抗锯齿，避免锯齿/花边
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        if (!drawEnabled) return;

        // 背景
        if (null != stage) {
            stage.drawBackground(canvas);
        }
        // With syncLayers set, fordiy layers are drawn as part of items, so there is no separate
        // overlay pass.
        if(syncLayers){

        }else{
            if (hasOverlay){
                for (StickerRenderable d : overlayItems) {
                    // In local-rect mode, pendingRedraw wins over drawFresh. Each flag resets
                    // after the one layer it affects.
                    if (useLocalRect) {
                        if (pendingRedraw) {
                            d.drawContent(canvas, /*active=*/false);
                            pendingRedraw = false;

                        } else
                        if (drawFresh) {
                            // 以“局部区域”方式绘制（draw(x,y,w,h,active)）
                            d.draw(canvas, x, y, w, h, /*active=*/false);
                        } else {
                            d.drawScaled(canvas, x, y, w, h,  /*active=*/false, false);
                            drawFresh = true;
                        }
                    } else {
                        d.drawContent(canvas, /*active=*/false);
                    }
                }}

            if (useLocalRect) {

                // When hasOverlay is false but the list still has entries, only the first one is
                // drawn, and only in local-rect mode.
                if (!hasOverlay&&!overlayItems.isEmpty()){
                    overlayItems.get(0).draw(canvas, x, y, w, h, /*active=*/false);

                }}

        }

        // Holds the brush layer back so it is drawn after every other layer and after
        // drawListener.
        StickerRenderable brushItem = null;

        // 常规绘制前景层
        for (StickerRenderable d : items) {


            if ("brush".equals(d.getSticker().tag)){
                brushItem= d;

                continue;
            }




            try {
                if ("text_sticker".equals(d.getSticker().tag)) {
                    // 跳过当前选中的文字贴纸
                    if (skipEditText && stickerView.getSprite() == d) {
                        continue;
                    }
                }

            }catch(Exception ec){ ec.printStackTrace(); }
            // 只有当这个 item 确实是当前选中的时候，才需要告诉内部画边框
            boolean isActive = !forExport &&
                    stickerView != null && stickerView.active &&
                    stickerView.getSprite() == d;  // 当前选中对象

            if (useLocalRect) {
                d.draw(canvas, x, y, w, h, isActive);
            } else {
                // While the frame is locked, a full-canvas draw shows only the selected layer.
                // This path dereferences stickerView without a check.
                if (stickerView.isLocked()) {
                    if (d == stickerView.getSprite()) {
                        d.drawContent(canvas,  isActive);
                    }
                } else {
                    d.drawContent(canvas, isActive);
                }
            }


            // 编辑模式下给选中图层区域填色
            if (editMode && activeItem == d) {
                int save = canvas.save();
                // 把 canvas 移到 item 的局部坐标系
                canvas.concat(d.computeMatrix());

                float left, top, right, bottom;
                left = 0;
                top = 0;
                right = d.getWidth();
                bottom = d.getHeight();
                Sticker s = d.getSticker();
                if (s.getItemType() == Sticker.ItemType.TEXT) {
                    float[] pad = d.getPadding();
                    if (pad.length >= 3) {
                        // For a text layer with padding [4,10,6] and size w by h, the rectangle
                        // runs from (6,2) to (w-6,h-2).
                        left    = pad[1] - pad[0];
                        top     = pad[2] - pad[0];
                        right  += pad[0] - pad[1];
                        bottom += pad[0] - pad[2];
                    }
                } else   if (s.getItemType()== Sticker.ItemType.DIY) {
                    // DIY bounds grow by the padding on every side; a 200x100 layer with padding
                    // 10 gives (-10,-10) to (210,110).
                    float pad = s.getDiyPadding();
                    left -= pad;
                    top -= pad;
                    right += pad;
                    bottom += pad;
                }


                canvas.clipRect(left, top, right, bottom);
                canvas.drawColor(AppConfig.translucentPinkColor);
                canvas.restoreToCount(save);
            }

        }

        // 非编辑模式：绘制附加层和画笔
        if (!editMode) {
            if (drawListener != null) drawListener.onDraw(canvas, forExport);

            // 处理笔刷贴纸
            if (brushItem != null) {
                if (useLocalRect) {
                    // In local-rect mode the brush is fitted to the given w and h; otherwise to
                    // the configured stage size.
                    drawItemCentered(canvas, brushItem, w, h);
                }else  drawItemCentered(canvas, brushItem, AppConfig.stageWidth,AppConfig.stageHeight);


            }

        }

        // 绘制选中对象的辅助手柄
        if (stickerView != null) {

            stickerView.drawSticker(canvas);
        }

    }

    /** 绘制但不显示编辑文字（用于预览/导出） */
    public void drawWithoutEditing(Canvas canvas, boolean forExport) {
        drawAllLayers(canvas, false,0, 0, 0, 0, true, forExport);
    }

    /**
     * Reads the frame's sprite, which can differ from the selected field. It dereferences
     * stickerView without a check, unlike getCurrentItem.
     */
    public Sticker getSelectedStyle() {
        StickerRenderable d=stickerView.getSprite();

        if (d!=null) {
            return d.getSticker();
        }
        else return null;
    }
    public  StickerRenderable getSelected() {
               return selected;
    }

    public StickerRenderable getCurrentItem() {
        return stickerView == null ? null : stickerView.getSprite();
    }
    public Sticker getCurrentStyle() {
        StickerRenderable d=stickerView.getSprite();
        if (d!=null) {
            return d.getSticker();
        }
        return null;

    }

    /**
     * Returns the live lists, so callers' changes alter drawing and hit testing directly.
     */
    public List getItems() { return items; }
    public List getOverlayItems() { return overlayItems; }
    public int getItemCount() { return items.size(); }

    /** 若需要直接拿到 StickerView，可暴露 */
    public StickerView getStickerView() {
        return stickerView;
    }

    /** 从顶层向下查找命中的 item */
    public StickerRenderable findItemAnyState(float ex, float ey) {
        // 第一轮
        for (int i = getItemCount() - 1; i >= 0; i--) {
            final StickerRenderable item = items.get(i);
            if (!item.enabled) continue;
            boolean wide = item.hitTest(ex, ey, canSelect(item));
            if (!wide) continue;
            if(item.getSticker().tag.equals("brush"))continue;
        if(item.getSticker().tag.equals("theme_collage"))continue;
            return item; // 命中
        }

        if (hasOverlay){
            for (int i = overlayItems.size() - 1; i >= 0; i--) {
                final StickerRenderable item = overlayItems.get(i);
                if (!item.enabled) continue;
                boolean wide = item.hitTest(ex, ey, canSelect(item));
                if (wide) return item; // 命中
            }
        }




        // 第二轮：hitTest 第三个参数固定为 false
        for (int i = getItemCount() - 1; i >= 0; i--) {
            final StickerRenderable item = items.get(i);
            if (!item.enabled) continue;
            boolean wide = item.hitTest(ex, ey, false);
            if (!wide) continue;
            if(item.getSticker().tag.equals("brush"))continue;
            if(item.getSticker().tag.equals("theme_collage"))continue;
            return item;
        }

        if (hasOverlay){
            for (int i = overlayItems.size() - 1; i >= 0; i--) {
                final StickerRenderable item = overlayItems.get(i);
                if (!item.enabled) continue;
                boolean wide = item.hitTest(ex, ey, false);
                if (wide) return item;
            }
        }

        return null;
    }



    public interface DrawListener { void onDraw(Canvas c, boolean forExport); }
    /**
     * onItemTapped's continueEdit is true from setActiveItem and false from the first accepted
     * single tap.
     */
    public interface ItemSelectListener {
        void onItemTapped(StickerRenderable item, boolean continueEdit);
    }
    // 回调接口
    public interface LayerSelectListener {
        void onSelectLayerItem(StickerRenderable item);
    }

    /**
     * Written by handleTouch, setActiveItem and setSelected. It is not always equal to the frame's
     * sprite, and getSelected returns it as it stands.
     */
    public StickerRenderable selected;

}
