/*
 * Hosts a screen where one text sticker, laid over a bitmap held statically by AddTextView, is
 * typed and styled, then handed back over EventBus. onCreate reads the intent extras and then
 * calls initView, loadFontList and bindListeners in that order; initView also schedules
 * restoreEditState for 300 ms later. The listeners route input-field edits, font-grid taps and
 * every color-panel callback to apply methods that change stickerView's selected sticker. Each
 * choice is also recorded on the sticker as list indexes (auxColorB to auxColorF, spareState),
 * which refreshStylePanels later reads back to highlight the panel. Confirming or pressing back
 * posts a "refresh_text_bit_brush" map holding the sticker and finishes.
 */
package mobi.alriro.brushcanvas.activity;

import app.res.AnimRes;
import app.res.ColorResIds;
import app.res.DrawableIds;
import app.res.StringRes;

import extra.keys.ExtraKeys;

import app.common.AppConfig;
import app.common.StatusBarUtil;

import brush.BrushSettings;

import brushres.LayoutIds;
import brushres.ViewIds;

import resids.DrawableResIds;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.compose.ui.platform.coreshims.vk.zJQldAS;

import app.fonts.model.FontSortItem;
import app.fonts.model.StyleOption;
import app.fonts.model.TextStyleBean;
import app.fonts.model.TypefaceItem;

import app.remoteconfig.DownloadTask;
import app.remoteconfig.FileUtil;
import app.remoteconfig.ResourceDownloader;

import midatix.github.com.base_libs.activity.base.BaseActivity;
import midatix.github.com.base_libs.bean.NewBannerBean;

import com.example.module_shop.shop.activity.FontItemActivity;

import adapter.FontListAdapter;

import logging.Logger;
import manager.FontManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mobi.alriro.common.activity.AddFontActivity;
import mobi.alriro.textsticker.newText.TextManagerActivity;
import mobi.alriro.textsticker.newText.TextStickerPopup;
import mobi.alriro.textsticker.newText.view.AddTextColorView;
import mobi.alriro.textsticker.newText.view.AddTextView;
import mobi.alriro.textsticker.newText.view.DraggableTextView;

import tracking.Analytics;
import utils.DownloadListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tables.colors.StringTableTwo;

public class BrushEditTextActivity extends BaseActivity {

    private ImageView keyboardToggleButton;
    private ImageView fontTabButton;
    private ImageView editTabButton;
    public ImageView clearButton;
    public ImageView fontStoreButton;
    public ImageView fontFileButton;
    public ImageView fontManageButton;
    public EditText inputEdit;
    public GridView fontGrid;
    private LinearLayout bottomPanelLayout;
    public RelativeLayout fontPanel;
    private TextView fontTabLabel;
    private TextView editTabLabel;

    public AddTextColorView colorPanel;
    public LinearLayout keyboardLayout;
    private AddTextView stickerView;

    public FontListAdapter fontAdapter;
    public List fontList;
    /**
     * Set by onKeyboardHeightChanged: true whenever the reported keyboard height is nonzero.
     * onConfirmClick reads it to decide between switching tabs and leaving the screen.
     */
    public boolean keyboardVisible = false;
    /**
     * True when SDK_INT is above 28. It picks the system document picker over AddFontActivity in
     * onFontFileClick, and onActivityResult uses it to decide whether to import a returned URI or
     * only reload.
     */
    private boolean useDocumentPicker;
    /**
     * Written only by switchPanel: 1 while the edit (color) panel is active, 2 while the font
     * panel is active.
     */
    public int panelMode = 1;
    /**
     * Read from the ExtraKeys.scalePosExtra intent extra, with -1 when the extra is absent.
     */
    public int stickerIndex;
    /**
     * When true, applyTextScale stores the new scale on the sticker but returns before changing
     * the sticker's on-screen scale.
     */
    public boolean keyboardShown;
    /**
     * Board size from the "width" and "height" extras. initView applies it only when both values
     * are nonzero.
     */
    public int initialWidth;
    public int initialHeight;
    /**
     * From the "isEdit" extra. When true, initView opens the text panel and restoreEditState skips
     * creating a new sticker from initialText.
     */
    public boolean isEdit;
    public boolean isClickEdit;
    /**
     * The "content" extra. When not editing, restoreEditState places it in the input field and
     * uses it to create the first sticker.
     */
    public String initialText;
    /**
     * Tracks which tab button was last chosen. showDefaultPanel, onFontTabClick and showTextPanel
     * set it.
     */
    public ImageView currentTabButton;
    public View dividerView;
    /**
     * Filled by paddingRootView and used as the root view's top padding. It falls back to 42 dp
     * when the status bar reports zero.
     */
    public int statusBarHeight;
    public boolean fontPanelVisible = true;
    public boolean activityReady;
    /**
     * Built in initTextEditor, which feeds its height reports into onKeyboardHeight. onDestroy
     * dismisses it.
     */
    public TextStickerPopup stickerPopup;//键盘
    /**
     * The last color array that applyColorArray applied with addToColor set to true.
     */
    public String[] colorResources;

    /**
     * Called at the end of restoreEditState and again after refreshStylePanels in the posted
     * edit_text task.
     */
    private void onStyleRefreshed() {
    }

    /**
     * Receives keyboard heights from the popup listener set in initTextEditor and passes them on
     * unchanged.
     */
    private void onKeyboardHeight(int h) {
        onKeyboardHeightChanged(h);
    }

    /**
     * Resizes keyboardLayout to match the soft keyboard and switches the toggle icon between its
     * on and off images.
     */
    private void onKeyboardHeightChanged(int h) {

        // A reported height above half the screen is halved. For example, with a 2400 px screen a
        // report of 1300 exceeds 1200 and becomes 650.
        if (h > AppConfig.getScreenHeight() / 2) {
            h = h / 2;
        }

        // The visibility flag is derived before the small-value substitution below, so a zero
        // report still marks the keyboard as hidden.
        keyboardVisible = h != 0;
        keyboardToggleButton.setImageResource(keyboardVisible ? DrawableIds.keyboardOnIcon : DrawableIds.keyboardToggleIcon);
        AppConfig.getStorageHelper().writeLog("getKeyboardHight : " + h);

        // Any height under 100 px, including the zero sent when the keyboard closes, is replaced
        // by 315 dp converted to pixels. The panel area therefore keeps a usable size when no
        // keyboard is shown.
        if (h < 100) {
            h = com.blankj.utilcode.util.SizeUtils.dp2px(315.0F);
        }

        // Assumes keyboardLayout sits inside a LinearLayout, since its layout params are cast to
        // LinearLayout.LayoutParams.
        LinearLayout.LayoutParams lp =
                (LinearLayout.LayoutParams) keyboardLayout.getLayoutParams();
        lp.height = h;
        Logger.log("height  = " + h);
        keyboardLayout.setLayoutParams(lp);
    }

    /**
     * Focus is requested first so that showSoftInput targets the input field. Nothing happens if
     * the input method service is unavailable.
     */
    private void showKeyboard() {

        InputMethodManager imm = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);

        if (imm != null) {
            inputEdit.requestFocus();
            imm.showSoftInput(inputEdit, 0);
        }
    }

    /**
     * Closes the soft keyboard through the input field's window token. switchPanel calls this on
     * every tab change.
     */
    private void hideKeyboard() {

        InputMethodManager imm = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);

        if (imm != null) {
            imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        }
    }

    /**
     * Runs about 300 ms after initView on the main thread, after onCreate has also run
     * loadFontList and bindListeners, so fontList, fontAdapter and the color panel are ready. When
     * editing, only the keyboard is shown.
     */
    private void restoreEditState() {

        if (!isEdit) {

            // Not editing: the initial text goes into the field with the cursor at its end, and a
            // new sticker is created from the same text.
            inputEdit.setText(initialText);
            inputEdit.setSelection(initialText.length());

            stickerView.addTextSticker(initialText, -1);

            DraggableTextView sticker = stickerView.getCurrentSelSticker();

            try {

                // The brush text color is reduced to six hex digits by masking off alpha. For
                // example, 0xFFFF0000 masks to 0xFF0000 and formats as "#FF0000".
                int brushColor = BrushSettings.getInstance().getTextColor();

                String hex =
                        String.format("#%06X", 0xFFFFFF & brushColor);

                sticker.textColor =
                        String.format("#%06X", 0xFFFFFF & BrushSettings.getInstance().getTextColor());

                Logger.log("textcolor = " + hex);

                // The uppercase hex is lowercased before the lookup, so "#FF0000" is searched as
                // "#ff0000" in colorPanel.colorHexes.
                int index = Arrays.asList(
                        colorPanel.colorHexes).indexOf(hex.toLowerCase());

                Logger.log("index = " + index);

                // On a match, only item 0 is cleared before the matched item is marked, so item 0
                // is treated as the preselected entry.
                if (index != -1) {

                    ((StyleOption) colorPanel.solidColorItems.get(0)).selected = false;
                    ((StyleOption) colorPanel.solidColorItems.get(index)).selected = true;

                    colorPanel.solidAdapter.notifyDataSetChanged();

                } else {

                    // No match: every solid item is cleared and iconFill is hidden, and auxColorB
                    // below stores -1.
                    Iterator iterator = colorPanel.solidColorItems.iterator();

                    while (iterator.hasNext()) {
                        ((StyleOption) iterator.next()).selected = false;
                    }

                    colorPanel.solidAdapter.notifyDataSetChanged();

                    colorPanel.iconFill.setVisibility(View.GONE);
                }

                // Records the matched solid-color index, or -1, so refreshStylePanels can
                // highlight the same entry later.
                sticker.auxColorB = index;

            } catch (Exception e) {
                e.printStackTrace();
            }

            ((StyleOption) colorPanel.opacityItems.get(0)).selected = true;

            // Outline index -1 records no outline choice on the sticker, while the outline list
            // shows item 0 selected and the marker dot is hidden.
            sticker.auxColorD = -1;

            colorPanel.opacityAdapter.notifyDataSetChanged();
            colorPanel.getImg_mb_point().setVisibility(View.GONE);

            // Marks every font item whose banner file name contains the sticker's tag. Items
            // without a banner, or with an empty tag or file name, keep their flag.
            if (fontList != null) {

                for (TypefaceItem mtype : (List<TypefaceItem>) fontList) {

                    if (mtype.newBannerBean != null
                            && !TextUtils.isEmpty(sticker.textTagAlt)
                            && !TextUtils.isEmpty(mtype.newBannerBean.getOnly())) {

                        if (mtype.newBannerBean.getOnly()
                                .contains(sticker.textTagAlt)) {

                            mtype.isSelect = true;

                        } else {

                            mtype.isSelect = false;
                        }
                    }
                }

                // Item 0 is deselected after the tag pass, overriding the selection that
                // loadFontList set on it.
                if (fontList.size() > 0) {
                    ((TypefaceItem) fontList.get(0)).isSelect = false;
                }

                fontAdapter.notifyDataSetChanged();
            }

            onStyleRefreshed();
        }

        // Reached in both branches, so the keyboard opens whether or not a new sticker was
        // created.
        showKeyboard();
    }

    private void initTextEditor() {

        // Keyboard height reports from the popup reach onKeyboardHeight, which sizes the panel
        // area.
        stickerPopup =
                new TextStickerPopup(this)
                        .build()
                        .setListener(h -> onKeyboardHeight(h));
    }

    /**
     * Builds the font grid's backing list and its adapter. Must run after initView, because it
     * uses fontGrid.
     */
    private void loadFontList() {

        // A new list is created on every call, and the adapter is built only when none exists.
        // reloadFonts then clears and refills this same list object, which is the one the adapter
        // displays.
        fontList = new ArrayList<>();

        if (fontAdapter == null) {
            fontAdapter = new FontListAdapter(this, fontList);
            fontGrid.setAdapter(fontAdapter);
        }

        // A transparent selector removes the grid's default press highlight; the adapter's
        // isSelect flags show the selection instead.
        fontGrid.setSelector(new ColorDrawable(0));

        reloadFonts("");

        ((TypefaceItem) fontList.get(0)).isSelect = true;

        Logger.log("textTypFaceBeanList.size() = " + fontList.size());

        fontAdapter.notifyDataSetChanged();
    }

    /**
     * Wires every control to its handler. Runs after initView, because it reads the views found
     * there.
     */
    private void bindListeners() {

        inputEdit.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Returns true for Enter key-down, so that event is consumed and never reaches the
                // field. Every other key passes through.
                return event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_ENTER;
            }
        });

        // The keyboard toggle doubles as the confirm button; see onConfirmClick.
        keyboardToggleButton.setOnClickListener(v -> onConfirmClick(v));

        fontTabButton.setOnClickListener(v -> onFontTabClick(v));

        editTabButton.setOnClickListener(v -> onEditTabClick(v));

        fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(
                    AdapterView parent,
                    View view,
                    int position,
                    long id
            ) {

                // A tap at index fontList.size(), one past the last font item, is ignored.
                if (position == fontList.size()) return;

                // Online items are fetched through downloadFont and applied when the download
                // finishes. Local items are applied at once by their typeface name.
                if (((TypefaceItem) fontList.get(position)).isOnline) {

                    downloadFont(
                            position,
                            (TypefaceItem) fontList.get(position)
                    );

                } else {

                    selectFont(
                            ((TypefaceItem) fontList.get(position)).typeFaceName
                    );
                }
            }
        });

        fontFileButton.setOnClickListener(v -> onFontFileClick(v));

        fontStoreButton.setOnClickListener(v -> onStoreClick(v));

        fontManageButton.setOnClickListener(v -> onManageFontsClick(v));

        // Each callback forwards to an apply method that works on the currently selected sticker.
        // Slider values arrive on the panel's own scale and are converted inside those methods.
        colorPanel.setOnColorItemClick(

                new AddTextColorView.ColorSelectionListener() {

                    @Override
                    public void onFontSelected(
                            int position,
                            TextStyleBean style
                    ) {

                        DraggableTextView sticker =
                                stickerView.getCurrentSelSticker();

                        if (sticker != null) {

                            // A null style restores resetStickerStyle's defaults. Otherwise every
                            // field of the style bean is copied onto the sticker. Neither path
                            // redraws by itself, so invalidate follows.
                            if (style == null) {

                                resetStickerStyle(sticker);

                            } else {

                                applyStyleToSticker(sticker, style);
                            }

                            sticker.invalidate();
                        }
                    }

                    @Override
                    public void onSolidColorSelected(
                            String color,
                            int position
                    ) {

                        applyTextColor(position);
                    }

                    @Override
                    public void onShadowColorSelected(
                            String color,
                            int position
                    ) {

                        applyShadowColor(position, color);
                    }

                    @Override
                    public void onShadowAngleChanged(int alpha) {

                        applyShadowAlpha(alpha);
                    }

                    @Override
                    public void onOutlineColorSelected(
                            String color,
                            int position
                    ) {

                        applyStrokeColor(position);
                    }

                    @Override
                    public void onStrokeAlphaChanged(int opacity) {

                        // The value from the stroke slider becomes the outline width through
                        // applyStrokeWidth.
                        applyStrokeWidth(opacity);
                    }

                    @Override
                    public void onBackgroundSelected(
                            int position,
                            String color
                    ) {

                        applyBgColor(position);
                    }

                    @Override
                    public void onBackgroundAlphaChanged(int alpha) {

                        applyBgAlpha(alpha);
                    }

                    @Override
                    public void onSpreadChanged(int alpha) {

                        DraggableTextView sticker =
                                stickerView.getCurrentSelSticker();

                        if (sticker != null) {
                            // This callback's value goes straight to setShadowAngle on the
                            // selected sticker, with no scaling.
                            sticker.setShadowAngle(alpha);
                        }
                    }

                    @Override
                    public void onGradientPresetSelected(String[] colors, int position) {
                        applyColorResources(colors, position);
                    }

                    @Override
                    public void onLetterSpacingChanged(int spread) {

                        applyShadowDistance(spread);
                    }

                    @Override
                    public void onGradientSelected(
                            int position,
                            String[] colors,
                            LinearGradient gradient,
                            int type
                    ) {

                        applyGradient(
                                position,
                                colors,
                                gradient,
                                type
                        );
                    }

                    @Override
                    public void onTextAlphaChanged(int spacing) {

                        // This callback's value becomes the shadow radius through
                        // applyShadowRadius.
                        applyShadowRadius(spacing);
                    }

                    @Override
                    public void onTextureAlphaChanged(int alpha) {

                        // This callback's value becomes the background corner rounding through
                        // applyBackgroundRound.
                        applyBackgroundRound(alpha);
                    }

                    @Override
                    public void onOpacityChanged(int alpha) {

                        applyTextAlpha(alpha);
                    }

                    @Override
                    public void onTextureSelected(
                            Bitmap bitmap,
                            int position,
                            String path
                    ) {

                        applyBgBitmap(bitmap, position, path);
                    }
                }
        );

        clearButton.setOnClickListener(v -> onClearClick(v));

        inputEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(
                    CharSequence s,
                    int start,
                    int count,
                    int after
                                         ) {
            }

            @Override
            public void onTextChanged(
                    CharSequence s,
                    int start,
                    int before,
                    int count
                                     ) {

                // Each edit is mirrored onto the selected sticker: its normalText field is set,
                // and setNormalText is called with the new text. Nothing changes while no sticker
                // is selected.
                DraggableTextView sticker =
                        stickerView.getCurrentSelSticker();

                if (sticker != null) {

                    sticker.normalText = s.toString();

                    sticker.setNormalText(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Looks up every view, sizes the sticker board, picks the first panel and schedules
     * restoreEditState.
     */
    private void initView() {

        stickerView = (AddTextView) findViewById(ViewIds.stickerView);

        // Without a source bitmap the screen is closed. finish only schedules closing, so the rest
        // of this method still runs.
        if (AddTextView.sourceBitmap == null) {
            finish();
        }

        stickerView.setFromBrush(true);

        fontTabButton = (ImageView) findViewById(ViewIds.fontTabButton);
        fontTabLabel = (TextView) findViewById(ViewIds.fontTabLabel);

        editTabButton = (ImageView) findViewById(ViewIds.editTabButton);
        editTabLabel = (TextView) findViewById(ViewIds.editTabLabel);

        keyboardToggleButton = (ImageView) findViewById(ViewIds.keyboardToggle);

        editTabButton.setImageResource(DrawableResIds.editTabIcon);
        fontTabButton.setImageResource(DrawableResIds.fontTabIcon);
        keyboardToggleButton.setImageResource(DrawableIds.keyboardToggleIcon);

        bottomPanelLayout = (LinearLayout) findViewById(ViewIds.bottomPanel);

        fontGrid = (GridView) findViewById(ViewIds.fontGrid);

        // Wider screens get five font columns; compact screens get three.
        fontGrid.setNumColumns(
                AppConfig.isNonCompactScreen() ? 5 : 3
        );

        fontPanel = (RelativeLayout) findViewById(ViewIds.fontPanel);

        fontStoreButton = (ImageView) findViewById(ViewIds.fontStoreButton);
        fontFileButton = (ImageView) findViewById(ViewIds.fontFileButton);
        fontManageButton = (ImageView) findViewById(ViewIds.fontManageButton);

        colorPanel =
                (AddTextColorView) findViewById(ViewIds.colorPanel);

        dividerView = findViewById(ViewIds.divider);

        clearButton = (ImageView) findViewById(ViewIds.clearButton);

        keyboardLayout =
                (LinearLayout) findViewById(ViewIds.keyboardLayout);

        inputEdit = (EditText) findViewById(ViewIds.inputEdit);
        inputEdit.setTypeface(AppConfig.defaultTypeface);

        // The board is resized only when both extras were supplied as nonzero values.
        if (initialWidth != 0 && initialHeight != 0) {
            stickerView.setBoardSize(initialWidth, initialHeight);
        }

        // The default panel is set first. When editing, the text panel replaces it and the bottom
        // panel is made visible.
        showDefaultPanel();

        initTextEditor();

        if (isEdit) {
            showTextPanel();
            bottomPanelLayout.setVisibility(View.VISIBLE);
        }

        // The delayed post lets restoreEditState run after onCreate has finished loadFontList and
        // bindListeners.
        keyboardToggleButton.postDelayed(
                () -> restoreEditState(),
                300
        );

        colorPanel.setFromTextBrush(true);
    }

    /**
     * Selects mode 1, which hides the keyboard and shows the edit label, shows the color panel and
     * hides the font panel.
     */
    private void showDefaultPanel() {
        switchPanel(1);
        currentTabButton = fontTabButton;
        fontPanel.setVisibility(View.GONE);
        colorPanel.setVisibility(View.VISIBLE);
    }

    /**
     * While the keyboard is up, the click only switches to the text panel, which hides the
     * keyboard. Otherwise the selected sticker, possibly null, is posted in a
     * "refresh_text_bit_brush" map and the screen finishes.
     */
    private void onConfirmClick(View v) {

        if (keyboardVisible) {

            editTabButton.performClick();

        } else {

            Map map = new HashMap();

            map.put("type", "refresh_text_bit_brush");
            map.put("text_sticker_view", stickerView.getCurrentSelSticker());

            EventBus.getDefault().post(map);

            finish();
        }
    }

    /**
     * Switches to mode 2, which hides the keyboard, then swaps the color panel out for the font
     * panel.
     */
    private void onFontTabClick(View v) {

        currentTabButton = fontTabButton;

        switchPanel(2);

        if (colorPanel.getVisibility() == View.VISIBLE) {
            colorPanel.setVisibility(View.GONE);
        }

        if (fontPanel.getVisibility() == View.GONE) {
            fontPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mode 1 plus the reverse swap: the font panel is hidden and the color panel shown.
     */
    private void showTextPanel() {

        currentTabButton = editTabButton;

        switchPanel(1);

        if (fontPanel.getVisibility() == View.VISIBLE) {
            fontPanel.setVisibility(View.GONE);
        }

        if (colorPanel.getVisibility() == View.GONE) {
            colorPanel.setVisibility(View.VISIBLE);
        }
    }

    private void onEditTabClick(View v) {
        showTextPanel();
    }

    /**
     * Only modes 1 and 2 change anything. Each sets panelMode, toggles the two tab labels and
     * hides the keyboard; any other value does nothing.
     */
    private void switchPanel(int mode) {

        if (mode != 1) {

            if (mode == 2) {

                panelMode = 2;

                fontTabLabel.setVisibility(View.VISIBLE);
                editTabLabel.setVisibility(View.GONE);

                hideKeyboard();
            }

        } else {

            panelMode = 1;

            fontTabLabel.setVisibility(View.GONE);
            editTabLabel.setVisibility(View.VISIBLE);

            hideKeyboard();
        }
    }

    /**
     * Both routes use AddFontActivity.addfont as the request code, so onActivityResult handles the
     * picker's result and the activity's result in the same place.
     */
    private void onFontFileClick(View v) {

        Intent intent;

        if (useDocumentPicker) {

            // The system picker is limited to openable documents of MIME type font/ttf. The chosen
            // URI comes back in onActivityResult.
            intent = new Intent("android.intent.action.OPEN_DOCUMENT");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType("font/ttf");

        } else {

            intent = new Intent(
                    this,
                    AddFontActivity.class
            );
        }

        startActivityForResult(intent, AddFontActivity.addfont);
    }

    /**
     * A failure to start the store screen is caught and printed. The analytics event is logged
     * either way.
     */
    private void onStoreClick(View v) {

        try {

            startActivity(
                    new Intent(
                            this,
                            FontItemActivity.class
                    )
            );

        } catch (Exception e) {
            e.printStackTrace();
        }

        Analytics.logEvent(
                Analytics.get(AppConfig.application),
                Analytics.Category.Font.toString(),
                "Store"
        );
    }

    private void onManageFontsClick(View v) {

        TextManagerActivity.open(this);
    }

    private void onClearClick(View v) {

        inputEdit.setText("");
    }

    /**
     * Re-applies a font by name while keeping the sticker's current text style and underline flag.
     * Does nothing when no sticker is selected.
     */
    private void selectFont(String fontName) {
        DraggableTextView currentSelSticker = this.stickerView.getCurrentSelSticker();
        if (currentSelSticker == null) {
            return;
        }
        this.selectFontByName(fontName, currentSelSticker.textStyle, currentSelSticker.hasUnderline);
    }

    /**
     * An empty name changes nothing. Otherwise every font item is deselected, the first matching
     * item is selected, and its typeface is applied.
     */
    private void selectFontByName(String name, int type, boolean style) {

        if (!TextUtils.isEmpty(name)) {

            DraggableTextView sticker = this.stickerView.getCurrentSelSticker();

            if (sticker == null) {
                return;
            }

            Logger.log("name  select = " + name);

            AppConfig.getStorageHelper().writeLog("final set type face " + name);

            for (TypefaceItem mTypefaceItem : (List<TypefaceItem>) fontList) {
                if (mTypefaceItem != null) {
                    mTypefaceItem.setSelect(false);
                }
            }

            Typeface typeface = null;

            Iterator fontIterator = fontList.iterator();

            while (fontIterator.hasNext()) {

                TypefaceItem mTypefaceItem = (TypefaceItem) fontIterator.next();

                // Banner items are compared by the banner file name up to its first dot; for
                // example, "Roboto.ttf" matches the name "Roboto". Other items are compared by
                // their typeface name.
                if (mTypefaceItem != null && mTypefaceItem.getNewBannerBean() != null
                        && !TextUtils.isEmpty(mTypefaceItem.getNewBannerBean().getOnly())) {

                    if (name.equals(mTypefaceItem.getNewBannerBean().getOnly().substring(0,
                            mTypefaceItem.getNewBannerBean().getOnly().
                                    indexOf(".")))) {

                        mTypefaceItem.isSelect = true;
                        typeface = mTypefaceItem.typeface;
                        break;
                    }

                } else if (name.equals(mTypefaceItem.getTypeFaceName())) {

                    mTypefaceItem.isSelect = true;
                    typeface = mTypefaceItem.typeface;
                    break;
                }
            }

            sticker.textStyle = type;
            sticker.hasUnderline = style;

            // When no item matches, the sticker falls back to its default typeface instead of
            // keeping the previous one.
            if (typeface != null) {
                sticker.setTextTypeFace(typeface);
            } else {
                sticker.setDefaultTypeface();
            }

            // The tag holds the chosen font name. restoreEditState and refreshStylePanels read it
            // to highlight the font item, and onEventMainThread passes it back to selectFont.
            sticker.textTagAlt = name;

            this.fontAdapter.notifyDataSetChanged();

            // A size refresh is posted because the new typeface can change the text's measured
            // bounds.
            this.refreshSticker();
        }
    }

    /**
     * Maps the 0–100 slider onto a width of about 0–255 and enables the stroke only from width 20.
     * For example, 8 gives 20.4, truncated to 20, so the stroke is on; 7 gives 17, so it is off.
     */
    private void applyStrokeWidth(int opacity) {

        // The width is stored even when it is under 20; only the stroke flag changes at the
        // threshold.
        int width = (int) (opacity * 2.55);

        DraggableTextView sticker =
                stickerView.getCurrentSelSticker();

        if (sticker == null) {
            return;
        }

        sticker.setStrokeWidth(width);

        if (width < 20) {
            sticker.setHasStroke(false);
        } else {
            sticker.setHasStroke(true);
        }
    }

    /**
     * Slider values of 0–100 are scaled by 2.55 and truncated. For example, 50 becomes 127.
     */
    private void applyBgAlpha(int alpha) {

        Logger.log("alpha = " + alpha);

        DraggableTextView sticker =
                stickerView.getCurrentSelSticker();

        if (sticker == null) {
            return;
        }

        sticker.setBgAlpha((int) (alpha * 2.55));
    }

    /**
     * Turns the color background on. A real position applies that background item's color label,
     * while -1 keeps the current color.
     */
    private void applyBgColor(int position) {

        Logger.log("Bg position = " + position);

        DraggableTextView sticker =
                stickerView.getCurrentSelSticker();

        if (sticker == null) {
            return;
        }

        sticker.setBgColor(true);

        if (position != -1) {

            sticker.setBgColor(
                    ((StyleOption) colorPanel.backgroundItems
                            .get(position))
                            .label
            );
        }

        // Records the color index and sets the texture index to -1. applyBgBitmap does the
        // reverse, so only one background kind stays recorded.
        sticker.auxColorE = position;
        sticker.auxColorF = -1;
    }

    /**
     * Switches the sticker to a bitmap background. A null bitmap is loaded from the assets path
     * given.
     */
    private void applyBgBitmap(Bitmap bitmap, int position, String path) {

        DraggableTextView sticker =
                stickerView.getCurrentSelSticker();

        if (sticker == null) {
            return;
        }

        sticker.setBgColor(false);

        if (bitmap == null) {

            try {
                bitmap = BitmapFactory.decodeStream(
                        getAssets().open(path)
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // If asset loading also fails, the method returns with the color background already
        // switched off and no indexes changed.
        if (bitmap == null) {
            return;
        }

        sticker.setBgBitmap(bitmap);

        // The asset path and texture index are stored, and the color index is set to -1.
        sticker.bgPath = path;
        sticker.auxColorF = position;
        sticker.auxColorE = -1;
    }

    /**
     * Converts a slider value to a view scale: factor = 0.5 + (scale - 50) / 100. For example, 50
     * gives 0.5, 100 gives 1.0, and 0 gives 0.0, which is clamped to 0.1.
     */
    private void applyTextScale(float scale) {

        DraggableTextView sticker =
                stickerView.getCurrentSelSticker();

        if (sticker == null) {
            return;
        }

        // The raw slider value is saved before the keyboard check, so it survives even when the
        // visible scale is left unchanged.
        sticker.spareScale = scale;

        float scaleFactor = 0.5F + (scale - 50.0F) / 100.0F;

        if (scaleFactor < 0.1F) {
            scaleFactor = 0.1F;
        }

        if (keyboardShown) return;

        sticker.setScaleX(scaleFactor);
        sticker.setScaleY(scaleFactor);
        sticker.invalidate();
    }

    /**
     * Position 0 means no shadow. Any other position turns the shadow on with the RGB parts of the
     * parsed color; Color.parseColor throws on a string it cannot parse.
     */
    private void applyShadowColor(int position, String color) {

        DraggableTextView sticker =
                stickerView.getCurrentSelSticker();

        if (sticker == null) {
            return;
        }

        // Stores the shadow color index so refreshStylePanels can reselect it, with position 0 as
        // the no-shadow entry.
        sticker.spareState = position;

        if (position != 0) {

            sticker.hasShadow = true;

            int colorInt = Color.parseColor(color);

            sticker.setShadowRgb(
                    Color.red(colorInt),
                    Color.green(colorInt),
                    Color.blue(colorInt)
            );

        } else {

            sticker.hasShadow = false;
            sticker.refresh();
        }
    }

    /**
     * Scales a 0–100 value by 2.55F and truncates it to a shadow alpha. For example, 50 becomes
     * 127. Nothing happens without a selected sticker.
     */
    private void applyShadowAlpha(int alpha) {

        DraggableTextView sticker =
                stickerView.getCurrentSelSticker();

        if (sticker != null) {
            sticker.setShadowColorAlpha((int) ((float) alpha * 2.55F));
        }
    }

    /**
     * The radius is passed through without scaling.
     */
    private void applyShadowRadius(int radius) {

        DraggableTextView sticker =
                stickerView.getCurrentSelSticker();

        if (sticker == null) {
            return;
        }

        sticker.setmShadowRadius(radius);
    }

    /**
     * A value of -1 is ignored, leaving the current rounding unchanged.
     */
    private void applyBackgroundRound(int round) {

        DraggableTextView sticker =
                stickerView.getCurrentSelSticker();

        if (sticker == null) {
            return;
        }

        if (round != -1) {
            sticker.setBackGroundRound(round);
        }
    }

    /**
     * The distance is passed through without scaling.
     */
    private void applyShadowDistance(int distance) {

        DraggableTextView sticker =
                stickerView.getCurrentSelSticker();

        if (sticker == null) {
            return;
        }

        sticker.setShadowDistance(distance);
    }

    /**
     * Puts the sticker in gradient mode, turning span coloring off, and stores the list position
     * as gradientType along with the gradient's colors.
     */
    private void applyGradient(
            int position,
            String[] colors,
            LinearGradient gradient,
            int type
    ) {

        DraggableTextView sticker =
                stickerView.getCurrentSelSticker();

        if (sticker == null) {
            return;
        }

        sticker.gradientType = position;
        sticker.gradientColors = colors;

        sticker.setIsSpan(false);
        sticker.setGradient(true);

        // Records the gradient index and sets the solid-color index to -1, so refreshStylePanels
        // highlights only the gradient entry.
        sticker.auxColorC = type;
        sticker.auxColorB = -1;

        sticker.refresh();
    }

    /**
     * Applies a preset color array as per-letter colors. The preset index goes into auxColorC and
     * the solid-color index is set to -1.
     */
    private void applyColorResources(String[] colors, int position) {

        DraggableTextView sticker = this.stickerView.getCurrentSelSticker();

        if (this.stickerView != null && sticker != null) {

            sticker.auxColorC = position;

            sticker.spareColors = colors;
            sticker.auxColorB = -1;

            // addToColor is true, so the array also becomes the sticker's colorRes; applyTextAlpha
            // derives its alpha-tinted copies from that.
            this.applyColorArray(colors, true);
        }

    }

    /**
     * Sets text opacity from a 0–100 value scaled by 2.55F. For example, 50 becomes 127.
     */
    private void applyTextAlpha(int alpha) {

        DraggableTextView sticker =
                stickerView.getCurrentSelSticker();

        int value = (int) ((float) alpha * 2.55F);

        if (sticker == null) return;

        // In span mode, each stored color gets the alpha byte inserted after '#'. For example,
        // with 127 ("7f"), "#ff0000" becomes "#7fff0000", and 5 is padded to "05".
        if (sticker.isSpan) {

            String[] newColors =
                    new String[sticker.colorRes.length];

            for (int i = 0; i < sticker.colorRes.length; i++) {

                newColors[i] =
                        sticker.colorRes[i].replace(
                                "#",
                                "#" + padHexByte(
                                        Integer.toHexString(value))
                        );
            }

            // Applied with addToColor false, so colorRes keeps the original colors and each later
            // alpha change starts from them again.
            applyColorArray(newColors, false);
        }

        sticker.setTextAlpha(value);

        // Read after setTextAlpha. If the shadow is now more opaque than the text, the shadow
        // alpha is lowered to the same value.
        if (sticker.textAlpha < sticker.shadowAlpha) {
            sticker.setShadowColorAlpha(value);
        }
    }

    /**
     * Switches the sticker to one solid color, turning span and gradient modes off. A position of
     * -1 only changes the recorded indexes.
     */
    private void applyTextColor(int position) {

        DraggableTextView sticker =
                stickerView.getCurrentSelSticker();

        if (sticker == null) {
            return;
        }

        // Setting the text back as a plain String drops any span styling left over from per-letter
        // coloring.
        sticker.setText(sticker.getText().toString());

        sticker.setIsSpan(false);
        sticker.setGradient(false);

        if (position != -1) {

            sticker.setMyTextColor(
                    ((StyleOption) colorPanel.solidColorItems
                            .get(position))
                            .label
            );
        }

        // Records the solid index and sets the gradient index to -1, so the two color modes never
        // both show as selected.
        sticker.auxColorB = position;
        sticker.auxColorC = -1;
    }

    /**
     * Outline colors are taken from colorPanel.opacityItems labels. A position of -1 only records
     * the index.
     */
    private void applyStrokeColor(int position) {

        DraggableTextView sticker =
                stickerView.getCurrentSelSticker();

        if (sticker == null) {
            return;
        }

        if (position != -1) {

            String color =
                    ((StyleOption) colorPanel.opacityItems
                            .get(position))
                            .label;

            AppConfig.getStorageHelper()
                    .writeLog("[TEXT OUTLINE] set color  ：" + color);

            sticker.setStrokeColor(color);
        }

        sticker.auxColorD = position;
    }

    /**
     * Posts a size-change call onto the selected sticker's message queue, so it runs after the
     * changes made in the current pass. The sticker is looked up again when the task runs.
     */
    private void refreshSticker() {
        if (this.stickerView.getCurrentSelSticker() == null) {
            return;
        }

        this.stickerView
                .getCurrentSelSticker()
                .post(
                        new Runnable() {
                            @Override
                            public void run() {
                                BrushEditTextActivity.this.stickerView
                                        .getCurrentSelSticker()
                                        .setSizeChange(1);
                            }
                        });
    }

    /**
     * Copies the selected sticker's stored state back into the color panel. For each list it
     * clears every item, then marks the stored index.
     */
    private void refreshStylePanels() {
        DraggableTextView currentSelSticker = this.stickerView.getCurrentSelSticker();

        if (currentSelSticker != null) {
            this.colorPanel.showDefaultMode();
            // If the font list was never built, it is loaded here before font highlighting.
            if (this.fontList == null) {
                this.reloadFonts("");
            }

            if (this.fontList != null) {
                Iterator fontIterator = this.fontList.iterator();

                // The outer loop runs once: the inner loop walks all fonts, then the adapter is
                // refreshed and the loop breaks.
                while (true) {
                    while (fontIterator.hasNext()) {
                        TypefaceItem mtype = (TypefaceItem) fontIterator.next();
                        if (mtype.newBannerBean != null
                                && !TextUtils.isEmpty(currentSelSticker.textTagAlt)
                                && !TextUtils.isEmpty(mtype.newBannerBean.getOnly())) {
                            if (mtype.newBannerBean.getOnly().contains(currentSelSticker.textTagAlt)) {
                                mtype.isSelect = true;
                            } else {
                                mtype.isSelect = false;
                            }
                        }
                    }

                    this.fontAdapter.notifyDataSetChanged();
                    break;
                }
            }

            Iterator optionIterator = this.colorPanel.solidColorItems.iterator();

            int index;
            while (optionIterator.hasNext()) {
                ((StyleOption) optionIterator.next()).selected = false;
            }

            // For solid colors, gradients and textures, an index of -1 leaves the list with
            // nothing selected.
            index = currentSelSticker.auxColorB;
            if (index != -1) {
                ((StyleOption) this.colorPanel.solidColorItems.get(index)).selected = true;
            }

            this.colorPanel.solidAdapter.notifyDataSetChanged();
            optionIterator = this.colorPanel.gradientItems.iterator();

            while (optionIterator.hasNext()) {
                ((StyleOption) optionIterator.next()).selected = false;
            }

            index = currentSelSticker.auxColorC;
            if (index != -1) {
                ((StyleOption) this.colorPanel.gradientItems.get(index)).selected = true;
            }

            this.colorPanel.gradientAdapter.notifyDataSetChanged();
            this.colorPanel.textAlpha = currentSelSticker.textAlpha;
            Logger.log("mAddtextColorview.textAlpha  = " + this.colorPanel.textAlpha);
            this.colorPanel.seekBarMain.setProgress(this.colorPanel.textAlpha);
            optionIterator = this.colorPanel.opacityItems.iterator();

            while (optionIterator.hasNext()) {
                ((StyleOption) optionIterator.next()).selected = false;
            }

            Logger.log(zJQldAS.SHMKFyzT + currentSelSticker.auxColorD);
            index = currentSelSticker.auxColorD;
            // For outlines, -1 falls back to item 0. The marker dot is shown only for a stored
            // outline index other than 0.
            if (index != -1) {
                ((StyleOption) this.colorPanel.opacityItems.get(index)).selected = true;
                if (currentSelSticker.auxColorD != 0) {
                    this.colorPanel.getImg_mb_point().setVisibility(View.VISIBLE);
                } else {
                    this.colorPanel.getImg_mb_point().setVisibility(View.GONE);
                }
            } else {
                ((StyleOption) this.colorPanel.opacityItems.get(0)).selected = true;
                this.colorPanel.getImg_mb_point().setVisibility(View.GONE);
            }

            this.colorPanel.opacityAdapter.notifyDataSetChanged();
            Logger.log("selSticker.strokeWidth = " + currentSelSticker.strokeWidth);
            // The stroke slider value is restored from the sticker's stroke width, truncated to
            // int.
            this.colorPanel.strokeAlpha = (int) currentSelSticker.strokeWidth;
            optionIterator = this.colorPanel.backgroundItems.iterator();

            while (optionIterator.hasNext()) {
                ((StyleOption) optionIterator.next()).selected = false;
            }

            // For backgrounds, and for shadow colors below, -1 falls back to item 0 instead of
            // leaving the list unselected.
            index = currentSelSticker.auxColorE;
            if (index != -1) {
                ((StyleOption) this.colorPanel.backgroundItems.get(index)).selected = true;
            } else {
                ((StyleOption) this.colorPanel.backgroundItems.get(0)).selected = true;
            }

            this.colorPanel.backgroundAdapter.notifyDataSetChanged();
            optionIterator = this.colorPanel.textureItems.iterator();

            while (optionIterator.hasNext()) {
                ((StyleOption) optionIterator.next()).selected = false;
            }

            index = currentSelSticker.auxColorF;
            if (index != -1) {
                ((StyleOption) this.colorPanel.textureItems.get(index)).selected = true;
            }

            this.colorPanel.textureAdapter.notifyDataSetChanged();
            Logger.log("selSticker.bgAlpha  = " + currentSelSticker.bgAlpha);
            this.colorPanel.bgAlpha = currentSelSticker.bgAlpha;
            // Each shadow slider is set from the matching sticker field, truncated to int where
            // the field is a float.
            this.colorPanel.seekBarAngle.setProgress((int) currentSelSticker.rotationAngle);
            this.colorPanel.seekBarSpacing.setProgress((int) currentSelSticker.shadowDistance);
            this.colorPanel.seekBarMain.setProgress(currentSelSticker.shadowAlpha);
            this.colorPanel.seekBarSpread.setProgress((int) currentSelSticker.shadowRadius);
            optionIterator = this.colorPanel.shadowColorItems.iterator();

            while (optionIterator.hasNext()) {
                ((StyleOption) optionIterator.next()).selected = false;
            }

            index = currentSelSticker.spareState;
            if (index != -1) {
                ((StyleOption) this.colorPanel.shadowColorItems.get(index)).selected = true;
            } else {
                ((StyleOption) this.colorPanel.shadowColorItems.get(0)).selected = true;
            }

            this.colorPanel.shadowColorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Pads a one-digit hex string to two digits. For example, "f" becomes "0f", while "7f" is
     * unchanged. applyTextAlpha uses this to build the alpha byte.
     */
    public static String padHexByte(String hex) {
        return hex.length() == 1 ? "0" + hex : hex;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The screen closes only when no sticker is selected or the selected one is not busy.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Logger.log("KEYCODE_BACK");
            // Posts the same "refresh_text_bit_brush" map as onConfirmClick, possibly with a null
            // sticker. The back key returns false either way and never reaches super.onKeyDown.
            if (this.stickerView.getCurrentSelSticker() == null || !this.stickerView.getCurrentSelSticker().isEditing) {
                Map<String, Object> map = new HashMap();
                map.put("type", "refresh_text_bit_brush");

                map.put("text_sticker_view", stickerView.getCurrentSelSticker());
                EventBus.getDefault().post(map);
                this.finish();
            }

            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * The order matters: initView finds the views, loadFontList needs fontGrid from it, and
     * bindListeners needs both the views and fontList. EventBus registration comes last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.brushEditText);
        int systemVersion = Build.VERSION.SDK_INT;
        this.getWindow().setNavigationBarColor(this.getResources().getColor(ColorResIds.navigationBarColor));
        // SDK_INT above 28 means Android 10 or later.
        this.useDocumentPicker = systemVersion > 28;
        // Keeps the screen awake while this activity's window is visible.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.stickerIndex = this.getIntent().getIntExtra(ExtraKeys.scalePosExtra, -1);
        this.isEdit = this.getIntent().getBooleanExtra("isEdit", false);
        this.isClickEdit = this.getIntent().getBooleanExtra("isClickEdit", false);
        this.initialHeight = this.getIntent().getIntExtra("height", 0);
        this.initialWidth = this.getIntent().getIntExtra("width", 0);
        this.initialText = this.getIntent().getStringExtra("content");
        this.activityReady = true;
        this.initView();
        this.loadFontList();
        this.bindListeners();
        EventBus.getDefault().register(this);
    }

    /**
     * Unregistering is guarded by isRegistered, and popup dismissal errors are caught, so teardown
     * continues. The static AddTextView offsets are reset to 0 because they are shared with any
     * later instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        try {
            if (this.stickerPopup != null) {
                this.stickerPopup.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        stickerView.removeAllViews();
        AddTextView.offsetX = 0;
        AddTextView.offsetY = 0;
    }

    /**
     * Dispatches EventBus maps by their "type" entry. Unknown types are only logged.
     */
    @Subscribe
    public void onEventMainThread(Map<String, Object> map) {
        final String type = (String) map.get("type");
        final DraggableTextView sticker;
        Logger.log("type " + type);
        // edit_text: the passed sticker is added to the board and its text loaded into the field.
        // The second setText, with normalText, replaces the first, and the TextWatcher copies each
        // value onto the selected sticker.
        if ("edit_text".equals(type)) {
            Logger.log("text_sticker");
            ((Boolean) map.get("is_form_history")).booleanValue();
            sticker = (DraggableTextView) map.get("text_sticker");
            this.stickerView.addSticker(sticker);
            this.inputEdit.setText(sticker.getText().toString());
            this.inputEdit.setSelection(sticker.getText().toString().length());
            this.inputEdit.setText(sticker.normalText);
            this.inputEdit.setSelection(sticker.normalText.length());
            // Re-applies the sticker's stored font tag, then turns its current scaleX back into a
            // slider value, the inverse of applyTextScale. For example, scaleX 1.0 gives (0.5 ×
            // 100) + 50 = 100.
            this.selectFont(sticker.textTagAlt);
            this.applyTextScale(sticker.spareScale = (sticker.getScaleX() - 0.5F) * 100.0F + 50.0F);
            // Posted to run after the sticker has been added. The panel refresh and the
            // initialRect capture therefore see the sticker on the board; their errors are caught.
            this.stickerView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Logger.log("1111111111");
                        BrushEditTextActivity.this.refreshStylePanels();
                        BrushEditTextActivity.this.onStyleRefreshed();
                        sticker.initialRect = sticker.getRect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if ("RefreshFont".equals(type)) {
            String fontName = (String) map.get("fontName");
            Logger.log(StringTableTwo.REFRESH_FONT_LOG_PREFIX + fontName);
            // RefreshFont rebuilds the list and selects the font whose name contains fontName
            // without its extension.
            reloadFonts(fontName);
        } else if ("outFontDown".equals(type)) {
            String fontName = (String) map.get("fontName");
            Logger.log("outFontDown " + fontName);
            // outFontDown scrolls to the item whose banner matches and starts its download;
            // skip2outfont also accepts local fonts.
            this.scrollToBanner(fontName);
        } else if ("skip2outfont".equals(type)) {
            String fontName = (String) map.get("fontName");
            Logger.log("outFontDown " + fontName);
            this.scrollToOutFont(fontName);
        }

    }

    /**
     * Finds the first item matching bannerOnly: banner items by banner name, others by typeface
     * name plus ".webp" (for example, "Roboto" matches "Roboto.webp"). Banner items are downloaded
     * and local items applied, then the grid scrolls to it. With no match it returns.
     */
    public void scrollToOutFont(String bannerOnly) {
        if (fontList != null) {
            Iterator fontIterator = fontList.iterator();

            while (true) {
                TypefaceItem mtype;
                do {
                    if (!fontIterator.hasNext()) {
                        return;
                    }

                    mtype = (TypefaceItem) fontIterator.next();
                } while (mtype.newBannerBean == null ? !(mtype.typeFaceName + ".webp").equals(bannerOnly) : !mtype.newBannerBean.getBanner().equals(bannerOnly));

                if (mtype.newBannerBean != null) {
                    this.downloadFont(-1, mtype);
                } else {
                    this.selectFont(mtype.typeFaceName);
                }

                this.fontGrid.smoothScrollToPosition(this.fontList.indexOf(mtype));
                break;
            }
        }

    }

    /**
     * Copies every stored field of a style bean onto the sticker and syncs the panel's stroke
     * slider value. The three resource ids are set to -1, so the copied color strings apply. The
     * caller redraws.
     */
    public void applyStyleToSticker(DraggableTextView currentSelSticker, TextStyleBean textStyleBean) {
        currentSelSticker.textColorRes = -1;
        currentSelSticker.textColor = textStyleBean.textColor;
        currentSelSticker.textAlpha = textStyleBean.textAlpha;
        currentSelSticker.auxColorB = textStyleBean.textColorIndex;
        currentSelSticker.hasGradient = textStyleBean.isGradient;
        currentSelSticker.gradientType = textStyleBean.gradientState;
        currentSelSticker.gradientColors = textStyleBean.gradientColors;
        currentSelSticker.auxColorC = textStyleBean.textGradientIndex;
        currentSelSticker.textSkipColors = textStyleBean.jumpColors;
        currentSelSticker.isSpan = textStyleBean.isSpan;
        currentSelSticker.spareColors = textStyleBean.curColorRes;
        currentSelSticker.colorRes = textStyleBean.colorRess;
        currentSelSticker.strokeColorRes = -1;
        currentSelSticker.strokeColor = textStyleBean.strokeColor;
        currentSelSticker.strokeWidth = textStyleBean.strokeWidth;
        this.colorPanel.strokeAlpha = (int) textStyleBean.strokeWidth;
        currentSelSticker.hasStroke = textStyleBean.hasStroke;
        currentSelSticker.auxColorD = textStyleBean.textStrokeIndex;
        currentSelSticker.bgColorRes = -1;
        currentSelSticker.bgColor = textStyleBean.bgColor;
        currentSelSticker.bgAlpha = textStyleBean.bgAlpha;
        currentSelSticker.auxColorE = textStyleBean.bgColorIndex;
        currentSelSticker.shadowColor = textStyleBean.shadowColor;
        currentSelSticker.shadowAlpha = textStyleBean.shadowColorAlpha;
        currentSelSticker.shadowRed = textStyleBean.shadowColorRed;
        currentSelSticker.shadowGreen = textStyleBean.shadowColorGreen;
        currentSelSticker.shadowBlue = textStyleBean.shadowColorBlue;
        currentSelSticker.shadowDx = textStyleBean.mShadowDx;
        currentSelSticker.shadowDy = textStyleBean.mShadowDy;
        currentSelSticker.shadowRadius = textStyleBean.shadowRadius;
        currentSelSticker.rotationAngle = textStyleBean.shadowAngle;
        currentSelSticker.spareState = textStyleBean.shadowColorIndex;
        currentSelSticker.hasShadow = textStyleBean.hasShadow;
        currentSelSticker.spareEnabled = textStyleBean.isRound;
        currentSelSticker.useColorBackground = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Copies a content URI's bytes into the app font directory and returns the written path. It
     * returns null when the URI has no authority or any step fails; the input stream is closed in
     * every case.
     */
    public static String saveUriToFile(Context context, Uri uri, String fileName) {
        String path = null;
        String uriAuthority = uri.getAuthority();
        InputStream is = null;
        if (uriAuthority != null) {
            try {
                is = context.getContentResolver().openInputStream(uri);
                path = copyStreamToFile(is, fileName).getPath();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        return path;
    }

    /**
     * Writes a stream into the "/.font/" directory under fileName, creating the directory if
     * needed. A null stream returns null without touching disk.
     */
    private static File copyStreamToFile(InputStream inputStream, String fileName) throws IOException {
        if (inputStream != null) {
            byte[] buffer = new byte[8192];

            File storeDirectory = new File(FileUtil.getDir("/.font/").getAbsolutePath() + File.separator);

            if (!storeDirectory.exists()) {
                storeDirectory.mkdirs();
            }

            File outFilePath = new File(storeDirectory, fileName);

            // Both paths are made canonical before comparing, so a name such as "../x.ttf" that
            // resolves outside the font directory makes this method throw an IOException.
            String storeDirectoryPath = storeDirectory.getCanonicalPath() + File.separator;
            if (!outFilePath.getCanonicalPath().startsWith(storeDirectoryPath)) {
                throw new IOException("Invalid file name: " + fileName);
            }

            // An existing file with the same name is deleted first, so the copy fully replaces it.
            // Data is copied in 8 KB chunks until read returns -1.
            if (outFilePath.exists()) {
                outFilePath.delete();
            }

            FileOutputStream outputStream = new FileOutputStream(outFilePath);

            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }

            outputStream.flush();
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return outFilePath;
        } else {
            return null;
        }
    }

    /**
     * Rebuilds the font items in place: typefaces from FontManager first, then banner fonts from
     * BaseActivity.OutfontBeans. The optional name then selects matching fonts.
     */
    private void reloadFonts(String cuurentFont) {
        FontManager.reload();

        final List tymFaceItems = FontManager.getInstance().getTfList();
        FontManager mFontManager = FontManager.getInstance();
        List<Object> typeFaceList = new ArrayList();
        Logger.log("tfList.size() = " + tymFaceItems.size());

        int iterator;
        // Pairs each typeface with the file at the same index in FontManager, using that file's
        // name without its extension as the item name.
        for (iterator = 0; iterator < tymFaceItems.size(); iterator++) {
            typeFaceList.add(
                    new TypefaceItem(
                            (Typeface) tymFaceItems.get(iterator),
                            fileNameWithoutExtension(mFontManager.getFont(iterator).getPath()),
                            false
                    )
            );
        }

        if (BaseActivity.OutfontBeans != null) {
            Iterator<NewBannerBean> bannerIterator = BaseActivity.OutfontBeans.iterator();

            while (bannerIterator.hasNext()) {
                NewBannerBean mTypeFaceBean = bannerIterator.next();

                for (NewBannerBean mBanner : mTypeFaceBean.getBeans()) {
                    mBanner.initBanner("banner_out");
                    mBanner.initLayoutBanner();

                    // Banners whose parent is "local" become local items carrying their file name
                    // and banner. All others become online items that downloadFont fetches when
                    // tapped.
                    if ("local".equals(mBanner.getParent())) {
                        typeFaceList.add(
                                new TypefaceItem(
                                        AppConfig.loadTypefaceCached(mBanner.getOnly()),
                                        mBanner.getOnly(),
                                        mBanner.getBanner(),
                                        false
                                )
                        );
                    } else {
                        typeFaceList.add(
                                new TypefaceItem(
                                        AppConfig.loadTypefaceCached(mBanner.getOnly()),
                                        false,
                                        true,
                                        mBanner
                                )
                        );
                    }
                }
            }
        }

        // The list is cleared and refilled instead of replaced, because fontAdapter holds this
        // same list object.
        fontList.clear();
        fontList.addAll(typeFaceList);

        if (!TextUtils.isEmpty(cuurentFont)) {

            // The name's extension is stripped before matching; for example, "Roboto.ttf" becomes
            // "Roboto".
            if (cuurentFont.lastIndexOf(".") != -1) {
                cuurentFont =
                        cuurentFont.substring(
                                0,
                                cuurentFont.lastIndexOf(".")
                        );
            }

            Iterator fontIterator = fontList.iterator();

            while (fontIterator.hasNext()) {

                TypefaceItem mtype = (TypefaceItem) fontIterator.next();

                // Every item whose name contains the stem is applied in turn. selectFontByName
                // clears the other flags each time, so the last match ends up selected and on the
                // sticker.
                if (!TextUtils.isEmpty(mtype.getTypeFaceName())
                        && mtype.getTypeFaceName().contains(cuurentFont)) {

                    mtype.isSelect = true;
                    selectFont(mtype.typeFaceName);
                }
            }
        }

        fontAdapter.notifyDataSetChanged();
    }

    /**
     * Scrolls to the first banner item whose banner equals the given name and starts its download.
     * With no match, nothing happens.
     */
    public void scrollToBanner(String mBannerName) {
        if (fontList != null) {
            Iterator fontIterator = fontList.iterator();

            while (fontIterator.hasNext()) {
                TypefaceItem mtype = (TypefaceItem) fontIterator.next();
                if (mtype.newBannerBean != null && mtype.newBannerBean.getBanner().equals(mBannerName)) {
                    this.fontGrid.smoothScrollToPosition(this.fontList.indexOf(mtype));
                    this.downloadFont(-1, mtype);
                    return;
                }
            }
        }

    }

    /**
     * Puts the sticker in per-letter span mode with gradient off, using the first color as the
     * base text color. An empty array or an unparsable color string is caught and printed.
     */
    public void applyColorArray(String[] colorArr, boolean addToColor) {
        try {
            DraggableTextView currentSelSticker = this.stickerView.getCurrentSelSticker();
            if (currentSelSticker == null) {
                return;
            }


            currentSelSticker.setIsSpan(true);
            currentSelSticker.setGradient(false);
            currentSelSticker.setTextColor(Color.parseColor(colorArr[0]));
            // Only with addToColor true does the array replace colorRes; applyTextAlpha passes
            // false so its tinted copies don't replace the originals.
            if (addToColor) {
                this.colorResources = colorArr;
                currentSelSticker.setColorRes(colorArr);
            }

            currentSelSticker.setTextSikpColos(colorArr);
            this.refreshSticker();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the text between the last '/' and the last '.'; for example, "/fonts/Roboto.ttf"
     * gives "Roboto". A path with no dot, or a null path, throws inside and yields "".
     */
    public static String fileNameWithoutExtension(String path) {
        try {
            return path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Imports a picked font: copies it into the font directory, then updates FontManager's sort
     * list and reloads with that font selected.
     */
    private void importFontUri(Uri uri) {

        // Falls back to "Font.ttf" when the provider gives no display name.
        String fileName =
                queryDisplayName(this, uri, "Font.ttf");

        saveUriToFile(this, uri, fileName);

        if (fileName.lastIndexOf(".") != -1) {
            fileName =
                    fileName.substring(
                            0,
                            fileName.lastIndexOf(".")
                    );
        }

        boolean fontExists = false;

        // Every sort entry with the same base name is unhidden instead of duplicated.
        for (FontSortItem mFontBean :
                FontManager.getInstance().getSortList()) {

            if (mFontBean.getFontName().equals(fileName)) {

                mFontBean.setHidden(false);
                fontExists = true;
            }
        }

        if (!fontExists) {

            FontSortItem fontBean =
                    new FontSortItem(
                            fileName,
                            false
                    );

            // A new font is placed at index 1, after the first entry. The list is saved, then
            // reloadFonts selects the font by name.
            FontManager
                    .getInstance()
                    .getSortList()
                    .add(1, fontBean);
        }

        FontManager
                .getInstance()
                .saveSortList();

        reloadFonts(fileName);
    }

    @Override
    public String getActivityName() {
        return "AddTextActivity";
    }

    @Override
    protected boolean isNeedGetHole() {
        return true;
    }

    /**
     * Acts only on a successful result for the font request code. With the system picker the
     * returned URI is imported; a missing URI ends here. Otherwise only the font list is reloaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri;
        if (requestCode == AddFontActivity.addfont
                && resultCode == RESULT_OK) {
            Logger.log("data.getData() = " + data.getData());
            Logger.trace();
            if (this.useDocumentPicker) {
                uri = data.getData();
                if (uri == null) {
                    return;
                }

                this.importFontUri(uri);
            } else {
                this.reloadFonts("");
            }
        }

    }

    /**
     * Downloads an online font and applies it to the selected sticker. When downloads are disabled
     * or this item is already downloading, it shows the error toast and returns.
     */
    private void downloadFont(final int position, final TypefaceItem mTypefaceItem) {
        if (!FileUtil.downloadEnabled || mTypefaceItem.isDowning) {
            Toast.makeText(AppConfig.appContext, StringRes.downloadError, Toast.LENGTH_SHORT).show();
            return;
        }

        // The isDowning flag is set before the request and cleared in each callback, which also
        // blocks repeat taps while a download runs.
        mTypefaceItem.isDowning = true;
        this.fontAdapter.notifyDataSetChanged();
        ResourceDownloader.create(this).setListener(
                new DownloadListener() {
                    @Override
                    public void onDownloadError() {
                        Toast.makeText(AppConfig.appContext, StringRes.downloadError, Toast.LENGTH_SHORT).show();
                        mTypefaceItem.isDowning = false;
                        BrushEditTextActivity.this.fontAdapter.notifyDataSetChanged();
                        // Every callback also posts refreshFontActivityAdapter so other EventBus
                        // subscribers can redraw their font lists.
                        BrushEditTextActivity.this.postRefreshFontAdapter();
                    }

                    @Override
                    public void onDownloadExists() {
                        mTypefaceItem.isDowning = false;
                        BrushEditTextActivity.this.fontAdapter.notifyDataSetChanged();
                        BrushEditTextActivity.this.postRefreshFontAdapter();
                    }

                    @Override
                    public void onDownloaded(DownloadTask task) {
                        try {
                            Iterator fontIterator = BrushEditTextActivity.this.fontList.iterator();

                            while (fontIterator.hasNext()) {
                                TypefaceItem mtype = (TypefaceItem) fontIterator.next();
                                mtype.isSelect = false;
                            }

                            // On success only the downloaded item stays selected. Its typeface is
                            // loaded from the saved file and applied if loading succeeds, and the
                            // sticker's tag becomes the file name without its extension. Errors
                            // are caught.
                            mTypefaceItem.isSelect = true;
                            mTypefaceItem.isDowning = false;
                            Typeface typeface = AppConfig.loadTypefaceFromPath(task.getPath());
                            DraggableTextView currentSelSticker = BrushEditTextActivity.this.stickerView.getCurrentSelSticker();
                            if (typeface != null) {
                                currentSelSticker.setTextTypeFace(typeface);
                            }

                            currentSelSticker.textTagAlt = BrushEditTextActivity.fileNameWithoutExtension(task.getPath());
                            BrushEditTextActivity.this.refreshSticker();
                            BrushEditTextActivity.this.fontAdapter.notifyDataSetChanged();
                            BrushEditTextActivity.this.postRefreshFontAdapter();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
                        ).downloadOutFont(mTypefaceItem.newBannerBean, BrushEditTextActivity.this);
    }

    /**
     * Sends a map whose only entry is type "refreshFontActivityAdapter" to EventBus subscribers.
     */
    private void postRefreshFontAdapter() {
        Map<String, Object> map = new HashMap();
        map.put("type", "refreshFontActivityAdapter");
        EventBus.getDefault().post(map);
    }

    @Override
    public void finish() {
        super.finish();
        // Every close of this screen, including those from onConfirmClick and onKeyDown, plays the
        // custom exit animations.
        this.overridePendingTransition(AnimRes.finishEnterAnim, AnimRes.finishExitAnim);
    }

    /**
     * Reads the "_display_name" column of the URI's first row. It returns defaultName when the
     * query fails, returns no rows or yields null.
     */
    private String queryDisplayName(Context context, Uri uri, String defaultName) {
        Context appContext = context.getApplicationContext();
        ContentResolver contentResolver = appContext.getContentResolver();
        String displayName = null;

        try {
            Cursor cursor = contentResolver.query(uri, null, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        displayName = cursor.getString(
                                cursor.getColumnIndex("_display_name")
                        );
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return displayName != null ? displayName : defaultName;
    }

    /**
     * Styles the status bar, then pads the root layout by its height so content starts below it.
     * If the reported height is 0, 42 dp is used instead.
     */
    @Override
    protected void paddingRootView() {
        StatusBarUtil.setStatusBarStyle(this, false, true);
        StatusBarUtil.setStatusBarColor(this, ColorResIds.statusBarColor);
        this.statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        if (this.statusBarHeight == 0) {
            this.statusBarHeight = AppConfig.dp2px(42.0F);
        }

        View rootView = this.findViewById(ViewIds.rootLayout);
        rootView.setPadding(0, this.statusBarHeight, 0, 0);
    }

    /**
     * Restores the defaults: white, fully opaque solid text at solid index 0, with no gradient,
     * span, outline or background. The black shadow is off at shadow index 0, with alpha 250,
     * radius 10 and distance 40. The caller redraws.
     */
    public void resetStickerStyle(DraggableTextView currentSelSticker) {

        currentSelSticker.textColorRes = -1;
        currentSelSticker.textColor = "#ffffff";
        currentSelSticker.textAlpha = 255;

        currentSelSticker.auxColorB = 0;
        currentSelSticker.hasGradient = false;

        currentSelSticker.gradientType = 0;
        currentSelSticker.gradientColors = new String[0];
        currentSelSticker.auxColorC = -1;

        currentSelSticker.textSkipColors = new String[0];
        currentSelSticker.isSpan = false;
        currentSelSticker.spareColors = new String[0];
        currentSelSticker.colorRes = new String[0];

        currentSelSticker.strokeColorRes = -1;
        currentSelSticker.strokeColor = "";
        // The sticker's stroke width default is 125, while the panel's stroke slider is set to 70.
        currentSelSticker.strokeWidth = 125.0F;
        colorPanel.strokeAlpha = 70;

        currentSelSticker.hasStroke = false;
        currentSelSticker.auxColorD = -1;
        currentSelSticker.bgColorRes = -1;
        currentSelSticker.bgColor = "";

        currentSelSticker.bgAlpha = 255;
        currentSelSticker.auxColorE = -1;
        currentSelSticker.shadowColor = Color.argb(250, 0, 0, 0);
        currentSelSticker.shadowAlpha = 250;
        currentSelSticker.shadowRed = 0;
        currentSelSticker.shadowGreen = 0;
        currentSelSticker.shadowBlue = 0;
        currentSelSticker.shadowDx = 0.0F;
        currentSelSticker.shadowDy = 0.0F;
        currentSelSticker.shadowRadius = 10.0F;
        currentSelSticker.shadowDistance = 40.0F;
        currentSelSticker.spareState = 0;
        currentSelSticker.hasShadow = false;
        currentSelSticker.spareEnabled = true;
        currentSelSticker.useColorBackground = true;
    }
}
