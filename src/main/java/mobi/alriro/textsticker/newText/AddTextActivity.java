/*
 * Lets the user type and style a text sticker on a board view, using an edit layout above the soft
 * keyboard and a bottom bar that switches between color, style and adjustment panels. onCreate
 * reads intent extras, then calls initView, initFontList and setListeners in that order. Panel
 * callbacks route each change to a setter that writes onto the sticker from
 * addTextView.getCurrentSelSticker(), and most setters return early when that is null. EventBus
 * maps keyed by "type" bring in stickers and font refreshes. Confirm or back posts a
 * "refresh_text_bit" map and finishes.
 */
package mobi.alriro.textsticker.newText;

import app.res.AnimRes;
import app.res.ColorResIds;
import app.res.DrawableIds;
import app.res.StringRes;

import app.common.AppConfig;
import app.common.StatusBarUtil;

import android.animation.ObjectAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import midatix.github.com.base_libs.activity.base.BaseActivity;
import midatix.github.com.base_libs.bean.NewBannerBean;
import midatix.github.com.base_libs.bean.history.HistoryTextStickeBean;

import com.example.module_shop.shop.activity.FontItemActivity;
import mobi.alriro.common.activity.AddFontActivity;

import app.strings2.StringConstants;

import resids.DrawableResIds;
import resids.LayoutIds;
import resids.ViewIds;

import logging.Logger;

import manager.FontManager;
import adapter.FontListAdapter;
import app.fonts.model.FontSortItem;
import app.fonts.model.StyleOption;
import app.fonts.model.TextStyleBean;
import app.fonts.model.TypefaceItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mobi.alriro.textsticker.newText.view.AddTextAdjustView;
import mobi.alriro.textsticker.newText.view.AddTextColorView;
import mobi.alriro.textsticker.newText.view.AddTextSeekBarView;
import mobi.alriro.textsticker.newText.view.AddTextView;
import mobi.alriro.textsticker.newText.view.DraggableTextView;

import notch.ScreenUtil;

import analytics.Analytics;
import utils.DownloadListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.remoteconfig.DownloadTask;
import app.remoteconfig.FileUtil;
import app.remoteconfig.ResourceDownloader;

import extra.keys.ExtraKeys;

public class AddTextActivity extends BaseActivity
{
    /**
     * Clears previewEditText when tapped; it does not touch textInput, which holds the text that
     * is saved onto the sticker.
     */
    public ImageView clearButton;

    /**
     * Built in setupKeyboardListener and forwards keyboard height reports to
     * onKeyboardHeightChanged; onDestroy dismisses it.
     */
    public TextStickerPopup keyboardPopup;

    public RelativeLayout keyboardPanel;

    /**
     * True while the onScale callback pushes a gesture scale into the scale seek bar, so that
     * setScaleFromSeekBar stores the progress but does not re-apply a scale the gesture already
     * set. It is cleared only when the seek bar exists.
     */
    public boolean isScaling;

    public EditText previewEditText;

    /**
     * The board that owns the stickers; nearly every method reads the selected sticker from it on
     * each call rather than caching it.
     */
    private AddTextView addTextView;

    /**
     * Edit field whose text saveEditedText copies into the sticker's textTag; its gravity mirrors
     * the alignment chosen in setAlignment.
     */
    private EditText textInput;

    private ImageView editButton;

    private LinearLayout bottomBar;

    private ImageView colorButton;

    private ImageView textTabButton;

    private ImageView adjustButton;

    private ImageView confirmButton;

    public ImageView currentTab;

    public AddTextColorView colorView;

    private TextView defaultTitle;

    private TextView colorTitle;

    private TextView textTabTitle;

    private TextView adjustTitle;

    public GridView fontGrid;

    public RelativeLayout stylePanel;

    /**
     * How far moveStickerAboveKeyboard moved the board up; onConfirmClicked adds it back to the
     * board's translation and resets it to zero.
     */
    public float keyboardOffset;

    /**
     * Set in paddingRootView, with a 42 dp fallback when the reported height is zero; on small
     * screens it is subtracted from the edit layout height.
     */
    public int statusBarHeight;

    /**
     * Passed as the save-skipping flag when the keyboard listener closes the edit layout;
     * hideEditLayout resets it to false on entry.
     */
    public boolean isCancelled;
    public AddTextAdjustView adjustView;
    public FrameLayout editFrame;
    public RelativeLayout editLayout;
    public RadioButton alignLeftRadio;
    public RadioButton alignCenterRadio;
    public RadioButton alignRightRadio;
    public FrameLayout cancelButton;
    public FrameLayout doneButton;
    public View translateTarget;
    /**
     * Set true in onCreate; while true, a keyboard height of zero does not close the edit layout.
     * Each non-closing height report clears it 800 ms later.
     */
    public boolean keyboardBusy;
    /**
     * From the "isSnap" extra; when set, initPanelState finishes editing and hides the bottom bar
     * instead of showing the color panel.
     */
    public boolean snapMode;
    public boolean showEditLayout;
    /**
     * From the StringConstants.isEditKey extra; when false, initView adds an empty sticker after
     * its 300 ms delay.
     */
    public boolean hasPresetText;
    /**
     * Board size from the "height" and "width" extras; the board size is applied only when both
     * are non-zero, and initialHeight also drives the centring offset in moveStickerAboveKeyboard.
     */
    public int initialHeight;
    public int initialWidth;
    /**
     * Raw list of TypefaceItem shared with fontAdapter; loadFonts clears and refills this same
     * instance so the adapter sees the new items without being recreated.
     */
    public List fontList;
    public FontListAdapter fontAdapter;
    public String[] colorResArray;
    /**
     * True above API 28; chooses between the system document picker and AddFontActivity, both for
     * adding a font and for handling the result.
     */
    private boolean useSystemPicker;
    public ImageView localFontButton;
    public ImageView fontStoreButton;
    public ImageView textManagerButton;
    /**
     * Last panel tab (1 to 3) chosen through switchTab; hideEditLayout switches back to it when
     * the edit layout closes.
     */
    public int currentPos = 1;
    public boolean defaultEnabled = true;
    public int scalePos;

    /**
     * Reads the "_display_name" column of the first row the content resolver returns for the uri.
     * It returns the fallback when there is no cursor, no row, a null value, or any exception
     * during the query.
     */
    private String queryDisplayName(
            Context context,   Uri uri,   String fallback
    ) {
        String result = null;
        ContentResolver resolver = context.getApplicationContext().getContentResolver();
        try {
            Cursor cursor = resolver.query(uri, null, null, null, null, null);
            if (cursor != null) {
                // Closes the cursor before rethrowing so a failure while reading does not leave it
                // open; a failure in close is attached as suppressed to the original exception.
                try {
                    if (cursor.moveToFirst()) {
                        result = cursor.getString(cursor.getColumnIndex("_display_name"));
                    }
                } catch (Throwable t) {
                    try {
                        cursor.close();
                    } catch (Throwable tt) {
                        t.addSuppressed(tt);
                    }
                    throw t;
                }
            }
            if (cursor != null) cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result != null ? result : fallback;
    }

    /**
     * Marks in fontList the font whose name matches and applies it with the given style and
     * underline to the selected sticker; an empty name or no selected sticker changes nothing.
     */
    private void applyTypeface(String name,   int style,   boolean underline) {
        if (TextUtils.isEmpty(name)) return;
        DraggableTextView sticker = addTextView.getCurrentSelSticker();
        if (sticker == null) return;

        Logger.debug("name  select = " + name);
        AppConfig.getStorageHelper().writeLog("final set type face " + name);

        // Every item is deselected first so that at most one ends up marked after the search
        // below.
        for (TypefaceItem item : (List<TypefaceItem>) fontList) {
            if (item != null) {
                item.setSelect(false);
            }
        }

        Typeface selected = null;
        for (TypefaceItem item : (List<TypefaceItem>) fontList) {
            // Items backed by a banner bean match on getOnly cut at its first dot, so getOnly
            // "Abc.ttf" matches the name "Abc"; other items match on getTypeFaceName exactly. The
            // first match wins and the loop stops.
            if ((item != null && item.getNewBannerBean() != null && !TextUtils.isEmpty(item.getNewBannerBean().getOnly()))) {
                if (name.equals(item.getNewBannerBean().getOnly().substring(0, item.getNewBannerBean().getOnly().indexOf(".")))) {
                    item.isSelect = true;
                    selected = item.typeface;
                    break;
                }
            } else if (name.equals(item.getTypeFaceName())) {
                item.isSelect = true;
                selected = item.typeface;
                break;
            }
        }

        sticker.textStyle = style;
        sticker.hasUnderline = underline;
        // When no item matched, the sticker falls back to its default typeface, but the requested
        // name is still stored in textTagAlt.
        if (selected != null) {
            sticker.setTextTypeFace(selected);
        } else {
            sticker.setDefaultTypeface();
        }
        // textTagAlt keeps the chosen name; onTextStyleChanged, refreshPanelWithSticker and the
        // confirm analytics read it back.
        sticker.textTagAlt = name;
        fontAdapter.notifyDataSetChanged();
        refreshStickerLayout();
    }

    /**
     * Copies the content behind the uri into the font directory under targetFileName and returns
     * the copy's path. Uris without an authority, or any failure while opening or copying, give
     * null.
     */
    public static String copyUriToPath(Context context,   Uri uri,   String targetFileName) {
        String path = null;
        if (uri.getAuthority() != null) {
            InputStream input = null;
            try {
                input = context.getContentResolver().openInputStream(uri);
                // If openInputStream gives null, saveStreamToFile returns null and the following
                // getPath throws into the catch, so the path stays null.
                File copied = saveStreamToFile(input, targetFileName);
                path = copied.getPath();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return path;
    }

    /**
     * Records case index 2 so that saveEditedText reapplies upper case after later text edits;
     * textTag keeps the typed source text and only the shown text is transformed.
     */
    private void setUpperCaseText() {
        DraggableTextView stickerView = addTextView.getCurrentSelSticker();
        if (stickerView == null) return;
        stickerView.setCaseIndex(2);
        String raw = TextUtils.isEmpty(stickerView.textTag)
                ? ""
                : stickerView.textTag.toUpperCase();
        stickerView.setNormalText(raw);
    }

    /**
     * Returns the part between the last '/' and the last '.', so "/fonts/Lobster.ttf" gives
     * "Lobster" and "Lobster.ttf" gives "Lobster". A path with no dot, or a dot before the last
     * slash, makes substring throw and the result is an empty string.
     */
    public static String getFileNameWithoutExt(String file) {
        String result = "";
        try {
            int lastSlash = file.lastIndexOf("/");
            int lastDot = file.lastIndexOf(".");
            result = file.substring(lastSlash + 1, lastDot);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Brings the edit layout back if it was hidden, then focuses textInput before asking the input
     * method to show, so the keyboard opens for that field.
     */
    private void showKeyboard() {
        if (editLayout != null && editLayout.getVisibility() == View.GONE) {
            editLayout.setVisibility(View.VISIBLE);
            editFrame.setVisibility(View.VISIBLE);
        }
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            textInput.requestFocus();
            imm.showSoftInput(textInput, 0);
        }
    }

    /**
     * Closes the edit layout. If both the input and the selected sticker's text are empty the
     * activity finishes; otherwise the sticker is shown again and the typed text is saved unless
     * the close came from the X button.
     */
    private void hideEditLayout(boolean isXbuttonClick,   boolean isKeyboardChange) {
        AppConfig.getStorageHelper().writeLog("edit finsh , hideEditLayout , is click close " + isXbuttonClick + " , is KeyboardListener " + isKeyboardChange);
        isCancelled = false;
        // With no selected sticker this test fails even for empty input, so the else branch runs
        // and saveEditedText adds a new sticker.
        if (TextUtils.isEmpty(textInput.getText().toString().trim())
                && addTextView.getCurrentSelSticker() != null
                && TextUtils.isEmpty(addTextView.getCurrentSelSticker().getNormalText())) {
            finish();
        } else {
            View sticker = addTextView.getCurrentSelSticker();
            View boardView = addTextView.getmBoardShowView();
            if (sticker != null) {
                sticker.setVisibility(View.VISIBLE);
                if (boardView != null) {
                    boardView.setVisibility(View.VISIBLE);
                }
            }
            Logger.debug("currentPos==" + currentPos);
            // Returns the title bar to the tab shown before editing; switchTab with 1 to 3 also
            // hides the keyboard.
            switchTab(currentPos);
            if (!isXbuttonClick) {
                saveEditedText();
            }
            editLayout.setVisibility(View.GONE);
            editFrame.setVisibility(View.GONE);
            bottomBar.setVisibility(View.VISIBLE);
            // When the call comes from the keyboard listener the keyboard is already gone, so
            // hiding it again is skipped.
            if (!isKeyboardChange) {
                hideKeyboard();
            }
        }
    }

    /**
     * Shows the keyboard and the edit layout, hiding the selected sticker and its board frame
     * while its text is edited in textInput with the cursor at the end.
     */
    private void openTextEditor() {
        showKeyboard();
        DraggableTextView sticker = addTextView.getCurrentSelSticker();
        View boardView = addTextView.getmBoardShowView();
        // Tab 0 shows the default title without changing currentPos, so hideEditLayout can return
        // to the previous tab.
        switchTab(0);
        if (sticker != null) {
            sticker.setVisibility(View.GONE);
            if (boardView != null) {
                boardView.setVisibility(View.GONE);
            }
            textInput.setText(sticker.getNormalText());
            textInput.setSelection(sticker.getNormalText().length());
            editLayout.setVisibility(View.VISIBLE);
            editFrame.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.INVISIBLE);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
        }
    }

    /**
     * Creates the font list and, only the first time, its adapter bound to the grid, then fills
     * the list and marks its first entry as the selected font.
     */
    private void initFontList() {
        fontList = new ArrayList();
        if (fontAdapter == null) {
            fontAdapter = new FontListAdapter(this, fontList);
            fontGrid.setAdapter(fontAdapter);
        }
        // A transparent selector removes the grid's default press highlight; selection is shown
        // through each item's isSelect flag instead.
        fontGrid.setSelector(new ColorDrawable(0));
        loadFonts("");
        ((TypefaceItem) fontList.get(0)).isSelect = true;
        Logger.debug("textTypFaceBeanList.size() = " + fontList.size());
        fontAdapter.notifyDataSetChanged();
    }

    /**
     * In normal mode starts on the default title with the color view showing and the other panels
     * hidden; in snap mode ends editing on the board and hides the bottom bar.
     */
    private void initPanelState() {
        if (!snapMode) {
            switchTab(0);
            currentTab = colorButton;
            stylePanel.setVisibility(View.GONE);
            adjustView.setVisibility(View.GONE);
            colorView.setVisibility(View.VISIBLE);
        } else {
            addTextView.finishEditing();
            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * Wires every button, the board callback, the font grid and both panel listeners; it runs
     * after initView so all views it touches have been found.
     */
    private void setListeners() {
        alignLeftRadio.setOnClickListener(v -> onAlignLeftClicked(v));
        alignCenterRadio.setOnClickListener(v -> onAlignCenterClicked(v));
        alignRightRadio.setOnClickListener(v -> onAlignRightClicked(v));
        doneButton.setOnClickListener(v -> onDoneClicked(v));
        cancelButton.setOnClickListener(v -> onCancelClicked(v));
        addTextView.setCallBack(new AddTextView.CallBack() {
            @Override
            public void onStickerAdded() {
            }

            @Override
            public void onStickerRemoved() {
            }

            @Override
            public void onStickerMoved() {
            }

            @Override
            public void onStickerEmpty() {
                AddTextActivity.this.onEmptyAction();
            }

            @Override
            public void onEditButtonShow() {
                AddTextActivity.this.addTextView.setShowEditButton(true);
                bottomBar.setVisibility(View.GONE);
                AddTextActivity.this.addTextView.setTouchEnabled(true);
            }

            // Turns a gesture scale into seek bar progress with (scale - 0.5) * 100 + 50, so a
            // scale of 1.0 gives 100 and 0.5 gives 50; setScaleFromSeekBar uses the inverse
            // formula.
            @Override
            public void onScale(float scale) {
                AddTextActivity.this.isScaling = true;
                DraggableTextView sticker = AddTextActivity.this.addTextView.getCurrentSelSticker();
                if (sticker != null) {
                    float seekValue = (scale - 0.5f) * 100.0F + 50.0F;
                    sticker.spareScale = seekValue;
                    AddTextSeekBarView seekBar = AddTextActivity.this.adjustView.scaleBar;
                    if (seekBar != null) {
                        seekBar.setProgress((int) seekValue);
                        AddTextActivity.this.isScaling = false;
                    }
                }
            }
        });
        editButton.setOnClickListener(v -> onEditClicked(v));
        confirmButton.setOnClickListener(v -> onConfirmClicked(v));
        colorButton.setOnClickListener(v -> onColorTabClicked(v));
        textTabButton.setOnClickListener(v -> onTextTabClicked(v));
        adjustButton.setOnClickListener(v -> onAdjustTabClicked(v));
        fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,   View view,   int position,   long id) {
                // A click at index fontList.size(), one past the last font, is ignored.
                if (position == AddTextActivity.this.fontList.size()) {
                    return;
                }
                // Fonts flagged online go through downloadFont; the others are applied at once by
                // name.
                if (((TypefaceItem) AddTextActivity.this.fontList.get(position)).isOnline) {
                    AddTextActivity.this.downloadFont(position, (TypefaceItem) AddTextActivity.this.fontList.get(position));
                } else {
                    AddTextActivity.this.selectFontByName(((TypefaceItem) AddTextActivity.this.fontList.get(position)).typeFaceName);
                }
            }
        });
        localFontButton.setOnClickListener(v -> onLocalFontClicked(v));
        fontStoreButton.setOnClickListener(v -> onFontStoreClicked(v));
        textManagerButton.setOnClickListener(v -> onTextManagerClicked(v));
        // Each color panel callback forwards to one setter, and what it changes follows the setter
        // called, not the callback name: for example onStrokeAlphaChanged sets outline width,
        // onLetterSpacingChanged the shadow offset and onShadowAngleChanged the shadow alpha.
        colorView.setOnColorItemClick(new AddTextColorView.ColorSelectionListener() {
            @Override
            public void onStrokeAlphaChanged(int width) {
                AddTextActivity.this.setOutlineWidth(width);
            }

            @Override
            public void onLetterSpacingChanged(int progress) {
                AddTextActivity.this.setShadowOffset(progress);
            }

            @Override
            public void onSolidColorSelected(String colorCode,   int index) {
                AddTextActivity.this.setTextColorIndex(index);
            }

            @Override
            public void onTextureAlphaChanged(int size) {
                AddTextActivity.this.setBackgroundCorner(size);
            }

            @Override
            public void onOpacityChanged(int alpha) {
                AddTextActivity.this.setTextAlphaValue(alpha);
            }

            @Override
            public void onSpreadChanged(int angle) {
                if (AddTextActivity.this.addTextView.getCurrentSelSticker() != null) {
                    AddTextActivity.this.addTextView.getCurrentSelSticker().setShadowAngle(angle);
                }
            }

            @Override
            public void onShadowColorSelected(String color,   int index) {
                AddTextActivity.this.setShadowColor(index, color);
            }

            @Override
            public void onBackgroundSelected(int index,   String colorCodeOrUri) {
                AddTextActivity.this.setBackgroundColorIndex(index);
            }

            @Override
            public void onGradientSelected(int blendMode,   String[] colors,   LinearGradient gradient,   int alphaOrIndex) {
                AddTextActivity.this.setGradientColors(blendMode, colors, gradient, alphaOrIndex);
            }

            @Override
            public void onGradientPresetSelected(String[] colors,   int textureIndex) {
                AddTextActivity.this.setColorArray(colors, textureIndex);
            }

            @Override
            public void onOutlineColorSelected(String colorCode,   int index) {
                AddTextActivity.this.setOutlineColor(index);
            }

            @Override
            public void onTextureSelected(Bitmap bitmap,   int index,   String resPath) {
                AddTextActivity.this.setBackgroundBitmap(bitmap, index, resPath);
            }

            @Override
            public void onBackgroundAlphaChanged(int alpha) {
                AddTextActivity.this.setBackgroundAlpha(alpha);
            }

            @Override
            public void onShadowAngleChanged(int progress) {
                AddTextActivity.this.setShadowAlpha(progress);
            }

            // A null preset resets the sticker's style fields to defaults, otherwise they are
            // copied from the preset; both write fields directly, so the sticker is invalidated
            // afterwards to redraw.
            @Override
            public void onFontSelected(int index,   TextStyleBean preset) {
                DraggableTextView sticker = AddTextActivity.this.addTextView.getCurrentSelSticker();
                if (sticker != null) {
                    if (preset == null) {
                        AddTextActivity.this.resetStickerDefaults(sticker);
                    } else {
                        AddTextActivity.this.restoreStickerStyle(sticker, preset);
                    }
                    sticker.invalidate();
                }
            }

            @Override
            public void onTextAlphaChanged(int percentage) {
                AddTextActivity.this.setShadowRadius(percentage);
            }
        });
        // Adjustment panel callbacks: case changes, alignment, spacing and scale go to their
        // setters; text style changes keep the sticker's font name and vary only style or
        // underline.
        adjustView.setonSeekBarChangeListener(new AddTextAdjustView.SeekBarListener() {
            @Override
            public void onLetterSpacingChanged(int spacing) {
                AddTextActivity.this.setLetterSpacing(spacing);
            }

            @Override
            public void onUpperCase() {
                AddTextActivity.this.setUpperCaseText();
            }

            @Override
            public void onTextStyleChanged(int textTypefaceIndex) {
                DraggableTextView sticker = AddTextActivity.this.addTextView.getCurrentSelSticker();
                if (sticker == null) return;
                // -1 toggles the underline, other values set the text style
                if (textTypefaceIndex == -1) {
                    AddTextActivity.this.applyTypeface(sticker.textTagAlt, sticker.textStyle, !sticker.hasUnderline);
                } else {
                    AddTextActivity.this.applyTypeface(sticker.textTagAlt, textTypefaceIndex, sticker.hasUnderline);
                }
            }

            @Override
            public void onOriginalCase() {
                AddTextActivity.this.setOriginalCase();
            }

            @Override
            public void onScaleChanged(float scale) {
                AddTextActivity.this.setScaleFromSeekBar(scale);
            }

            @Override
            public void onLowerCase() {
                AddTextActivity.this.setLowerCaseText();
            }

            @Override
            public void onCapitalize() {
                AddTextActivity.this.setCapitalizeWords();
            }

            @Override
            public void onAlignmentChanged(int gravity) {
                AddTextActivity.this.setAlignment(gravity);
            }

            @Override
            public void onLineSpacingChanged(int lineSpacing) {
                AddTextActivity.this.setLineSpacing(lineSpacing);
            }
        });
        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s,   int start,   int count,   int after) {
            }

            @Override
            public void onTextChanged(CharSequence s,   int start,   int before,   int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        clearButton.setOnClickListener(v -> clearEditText(v));
    }

    /**
     * Keeps the selected sticker visible above the bottom bar. Its rect is mapped through the
     * board's matrix; if its bottom, less the board's initial translation, lies below the visible
     * height, the board is animated up by the overflow.
     */
    private void moveStickerAboveKeyboard() {
        DraggableTextView sticker = addTextView.getCurrentSelSticker();
        if (sticker != null) {
            RectF rect = sticker.getRect();
            addTextView.getMatrix().mapRect(rect);
            int barHeight = bottomBar.getHeight();
            int screenH = ScreenUtil.getScreenHeight(this);
            float stickerBottom = rect.bottom;
            float init = addTextView.getInitTranY();

            float travel;
            if (stickerBottom - init > screenH - barHeight) {
                float originalH = sticker.getHeight();
                float scaledH = rect.height();
                // When scaling made the sticker taller than its layout height, the extra height is
                // taken off first. Example: screen 2000, bar 200, bottom minus initial offset
                // 2100, no scale growth: travel is 2100 - 1800 = 300 and the board moves up 300
                // px.
                travel = scaledH - originalH > 0.0F
                        ? stickerBottom - init - (scaledH - originalH)
                        : stickerBottom - init;
                travel -= (screenH - barHeight);
                keyboardOffset = travel;
                Logger.debug("tranY = " + keyboardOffset);
                ObjectAnimator move = ObjectAnimator.ofFloat(
                        addTextView, "translationY", 0.0F, -travel);
                move.setDuration(300L);
                move.start();
            } else if (initialHeight < screenH - barHeight) {
                travel = (screenH - barHeight - initialHeight) / 2;
                ObjectAnimator move = ObjectAnimator.ofFloat(
                        translateTarget, "translationY", 0.0F, travel);
                move.setDuration(300L);
                move.start();
            }
        }
    }

    /**
     * Handles keyboard height reports. Heights above half the screen are halved first, so 1400 on
     * a 2400 px screen becomes 700.
     */
    private void onKeyboardHeightChanged(int keyboardHeight) {
        if (keyboardHeight > AppConfig.getScreenHeight() / 2) {
            keyboardHeight /= 2;
        }
        Logger.debug("getKeyboardHight = " + keyboardHeight);
        AppConfig.getStorageHelper().writeLog("getKeyboardHight : " + keyboardHeight);
        // A height of zero while the edit layout shows means the keyboard closed; outside the busy
        // window this closes the edit layout as the keyboard listener, saving unless isCancelled
        // is set.
        if (!keyboardBusy && keyboardHeight == 0 && editLayout.getVisibility() == View.VISIBLE) {
            hideEditLayout(isCancelled, true);
        } else {
            editLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AddTextActivity.this.keyboardBusy = false;
                }
            }, 800L);

            // Reports under 100 px are replaced with 274 dp so the panel below the edit layout
            // always gets a usable height.
            if (keyboardHeight < 100) {
                keyboardHeight = com.blankj.utilcode.util.SizeUtils.dp2px(274.0F);
            }

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editLayout.getLayoutParams();
            // The edit layout fills the screen above the keyboard: a 2000 px screen with an 800 px
            // keyboard gives 1200 px, less the status bar height on small screens.
            layoutParams.height = ScreenUtil.getScreenHeight(this) - keyboardHeight;
            if (AppConfig.isSmallScreen()) {
                layoutParams.height -= statusBarHeight;
            }
            editLayout.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams keyboardParams = (LinearLayout.LayoutParams) keyboardPanel.getLayoutParams();
            keyboardParams.height = keyboardHeight;
            keyboardPanel.setLayoutParams(keyboardParams);
        }
    }

    /**
     * The radio handlers pass 3, 2 and 1 both to setAlignment, where 3 falls into its left branch,
     * and to the adjust panel so both controls agree.
     */
    private void onAlignLeftClicked(View v) {
        setAlignment(3);
        adjustView.selectGravityIndex(3);
    }

    private void onAlignCenterClicked(View v) {
        setAlignment(2);
        adjustView.selectGravityIndex(2);
    }

    /**
     * Above API 28 opens the system document picker for "font/ttf" files, otherwise
     * AddFontActivity; both use the AddFontActivity.addfont request code that onActivityResult
     * checks.
     */
    private void onLocalFontClicked(View v) {
        Intent pick;
        if (useSystemPicker) {
            pick = new Intent("android.intent.action.OPEN_DOCUMENT");
            pick.addCategory("android.intent.category.OPENABLE");
            pick.setType("font/ttf");
        } else {
            pick = new Intent(this, AddFontActivity.class);
        }
        startActivityForResult(pick, AddFontActivity.addfont);
    }

    /**
     * A failure to start the font store is only logged; the analytics event is sent either way.
     */
    private void onFontStoreClicked(View v) {
        try {
            startActivity(new Intent(this, FontItemActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Analytics.logEvent(Analytics.getUserId(AppConfig.storagePath), Analytics.EventType.Font.toString(), "Store");
    }

    private void onTextManagerClicked(View v) {
        TextManagerActivity.open(this);
    }

    private void clearEditText(View v) {
        previewEditText.setText("");
    }

    private void onAlignRightClicked(View v) {
        setAlignment(1);
        adjustView.selectGravityIndex(1);
    }

    /**
     * Done saves the typed text through hideEditLayout; cancel passes true so the text is not
     * saved.
     */
    private void onDoneClicked(View v) {
        isCancelled = false;
        hideEditLayout(false, false);
    }

    private void onCancelClicked(View v) {
        isCancelled = true;
        hideEditLayout(true, false);
    }

    private void onEditClicked(View v) {
        openTextEditor();
    }

    /**
     * In one app mode the activity stays open: it restores the board translation, ends editing and
     * re-enables touch. Otherwise it posts the selected sticker in a "refresh_text_bit" map and
     * finishes.
     */
    private void onConfirmClicked(View v) {
        if (AppConfig.appNameCurrent.equals(AppConfig.squareQuickName)) {
            if (keyboardOffset != 0.0F) {
                AddTextView view = addTextView;
                view.setTranslationY(view.getTranslationY() + keyboardOffset);
                keyboardOffset = 0.0F;
            }
            addTextView.finishEditing();
            bottomBar.setVisibility(View.GONE);
            addTextView.setShowEditButton(true);
            addTextView.setTouchEnabled(true);
            addTextView.refreshBoard();
        } else {
            Map result = new HashMap();
            result.put("type", "refresh_text_bit");
            result.put("text_sticker_view", addTextView.getCurrentSelSticker());
            EventBus.getDefault().post(result);
            finish();
        }

        // Runs in both modes, including after finish, since finish does not stop this method; an
        // empty font name is logged as "Default".
        if (addTextView != null && addTextView.getCurrentSelSticker() != null) {
            String fontName = addTextView.getCurrentSelSticker().textTagAlt;
            if (TextUtils.isEmpty(fontName)) fontName = "Default";
            Logger.debug("字体 " + fontName);
            Analytics.logEvent(
                    Analytics.getUserId(AppConfig.storagePath),
                    Analytics.EventType.Font.toString(),
                    fontName
            );
        }
    }

    /**
     * Shows the style panel under tab 2 and hides the color and adjust views.
     */
    private void onColorTabClicked(View v) {
        currentTab = colorButton;
        switchTab(2);
        if (colorView.getVisibility() == View.VISIBLE) {
            colorView.setVisibility(View.GONE);
        }
        if (adjustView.getVisibility() == View.VISIBLE) {
            adjustView.setVisibility(View.GONE);
        }
        if (stylePanel.getVisibility() == View.GONE) {
            stylePanel.setVisibility(View.VISIBLE);
        }
    }

    private void onTextTabClicked(View v) {
        showTextTabPanel();
    }

    /**
     * Shows the adjust panel under tab 3 and hides the style panel and color view.
     */
    private void onAdjustTabClicked(View v) {
        switchTab(3);
        currentTab = adjustButton;
        if (stylePanel.getVisibility() == View.VISIBLE) {
            stylePanel.setVisibility(View.GONE);
        }
        if (colorView.getVisibility() == View.VISIBLE) {
            colorView.setVisibility(View.GONE);
        }
        if (adjustView.getVisibility() == View.GONE) {
            adjustView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the font list: reloaded FontManager typefaces first, each named by its file name
     * without extension, then the beans from BaseActivity.OutfontBeans. Beans whose parent is
     * "local" use the name-and-banner constructor, the others keep the whole bean.
     */
    private void loadFonts(String filterName) {
        FontManager.reload();
        List resources = FontManager.getInstance().getTfList();
        FontManager fm = FontManager.getInstance();
        List out = new ArrayList();
        Logger.debug("tfList.size() = " + resources.size());

        for (int i = 0; i < resources.size(); ++i) {
            out.add(new TypefaceItem((Typeface) resources.get(i),
                    getFileNameWithoutExt(fm.getFont(i).getPath()), false));
        }

        List<NewBannerBean> outfontBeans = BaseActivity.OutfontBeans;
        if (outfontBeans != null) {
            Iterator<NewBannerBean> it = outfontBeans.iterator();
            while (it.hasNext()) {
                for (NewBannerBean banner : it.next().getBeans()) {
                    banner.initBanner("banner_out");
                    banner.initLayoutBanner();
                    if ("local".equals(banner.getParent())) {
                        out.add(new TypefaceItem(AppConfig.loadTypefaceCached(banner.getOnly()), banner.getOnly(), banner.getBanner(), false));
                    } else {
                        out.add(new TypefaceItem(AppConfig.loadTypefaceCached(banner.getOnly()), false, true, banner));
                    }
                }
            }
        }

        // The shared list is refilled in place rather than replaced, so the adapter and other
        // holders keep seeing it.
        this.fontList.clear();
        this.fontList.addAll(out);
        // A non-empty filter has its extension removed and every font whose name contains it is
        // marked and applied in turn, so "Lobster.ttf" matches "Lobster" and "LobsterBold", and
        // the last match applied is what the sticker ends with.
        if (!TextUtils.isEmpty(filterName)) {
            int dot = filterName.lastIndexOf(".");
            if (dot != -1) {
                filterName = filterName.substring(0, dot);
            }

            for (TypefaceItem entry : (List<TypefaceItem>) this.fontList) {
                if (!TextUtils.isEmpty(entry.getTypeFaceName()) && entry.getTypeFaceName().contains(filterName)) {
                    entry.isSelect = true;
                    this.selectFontByName(entry.typeFaceName);
                }
            }
        }

        fontAdapter.notifyDataSetChanged();
    }

    /**
     * Posts a "refreshFontActivityAdapter" map so other EventBus subscribers can refresh their own
     * font lists.
     */
    private void postFontAdapterRefresh() {
        HashMap map = new HashMap();
        map.put("type", "refreshFontActivityAdapter");
        EventBus.getDefault().post(map);
    }

    /**
     * Queues setSizeChange(1) on the sticker's message queue so it runs after the current text or
     * spacing change is applied; the sticker is fetched again when the runnable runs.
     */
    private void refreshStickerLayout() {
        if (addTextView.getCurrentSelSticker() == null)
            return;
        addTextView.getCurrentSelSticker().post(new Runnable() {
            @Override
            public void run() {
                addTextView.getCurrentSelSticker().setSizeChange(1);
            }
        });
    }

    /**
     * A radius of -1 leaves the corner rounding unchanged.
     */
    private void setBackgroundCorner(int radius) {
        DraggableTextView sticker = addTextView.getCurrentSelSticker();
        if (sticker == null)
            return;
        if (radius != -1) {
            sticker.setBackGroundRound(radius);
        }
    }

    private void setBackgroundAlpha(int alpha) {
        Logger.debug("alpha = " + alpha);
        if (addTextView.getCurrentSelSticker() == null)
            return;

        // percent to 0..255
        addTextView.getCurrentSelSticker().setBgAlpha((int) (alpha * 2.55));
    }

    /**
     * Switches the sticker to a color background and applies the chosen entry's label color; -1
     * keeps color mode without setting a color. auxColorE gets the index and auxColorF is set to
     * -1, so refreshPanelWithSticker highlights only the color entry.
     */
    private void setBackgroundColorIndex(int colorIndex) {
        Logger.debug("Bg position = " + colorIndex);
        DraggableTextView sticker = addTextView.getCurrentSelSticker();
        if (sticker == null)
            return;
        sticker.setBgColor(true);
        if (colorIndex != -1) {
            sticker.setBgColor(((StyleOption) colorView.backgroundItems.get(colorIndex)).label);
        }
        sticker.auxColorE = colorIndex;
        sticker.auxColorF = -1;
    }

    /**
     * Records case index 3 and capitalises each word of textTag into the shown text, leaving
     * textTag as typed.
     */
    private void setCapitalizeWords() {
        DraggableTextView sticker = addTextView.getCurrentSelSticker();
        if (sticker == null)
            return;

        sticker.setCaseIndex(3);
        if (TextUtils.isEmpty(sticker.textTag)) {
            sticker.setNormalText("");
        } else {
            // Splitting on single spaces keeps empty pieces between repeated spaces, and these
            // append nothing: "hELLO  world" becomes "Hello World " with one space between words
            // and a trailing one.
            String[] words = sticker.textTag.split(" ");
            // A textTag of only spaces splits into no pieces, so the shown text is left unchanged
            // while the case index is already 3.
            if (words.length == 0)
                return;

            StringBuilder result = new StringBuilder();

            for (int i = 0; i < words.length; ++i) {
                if (!TextUtils.isEmpty(words[i])) {
                    words[i] = words[i].toLowerCase();
                    words[i] = Character.toUpperCase(words[i].charAt(0)) + words[i].substring(1);
                    result.append(words[i] + " ");
                } else {
                    result.append(words[i]);
                }
            }

            sticker.setNormalText(result.toString());
        }
    }

    private void setAlignment(int alignType) {
        // 2 centre, 1 right and any other value left, each vertically centred.
        if (alignType == 2) {
            alignCenterRadio.setChecked(true);
            textInput.setGravity(Gravity.CENTER);
        } else if (alignType == 1) {
            alignRightRadio.setChecked(true);
            textInput.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else {
            alignLeftRadio.setChecked(true);
            textInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }

        DraggableTextView sticker = addTextView.getCurrentSelSticker();
        if (sticker == null)
            return;
        // spareIndex keeps the alignment value; onEventMainThread reads it back when a sticker
        // comes in for editing.
        sticker.setMyAlignment(alignType);
        sticker.spareIndex = alignType;
    }

    /**
     * Copies the selected sticker's stored style back into the panels. Each option list is cleared
     * and then its recorded index marked; for the opacity, background and shadow color lists an
     * index of -1 falls back to entry 0, while the solid, gradient and texture lists then show
     * nothing selected.
     */
    private void refreshPanelWithSticker() {
        DraggableTextView sticker = addTextView.getCurrentSelSticker();
        if (sticker == null)
            return;

        colorView.showDefaultMode();
        Iterator it;
        TypefaceItem typefaceItem;

        if (fontList == null) {
            loadFonts("");
        }

        if (fontList != null) {
            it = fontList.iterator();

            while (it.hasNext()) {
                typefaceItem = (TypefaceItem) it.next();
                // Only banner-backed fonts are updated here, selected when their getOnly contains
                // the sticker's font name; other items keep whatever flag they had.
                if (typefaceItem.newBannerBean != null && !TextUtils.isEmpty(sticker.textTagAlt) && !TextUtils.isEmpty(typefaceItem.newBannerBean.getOnly())) {
                    if (typefaceItem.newBannerBean.getOnly().contains(sticker.textTagAlt)) {
                        typefaceItem.isSelect = true;
                    } else {
                        typefaceItem.isSelect = false;
                    }
                }
            }

            fontAdapter.notifyDataSetChanged();
        }

        it = colorView.solidColorItems.iterator();

        StyleOption option;
        while (it.hasNext()) {
            option = (StyleOption) it.next();
            option.selected = false;
        }

        if (sticker.auxColorB != -1) {
            ((StyleOption) colorView.solidColorItems.get(sticker.auxColorB)).selected = true;
        }

        colorView.solidAdapter.notifyDataSetChanged();
        it = colorView.gradientItems.iterator();

        while (it.hasNext()) {
            option = (StyleOption) it.next();
            option.selected = false;
        }

        if (sticker.auxColorC != -1) {
            ((StyleOption) colorView.gradientItems.get(sticker.auxColorC)).selected = true;
        }

        colorView.gradientAdapter.notifyDataSetChanged();
        colorView.textAlpha = sticker.textAlpha;
        Logger.debug("mAddtextColorview.textAlpha  = " + colorView.textAlpha);
        // seekBarMain is set to the text alpha here and set again later to the shadow alpha, so it
        // ends on the shadow alpha value.
        colorView.seekBarMain.setProgress(colorView.textAlpha);
        it = colorView.opacityItems.iterator();

        while (it.hasNext()) {
            option = (StyleOption) it.next();
            option.selected = false;
        }

        if (sticker.auxColorD != -1) {
            ((StyleOption) colorView.opacityItems.get(sticker.auxColorD)).selected = true;
        } else {
            ((StyleOption) colorView.opacityItems.get(0)).selected = true;
        }

        colorView.opacityAdapter.notifyDataSetChanged();
        Logger.debug("selSticker.strokeWidth = " + sticker.strokeWidth);
        colorView.strokeAlpha = (int) sticker.strokeWidth;
        it = colorView.backgroundItems.iterator();

        while (it.hasNext()) {
            option = (StyleOption) it.next();
            option.selected = false;
        }

        if (sticker.auxColorE != -1) {
            ((StyleOption) colorView.backgroundItems.get(sticker.auxColorE)).selected = true;
        } else {
            ((StyleOption) colorView.backgroundItems.get(0)).selected = true;
        }

        colorView.backgroundAdapter.notifyDataSetChanged();
        it = colorView.textureItems.iterator();

        while (it.hasNext()) {
            option = (StyleOption) it.next();
            option.selected = false;
        }

        if (sticker.auxColorF != -1) {
            ((StyleOption) colorView.textureItems.get(sticker.auxColorF)).selected = true;
        }

        colorView.textureAdapter.notifyDataSetChanged();
        Logger.debug("selSticker.bgAlpha  = " + sticker.bgAlpha);
        colorView.bgAlpha = sticker.bgAlpha;
        adjustView.letterSpacingBar.setProgress((int) sticker.letterSpacing);
        adjustView.lineSpacingBar.setProgress((int) sticker.lineSpacingMult);
        // A stored scale progress of zero means no scale was recorded, so the bar keeps its
        // position.
        if (sticker.spareScale != 0.0F) {
            adjustView.scaleBar.setProgress((int) sticker.spareScale);
        }

        colorView.seekBarSpacing.setProgress((int) sticker.shadowDistance);
        colorView.seekBarAngle.setProgress((int) sticker.rotationAngle);
        colorView.seekBarMain.setProgress(sticker.shadowAlpha);
        colorView.seekBarSpread.setProgress((int) sticker.shadowRadius);
        it = colorView.shadowColorItems.iterator();

        while (it.hasNext()) {
            option = (StyleOption) it.next();
            option.selected = false;
        }

        if (sticker.spareState != -1) {
            ((StyleOption) colorView.shadowColorItems.get(sticker.spareState)).selected = true;
        } else {
            ((StyleOption) colorView.shadowColorItems.get(0)).selected = true;
        }

        colorView.shadowColorAdapter.notifyDataSetChanged();
        // Case indexes 1 to 4 (original, upper, capitalise, lower) are passed unchanged to the
        // adjust panel; any other value leaves it as it was.
        if (sticker.caseIndex == 1) {
            adjustView.selectAlignment(1);
        } else if (sticker.caseIndex == 2) {
            adjustView.selectAlignment(2);
        } else if (sticker.caseIndex == 3) {
            adjustView.selectAlignment(3);
        } else if (sticker.caseIndex == 4) {
            adjustView.selectAlignment(4);
        }

        adjustView.setGravity(sticker.gravity);
        adjustView.isUnderline = sticker.hasUnderline;
        // textStyle follows the Typeface style constants: 1 is bold, 2 italic and 3 both.
        adjustView.isBold = sticker.textStyle == 1 || sticker.textStyle == 3;
        adjustView.isItalic = sticker.textStyle == 2 || sticker.textStyle == 3;
        adjustView.refreshState();
    }

    /**
     * Records case index 4 so later text edits are lowered again; textTag keeps the typed text.
     */
    private void setLowerCaseText() {
        DraggableTextView sticker = addTextView.getCurrentSelSticker();
        if (sticker == null)
            return;
        sticker.setCaseIndex(4);
        String caseText = TextUtils.isEmpty(sticker.textTag) ? "" : sticker.textTag.toLowerCase();
        sticker.setNormalText(caseText);
    }

    /**
     * Finds all views, sets their icons and fonts, applies the board size, prepares the panels and
     * keyboard listener, then schedules the first sticker.
     */
    private void initView() {
        addTextView = findViewById(ViewIds.addTextView);
        // finish does not return from this method, so the rest of initialization still runs when
        // neither background image is set.
        if (AddTextView.bgBitmap == null && AddTextView.snapshot == null) {
            finish();
        }

        editButton = findViewById(ViewIds.editButton);
        defaultTitle = findViewById(ViewIds.editTitle);
        colorButton = findViewById(ViewIds.colorButton);
        colorTitle = findViewById(ViewIds.colorTitle);
        textTabButton = findViewById(ViewIds.textButton);
        textTabTitle = findViewById(ViewIds.textTitle);
        adjustButton = findViewById(ViewIds.adjustButton);
        adjustTitle = findViewById(ViewIds.adjustTitle);
        confirmButton = findViewById(ViewIds.confirmButton);
        editButton.setImageResource(DrawableResIds.editIcon);
        textTabButton.setImageResource(DrawableResIds.textIcon);
        colorButton.setImageResource(DrawableResIds.colorIcon);
        adjustButton.setImageResource(DrawableResIds.adjustIcon);
        confirmButton.setImageResource(DrawableIds.confirmIcon);
        bottomBar = findViewById(ViewIds.bottomBar);
        fontGrid = findViewById(ViewIds.fontGrid);
        // Compact screens get five font columns, others three.
        fontGrid.setNumColumns(AppConfig.isCompactScreen() ? 5 : 3);
        stylePanel = findViewById(ViewIds.stylePanel);
        fontStoreButton = findViewById(ViewIds.fontStoreButton);
        localFontButton = findViewById(ViewIds.localFontButton);
        textManagerButton = findViewById(ViewIds.textManagerButton);
        colorView = findViewById(ViewIds.colorView);
        adjustView = findViewById(ViewIds.adjustView);
        translateTarget = findViewById(ViewIds.translateLayout);
        clearButton = findViewById(ViewIds.clearButton);
        keyboardPanel = findViewById(ViewIds.keyboardPanel);
        previewEditText = findViewById(ViewIds.previewText);
        previewEditText.setTypeface(AppConfig.bodyTypeface);
        editLayout = findViewById(ViewIds.editLayout);
        editFrame = findViewById(ViewIds.editFrame);
        textInput = findViewById(ViewIds.textInput);
        alignRightRadio = findViewById(ViewIds.alignRight);
        alignCenterRadio = findViewById(ViewIds.alignCenter);
        alignLeftRadio = findViewById(ViewIds.alignLeft);
        cancelButton = findViewById(ViewIds.cancelButton);
        doneButton = findViewById(ViewIds.doneButton);
        textInput.setTypeface(AppConfig.loadTypefaceFromAsset("text_fonts/Roboto-Medium.ttf"));
        textInput.setTextSize(com.blankj.utilcode.util.SizeUtils.dp2px(10.0F));

        // The board keeps its layout size unless both width and height extras were non-zero.
        if (initialWidth != 0 && initialHeight != 0) {
            addTextView.setBoardSize(initialWidth, initialHeight);
        }

        initPanelState();
        setupKeyboardListener();
        if (showEditLayout) {
            showTextTabPanel();
            bottomBar.setVisibility(View.VISIBLE);
        }

        // Runs 300 ms after initView returns, so it happens after onCreate has also run
        // initFontList and setListeners.
        editButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A new session adds an empty sticker, centres the input text and moves the board
                // so the sticker sits above the keyboard.
                if (!hasPresetText) {
                    addTextView.addTextSticker("", -1);
                    textInput.setGravity(Gravity.CENTER);
                    moveStickerAboveKeyboard();
                }

                // Unless the caller asked for the panel view, the editor opens at once with the
                // keyboard.
                if (!showEditLayout) {
                    openTextEditor();
                }
            }
        }, 300L);
    }

    /**
     * Case index 1 shows textTag exactly as typed.
     */
    private void setOriginalCase() {
        DraggableTextView sticker = addTextView.getCurrentSelSticker();
        if (sticker == null)
            return;
        sticker.setCaseIndex(1);
        sticker.setNormalText(sticker.textTag);
    }

    /**
     * The outline color comes from the opacity list, the same list refreshPanelWithSticker
     * highlights from auxColorD; -1 records the index but keeps the current stroke color.
     */
    private void setOutlineColor(int colorIndex) {
        if (addTextView.getCurrentSelSticker() == null)
            return;
        if (colorIndex != -1) {
            String color = ((StyleOption) colorView.opacityItems.get(colorIndex)).label;
            AppConfig.getStorageHelper().writeLog("[TEXT OUTLINE] set color  ：" + color);
            addTextView.getCurrentSelSticker().setStrokeColor(color);
        }
        addTextView.getCurrentSelSticker().auxColorD = colorIndex;
    }

    /**
     * Converts the percent to width with * 2.55; below 20 the stroke is turned off, so 7 gives 17
     * and no stroke, and 8 gives 20 and a stroke.
     */
    private void setOutlineWidth(int width) {
        int convertedWidth = (int) (width * 2.55);
        if (addTextView.getCurrentSelSticker() == null)
            return;
        addTextView.getCurrentSelSticker().setStrokeWidth(convertedWidth);
        if (convertedWidth < 20) {
            addTextView.getCurrentSelSticker().setHasStroke(false);
        } else {
            addTextView.getCurrentSelSticker().setHasStroke(true);
        }
    }

    /**
     * Switches the sticker to a bitmap background. A null bitmap is decoded from the asset at
     * resPath; if that also fails the method returns with the background already switched.
     */
    private void setBackgroundBitmap(Bitmap bitmap,   int colorIndex,   String resPath) {
        DraggableTextView sticker = addTextView.getCurrentSelSticker();
        if (sticker == null)
            return;

        sticker.setBgColor(false);
        if (bitmap == null) {
            try {
                bitmap = BitmapFactory.decodeStream(this.getAssets().open(resPath));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (bitmap == null)
            return;

        sticker.setBgBitmap(bitmap);
        // Stores the asset path and texture index and sets auxColorE to -1, so the panel
        // highlights only the texture.
        sticker.bgPath = resPath;
        sticker.auxColorF = colorIndex;
        sticker.auxColorE = -1;
    }

    /**
     * Percent to 0..255, so 100 gives 255 and 40 gives 102.
     */
    private void setShadowAlpha(int opacity) {
        DraggableTextView sticker = addTextView.getCurrentSelSticker();
        if (sticker != null) {
            sticker.setShadowColorAlpha((int) (opacity * 2.55F));
        }
    }

    /**
     * Index 0 means no shadow and only refreshes the sticker; any other index enables the shadow
     * and takes only the red, green and blue parts of the parsed code, since shadow alpha is set
     * separately. An unparseable code makes Color.parseColor throw.
     */
    private void setShadowColor(int colorIndex,   String colorCode) {
        DraggableTextView sticker = addTextView.getCurrentSelSticker();
        if (sticker == null)
            return;

        sticker.spareState = colorIndex;
        if (colorIndex != 0) {
            sticker.hasShadow = true;
            int parsedColor = Color.parseColor(colorCode);
            sticker.setShadowRgb(Color.red(parsedColor), Color.green(parsedColor), Color.blue(parsedColor));
        } else {
            sticker.hasShadow = false;
            sticker.refresh();
        }
    }

    /**
     * Imports a picked font file: copies it under its display name (or "Font.ttf"), makes its sort
     * entry visible or inserts a new one at index 1, saves the sort list, then reloads fonts with
     * that name so it becomes selected. "Bebas.ttf" gives the name "Bebas".
     */
    private void importFontFromUri(Uri uri) {
        String displayName = queryDisplayName(this, uri, "Font.ttf");
        copyUriToPath(this, uri, displayName);
        String fontName = displayName.substring(0, displayName.lastIndexOf("."));

        boolean exists = false;
        for (FontSortItem item : FontManager.getInstance().getSortList()) {
            if (item.getFontName().equals(fontName)) {
                item.setHidden(false);
                exists = true;
            }
        }

        if (!exists) {
            FontSortItem newItem = new FontSortItem(fontName, false);
            FontManager.getInstance().getSortList().add(1,   newItem);
        }

        FontManager.getInstance().saveSortList();
        loadFonts(fontName);
    }

    private void setShadowOffset(int offset) {
        if (addTextView.getCurrentSelSticker() == null)
            return;
        addTextView.getCurrentSelSticker().setShadowDistance(offset);
    }

    private void setupKeyboardListener() {
        keyboardPopup = new TextStickerPopup(this)
                .build()
                .setListener(new TextStickerPopup.HeightListener() {
                    @Override
                    public void onHeightChanged(int keyboardHeight) {
                        AddTextActivity.this.onKeyboardHeightChanged(keyboardHeight);
                    }
                });
    }

    private void setShadowRadius(int radius) {
        if (addTextView.getCurrentSelSticker() == null)
            return;
        addTextView.getCurrentSelSticker().setmShadowRadius(radius);
    }

    /**
     * Tab 0 shows only the default title and changes neither currentPos nor the keyboard. Tabs 1
     * to 3 show their own title, record currentPos and hide the keyboard; any other value does
     * nothing.
     */
    private void switchTab(int tabIndex) {
        switch (tabIndex) {
            case 0:
                defaultTitle.setVisibility(View.VISIBLE);
                colorTitle.setVisibility(View.GONE);
                textTabTitle.setVisibility(View.GONE);
                adjustTitle.setVisibility(View.GONE);
                break;

            case 1:
                currentPos = 1;
                defaultTitle.setVisibility(View.GONE);
                colorTitle.setVisibility(View.GONE);
                textTabTitle.setVisibility(View.VISIBLE);
                adjustTitle.setVisibility(View.GONE);
                hideKeyboard();
                break;

            case 2:
                currentPos = 2;
                defaultTitle.setVisibility(View.GONE);
                colorTitle.setVisibility(View.VISIBLE);
                textTabTitle.setVisibility(View.GONE);
                adjustTitle.setVisibility(View.GONE);
                hideKeyboard();
                break;

            case 3:
                currentPos = 3;
                defaultTitle.setVisibility(View.GONE);
                colorTitle.setVisibility(View.GONE);
                textTabTitle.setVisibility(View.GONE);
                adjustTitle.setVisibility(View.VISIBLE);
                hideKeyboard();
                break;
        }

    }

    /**
     * Letter spacing in ems is progress / 400, so 40 gives 0.1 em; the raw progress is kept for
     * the panel, and the width is pinned to the current width before the deferred re-layout.
     */
    private void setLetterSpacing(int progress) {
        DraggableTextView sticker = addTextView.getCurrentSelSticker();
        if (sticker != null) {
            sticker.setLetterSpacing(progress / 400.0F);
            sticker.setMyLetterSpacing(progress);
            sticker.setWidth(sticker.getWidth());
            refreshStickerLayout();
        }
    }

    /**
     * Stores the typed text as textTag and reapplies the sticker's recorded case so the shown text
     * follows it; other case indexes leave the shown text as it was. With no selected sticker a
     * new one is added with the text.
     */
    private void saveEditedText() {
        DraggableTextView sticker = addTextView.getCurrentSelSticker();
        if (sticker != null) {
            sticker.textTag = textInput.getText().toString();
            if (sticker.caseIndex == 1) {
                setOriginalCase();
            } else if (sticker.caseIndex == 2) {
                setUpperCaseText();
            } else if (sticker.caseIndex == 3) {
                setCapitalizeWords();
            } else if (sticker.caseIndex == 4)
                setLowerCaseText();

        } else {
            addTextView.addTextSticker(textInput.getText().toString(), 1);
        }
    }

    private void setLineSpacing(int progress) {
        DraggableTextView sticker = addTextView.getCurrentSelSticker();
        if (sticker == null)
            return;
        // Line spacing multiplier is 1 + progress / 100, so 50 gives 1.5 and 0 gives 1.0, with no
        // extra spacing added.
        sticker.setLineSpacing(0.0F, progress / 100.0F + 1.0F);
        sticker.setSpcaingMult(progress);
        refreshStickerLayout();
    }

    /**
     * Converts the percent to 0..255. For span text each color in colorRes gets the alpha as a
     * prefix: 50 percent gives 127, hex "7f", so "#ff0000" becomes "#7fff0000"; padHex turns "5"
     * into "05".
     */
    private void setTextAlphaValue(int opacity) {
        DraggableTextView sticker = addTextView.getCurrentSelSticker();
        int alphaValue = (int) (opacity * 2.55F);
        if (sticker == null)
            return;

        if (sticker.isSpan) {
            // prefix every span color with the alpha as two hex digits
            String[] adjustedColors = new String[sticker.colorRes.length];
            for (int i = 0; i < sticker.colorRes.length; ++i) {
                String color = sticker.colorRes[i];
                String hexAlpha = Integer.toHexString(alphaValue);
                String prefix = padHex(hexAlpha);
                adjustedColors[i] = color.replace("#", "#" + prefix);
            }
            // Passing false leaves colorRes with the unprefixed colors, so the next alpha change
            // starts from them again.
            applyTextColors(adjustedColors, false);
        }

        sticker.setTextAlpha(alphaValue);
        // The shadow alpha is lowered to the text alpha when it was higher.
        if (sticker.textAlpha < sticker.shadowAlpha) {
            sticker.setShadowColorAlpha(alphaValue);
        }
    }

    /**
     * Shows the color view under tab 1 and hides the style panel and adjust panel.
     */
    private void showTextTabPanel() {
        currentTab = textTabButton;
        switchTab(1);
        if (stylePanel.getVisibility() == View.VISIBLE) {
            stylePanel.setVisibility(View.GONE);
        }
        if (adjustView.getVisibility() == View.VISIBLE) {
            adjustView.setVisibility(View.GONE);
        }
        if (colorView.getVisibility() == View.GONE) {
            colorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * setText with getText().toString() drops any spans, and span and gradient modes are switched
     * off. A solid color is applied unless the index is -1; auxColorB gets the index and auxColorC
     * becomes -1.
     */
    private void setTextColorIndex(int colorIndex) {
        DraggableTextView sticker = addTextView.getCurrentSelSticker();
        if (sticker == null)
            return;
        sticker.setText(sticker.getText().toString());
        sticker.setIsSpan(false);
        sticker.setGradient(false);
        if (colorIndex != -1) {
            sticker.setMyTextColor(((StyleOption) colorView.solidColorItems.get(colorIndex)).label);
        }
        sticker.auxColorB = colorIndex;
        sticker.auxColorC = -1;
    }

    /**
     * Downloads an online font and applies it to the selected sticker once done. Without network,
     * or while the same item is already downloading, only a failure toast is shown.
     */
    private void downloadFont(final int position,
                              final TypefaceItem item) {
        if (FileUtil.networkAvailable && !item.isDowning) {
            // The downloading flag is set and shown before the request starts, which also blocks a
            // second request for the same item.
            item.isDowning = true;
            fontAdapter.notifyDataSetChanged();
            final TypefaceItem typefaceItem = item;

            ResourceDownloader.create(this).setListener(new DownloadListener() {
                @Override
                public void onDownloadError() {
                    Toast.makeText(AppConfig.appContext, StringRes.downloadFailed, Toast.LENGTH_SHORT).show();
                    typefaceItem.isDowning = false;
                    AddTextActivity.this.fontAdapter.notifyDataSetChanged();
                    postFontAdapterRefresh();
                }

                @Override
                public void onDownloadExists() {
                    typefaceItem.isDowning = false;
                    AddTextActivity.this.fontAdapter.notifyDataSetChanged();
                    postFontAdapterRefresh();
                }

                @Override
                public void onDownloaded(DownloadTask task) {
                    // On success only this item stays selected; its typeface is loaded from the
                    // downloaded path and its file name without extension becomes the sticker's
                    // font name.
                    try {
                        Iterator typefaceItems = fontList.iterator();
                        while (typefaceItems.hasNext()) {
                            TypefaceItem entry = (TypefaceItem) typefaceItems.next();
                            entry.isSelect = false;
                        }
                        typefaceItem.isSelect = true;
                        typefaceItem.isDowning = false;

                        Typeface typeface = AppConfig.loadTypefaceFromPath(task.getPath());
                        DraggableTextView sticker = addTextView.getCurrentSelSticker();
                        if (typeface != null) {
                            sticker.setTextTypeFace(typeface);
                        }
                        sticker.textTagAlt = getFileNameWithoutExt(task.getPath());
                        refreshStickerLayout();
                        fontAdapter.notifyDataSetChanged();
                        postFontAdapterRefresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).downloadOutFont(item.newBannerBean, this);
        } else {
            Toast.makeText(AppConfig.appContext, StringRes.downloadFailed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Switches the sticker to gradient text with the given mode and colors and turns span mode
     * off; auxColorC gets the gradient index and auxColorB becomes -1 so only the gradient entry
     * is highlighted.
     */
    private void setGradientColors(int gradientMode,
                                   String[] gradientColors,
                                   LinearGradient radialGradientPoints,
                                   int gradientDistance) {
        DraggableTextView sticker = addTextView.getCurrentSelSticker();
        if (sticker == null)
            return;

        sticker.gradientType = gradientMode;
        sticker.gradientColors = gradientColors;
        sticker.setIsSpan(false);
        sticker.setGradient(true);
        sticker.auxColorC = gradientDistance;
        sticker.auxColorB = -1;
        sticker.refresh();
    }

    public static String padHex(String hexString) {
        return hexString.length() == 1 ? "0" + hexString : hexString;
    }

    /**
     * Writes the stream to a file of that name in the "/.font/" directory and returns it; a null
     * stream gives null.
     */
    private static File saveStreamToFile(InputStream input,
                                         String fileName) throws IOException {

        if (input != null) {
            byte[] buffer = new byte[8192];
            File fontDir =
                    new File(FileUtil.getDir("/.font/").getAbsolutePath() + File.separator);
            if (!fontDir.exists()) {
                fontDir.mkdirs();
            }
            File file = new File(fontDir, fileName);
            // The canonical path must stay inside the font directory, so a name such as "../x.ttf"
            // is rejected with an IOException before anything is written.
            String basePath = fontDir.getCanonicalPath();
            if (!file.getCanonicalPath().startsWith(basePath + File.separator)) {
                throw new IOException("Invalid font file name: " + fileName);
            }
            // Any earlier file with the same name is deleted before copying in 8 KB blocks.
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream output = new FileOutputStream(file);

            int bytesRead;
            while ((bytesRead = input.read(buffer)) !=  -1) {
                output.write(buffer, 0, bytesRead);
            }

            output.flush();
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return file;
        } else {
            return null;
        }
    }

    /**
     * Applies a multi-color preset: auxColorC gets the preset index, spareColors the colors and
     * auxColorB becomes -1; passing true stores the colors in colorRes for later alpha changes.
     */
    private void setColorArray(String[] colors,
                               int textureIndex) {
        DraggableTextView sticker = addTextView.getCurrentSelSticker();
        if (addTextView == null || sticker == null)
            return;

        sticker.auxColorC = textureIndex;
        sticker.spareColors = colors;
        sticker.auxColorB = -1;
        applyTextColors(colors, true);
    }

    private void onEmptyAction() {
    }

    /**
     * Inverse of the gesture mapping: scale = 0.5 + (progress - 50) / 100, so 100 gives 1.0 and
     * 150 gives 1.5, and values below 0.1 such as progress 0 are raised to 0.1.
     */
    private void setScaleFromSeekBar(float progress) {
        DraggableTextView sticker = addTextView.getCurrentSelSticker();
        if (sticker == null)
            return;

        // The progress is stored before the isScaling check, so it is kept even when the scale
        // itself is not applied.
        sticker.spareScale = progress;
        float scale = 0.5F + (progress - 50.0F) / 100.0F;
        if (scale < 0.1F) {
            scale = 0.1F;
        }

        if (isScaling)
            return;

        sticker.setScaleX(scale);
        sticker.setScaleY(scale);
        sticker.invalidate();
    }

    /**
     * Applies a font by name while keeping the sticker's current style and underline.
     */
    private void selectFontByName(String fontName) {
        DraggableTextView sticker = addTextView.getCurrentSelSticker();
        if (sticker == null)
            return;
        applyTypeface(fontName, sticker.textStyle, sticker.hasUnderline);
    }

    /**
     * Finds the first font matching a banner name and scrolls the grid to it. Banner-backed fonts
     * match on getBanner and are sent to downloadFont; other fonts match when their name plus
     * ".webp" equals the banner and are applied at once.
     */
    public void selectOutFontByBanner(String banner) {
        if (fontList != null) {
            for (TypefaceItem item : (List<TypefaceItem>) fontList) {
                NewBannerBean itemBanner = item.newBannerBean;
                if (itemBanner != null) {
                    if (itemBanner.getBanner().equals(banner)) {
                        downloadFont(-1, item);
                        fontGrid.smoothScrollToPosition(fontList.indexOf(item));
                        break;
                    }
                } else if ((item.typeFaceName + ".webp").equals(banner)) {
                    selectFontByName(item.typeFaceName);
                    fontGrid.smoothScrollToPosition(fontList.indexOf(item));
                    break;
                }
            }
        }
    }

    /**
     * Writes default style values straight onto the sticker's fields; the caller invalidates it.
     * auxColorB 0 selects the first solid color and spareState 0 is the no-shadow index used by
     * setShadowColor.
     */
    public void resetStickerDefaults(
            DraggableTextView sticker
    ) {
        sticker.textColorRes = -1;
        sticker.textColor = "#ffffff";
        sticker.textAlpha = 255;
        sticker.auxColorB = 0;
        sticker.hasGradient = false;
        sticker.gradientType = 0;
        sticker.gradientColors = new String[0];
        sticker.auxColorC = -1;
        sticker.textSkipColors = new String[0];
        sticker.isSpan = false;
        sticker.spareColors = new String[0];
        sticker.colorRes = new String[0];
        sticker.strokeColorRes = -1;
        sticker.strokeColor = "";
        sticker.strokeWidth = 125.0F;
        // The color view's stroke value is reset to 70 here while the sticker's stroke width
        // becomes 125.
        this.colorView.strokeAlpha = 70;
        sticker.hasStroke = false;
        sticker.auxColorD = -1;
        sticker.bgColorRes = -1;
        sticker.bgColor = "";
        sticker.bgAlpha = 255;
        sticker.auxColorE = -1;
        sticker.shadowColor = Color.argb(250, 0, 0, 0);
        sticker.shadowAlpha = 250;
        sticker.shadowRed = 0;
        sticker.shadowGreen = 0;
        sticker.shadowBlue = 0;
        sticker.shadowDx = 0.0F;
        sticker.shadowDy = 0.0F;
        sticker.shadowRadius = 10.0F;
        sticker.rotationAngle = 40.0F;
        sticker.spareState = 0;
        sticker.hasShadow = false;
        sticker.spareEnabled = true;
        sticker.useColorBackground = true;
    }

    @Override
    public void finish() {
        // Every finish, including those from hideEditLayout and the back key, plays the closing
        // transition.
        super.finish();
        this.overridePendingTransition(AnimRes.closeEnter, AnimRes.closeExit);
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
     * Handles only the add-font request with RESULT_OK. With the system picker the returned uri is
     * imported; a missing uri stops there. After AddFontActivity the list is simply reloaded.
     */
    @Override
    protected void onActivityResult(
            int requestCode,   int resultCode,   Intent data
    ) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AddFontActivity.addfont && resultCode == RESULT_OK) {
            Logger.debug("data.getData() = " + data.getData());
            Logger.trace();

            if (useSystemPicker) {
                Uri fontUri = data.getData();
                if (fontUri == null) {
                    return;
                }
                importFontFromUri(fontUri);
            } else {
                loadFonts("");
            }
        }
    }

    @Override
    protected void onCreate(
            Bundle savedInstanceState
    ) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutIds.activityAddText);
        int apiVerson = Build.VERSION.SDK_INT;
        this.getWindow().setNavigationBarColor(this.getResources().getColor(ColorResIds.navigationBar));
        // The picker choice is fixed here and both onLocalFontClicked and onActivityResult read
        // it.
        this.useSystemPicker = apiVerson > 28;
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.snapMode = this.getIntent().getBooleanExtra("isSnap", false);
        this.scalePos = this.getIntent().getIntExtra("scalepos", -1);
        this.hasPresetText = this.getIntent().getBooleanExtra(StringConstants.isEditKey, false);
        this.showEditLayout = this.getIntent().getBooleanExtra(ExtraKeys.showEditLayoutExtra, false);
        this.initialHeight = this.getIntent().getIntExtra("height", 0);
        this.initialWidth = this.getIntent().getIntExtra("width", 0);
        // Set before initView so early keyboard reports cannot close the edit layout until the
        // first delayed reset has run.
        this.keyboardBusy = true;
        this.initView();
        this.initFontList();
        this.setListeners();
        // Registration comes last, after the views and font list that events touch exist.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            if (keyboardPopup != null) {
                keyboardPopup.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The static board offsets are reset so the next instance starts from zero.
        addTextView.removeAllViews();
        AddTextView.offsetX = 0;
        AddTextView.offsetY = 0;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Dispatches EventBus maps by "type". "edit_text" loads an existing sticker for editing;
     * "RefreshFont" reloads fonts and selects the named one; "outFontDown" and "skip2outfont" look
     * up a font by banner to download or select it.
     */
    @Subscribe
    public void onEventMainThread(final Map<String, Object> event) {
        String type = (String)event.get("type");
        if ("edit_text".equals(type)) {
            // The sticker is added to the board and its text copied into both edit fields, with
            // the cursor at the end.
            boolean isFromHistory = (Boolean)event.get("is_form_history");
            final DraggableTextView textSticker = (DraggableTextView)event.get("text_sticker");
            textSticker.alreadyDragged = true;
            addTextView.addSticker(textSticker);
            previewEditText.setText(textSticker.getText().toString());
            previewEditText.setSelection(textSticker.getText().toString().length());
            textInput.setText(textSticker.textTag);
            textInput.setSelection(textSticker.textTag.length());
            doneButton.setVisibility(View.VISIBLE);
            this.selectFontByName(textSticker.textTagAlt);
            // From history, the bean's values are copied onto the sticker and then pushed through
            // the same setters the panels use, so color, background, outline, spacing and shadow
            // modes are set up as a panel change would.
            if (isFromHistory) {
                HistoryTextStickeBean sticker = (HistoryTextStickeBean)event.get("textStickeBean");
                sticker.setFromHistory(true);
                Logger.debug("textStickeBean =   " + sticker);
                textSticker.alreadyDragged = true;
                textSticker.useRectBackground = sticker.getUseRectBackground();
                textSticker.needsRelocate = sticker.isSizeChange();
                textSticker.setRotation(sticker.getRotation());
                textSticker.needsInitialCenter2 = false;
                textSticker.setNormalText(sticker.getContent());
                textSticker.position = sticker.getTextIndex();
                textSticker.rotationAngle = sticker.getShadowAngle();
                textSticker.shadowDistance = sticker.getShadowDistance();
                textSticker.spareState = sticker.getShadowColorIndex();
                textSticker.hasShadow = sticker.isHasShadow();
                textSticker.shadowAlpha = sticker.getShadowColorAlpha();
                textSticker.shadowRed = sticker.getShadowColorRed();
                textSticker.shadowGreen = sticker.getShadowColorGreen();
                textSticker.shadowBlue = sticker.getShadowColorBlue();
                textSticker.textTag = sticker.getInitText();
                textSticker.spareEnabled = sticker.isRound();
                textSticker.hasUnderline = sticker.isUnderLine();
                textSticker.textStyle = sticker.getTextStyle();
                if (sticker.getTextTypeFacePosition() != -1) {
                    Logger.debug("textStickeBean.getTypeFaceName() = " + sticker.getTypeFaceName());
                    TypefaceItem typefaceItem = null;
                    Iterator it = fontList.iterator();

                    // The last font whose banner, without ".webp", equals the saved font name is
                    // kept; it is downloaded when its file is missing from "/.outFont/", otherwise
                    // applied by name.
                    while(it.hasNext()) {
                        TypefaceItem candidate = (TypefaceItem)it.next();
                        if (candidate.getNewBannerBean() != null && candidate.getNewBannerBean().getBanner() != null && sticker.getTypeFaceName().equals(candidate.getNewBannerBean().getBanner().replace(".webp", ""))) {
                            typefaceItem = candidate;
                        }
                    }

                    if (typefaceItem != null) {
                        if (FileUtil.isFileExist("/.outFont/", typefaceItem.getNewBannerBean().getOnly())) {
                            AppConfig.getStorageHelper().writeLog("has download , set typaface " + sticker.getTypeFaceName());
                            Logger.debug("has download , set typaface" + sticker.getTypeFaceName());
                            this.selectFontByName(sticker.getTypeFaceName());
                        } else {
                            AppConfig.getStorageHelper().writeLog("need download " + typefaceItem);
                            Logger.debug("need download " + typefaceItem);
                            this.downloadFont(-1, typefaceItem);
                        }
                    } else {
                        this.selectFontByName(sticker.getTypeFaceName());
                    }
                }

                // Solid color is used when neither gradient nor span is set; gradient needs
                // non-null colors; span is the remaining case.
                if (!sticker.isGradient() && !sticker.isSpan()) {
                    this.setTextColorIndex(sticker.getTextColorPosition());
                } else if (sticker.getGradientColors() != null && sticker.isGradient()) {
                    this.setGradientColors(sticker.getGradientType(), sticker.getGradientColors(), null, sticker.getGradientPosition());
                } else if (sticker.isSpan()) {
                    this.setColorArray(sticker.getJumpColors(), sticker.getJumpPosition());
                }

                this.setTextAlphaValue(sticker.getTextAlpha());
                if (sticker.isBgColor()) {
                    this.setBackgroundColorIndex(sticker.getColorBgPosition());
                } else if (!TextUtils.isEmpty(sticker.getPicBgPath())) {
                    this.setBackgroundBitmap(null, sticker.getPicBgPosition(), sticker.getPicBgPath());
                }

                this.setBackgroundAlpha(sticker.getBgAlpha());
                this.setOutlineColor(sticker.getOutLineColorPosition());
                this.setOutlineWidth((int)sticker.getOutLineWidth());
                this.setAlignment(sticker.getGravityType());
                this.setLineSpacing((int)sticker.getSpacingMult());
                this.setLetterSpacing((int)sticker.getSpacing());
                this.setShadowAlpha(sticker.getShadowColorAlpha());
                this.setShadowOffset((int)sticker.getShadowDistance());
                this.setShadowRadius((int)sticker.getShadowRadius());
                // The saved layout size is applied only when at least one dimension is non-zero.
                if (sticker.getWidth() != 0 || sticker.getHeight() != 0) {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)textSticker.getLayoutParams();
                    lp.width = sticker.getWidth();
                    lp.height = sticker.getHeight();
                    textSticker.setLayoutParams(lp);
                }

                textSticker.setVisibility(View.VISIBLE);
            }

            // The seek bar progress comes from the sticker's current scaleX, so 1.0 gives 100, and
            // is applied through setScaleFromSeekBar.
            float tarScaleProcess = (textSticker.getScaleX() - 0.5F) * 100.0F + 50.0F;
            textSticker.spareScale = tarScaleProcess;
            this.setScaleFromSeekBar(tarScaleProcess);
            this.setAlignment(textSticker.spareIndex);
            // Panel sync and repositioning are posted to run after the sticker has been added to
            // the board; any exception there is only logged.
            this.addTextView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        AddTextActivity.this.refreshPanelWithSticker();
                        AddTextActivity.this.moveStickerAboveKeyboard();
                        textSticker.initialRect = textSticker.getRect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } else if ("RefreshFont".equals(type)) {
            String nameFont = (String)event.get("fontName");
            Logger.debug("RefreshFont " + nameFont);
            this.loadFonts(nameFont);
        } else if ("outFontDown".equals(type)) {
            String called = (String)event.get("fontName");
            Logger.debug("outFontDown " + called);
            this.selectAndDownloadOutFont(called);
        } else if ("skip2outfont".equals(type)) {
            String called = (String)event.get("fontName");
            Logger.debug("outFontDown " + called);
            this.selectOutFontByBanner(called);
        }

    }

    @Override
    public boolean onKeyDown(
            int keyCode,   KeyEvent event
    ) {
        // The event is reported as not handled in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Logger.debug("KEYCODE_BACK");
            if (this.editLayout != null && this.editLayout.getVisibility() == View.VISIBLE) {
                this.hideEditLayout(false, false);
            } else if (this.addTextView.getCurrentSelSticker() == null || !this.addTextView.getCurrentSelSticker().isEditing) {
                Map data = new HashMap();
                data.put("type", "refresh_text_bit");
                data.put("text_sticker_view", this.addTextView.getCurrentSelSticker());
                EventBus.getDefault().post(data);
                this.finish();
            }

            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the editor and keyboard when returning to the activity with the edit layout
        // visible.
        if (this.editLayout != null && this.editLayout.getVisibility() == View.VISIBLE) {
            this.openTextEditor();
        }
    }

    @Override
    protected void paddingRootView() {
        StatusBarUtil.setStatusBarStyle(this, false, true);
        StatusBarUtil.setStatusBarColor(this,  ColorResIds.statusBar);
        // A reported height of zero is replaced with 42 dp before it is used as top padding for
        // the root view.
        this.statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        if (this.statusBarHeight == 0) {
            this.statusBarHeight = AppConfig.dpToPx(42.0F);
        }

        View rootView = this.findViewById(ViewIds.rootLayout);
        rootView.setPadding(0, this.statusBarHeight, 0, 0);
    }

    /**
     * Turns on multi-color span text with the first color as base color and passes all colors to
     * the sticker. With cache set, colorResArray and the sticker's colorRes keep them too. An
     * empty array or unparseable color throws and is caught.
     */
    public void applyTextColors(
            String[] colors,   boolean cache
    ) {
        try {
            DraggableTextView sticker = addTextView.getCurrentSelSticker();
            if (sticker == null)
                return;
            sticker.setIsSpan(true);
            sticker.setGradient(false);
            sticker.setTextColor(Color.parseColor(colors[0]));
            if (cache) {
                colorResArray = colors;
                sticker.setColorRes(colors);
            }

            sticker.setTextSikpColos(colors);
            refreshStickerLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies a preset's style fields onto the sticker; the color resource ids are set to -1 and
     * the color view's stroke value follows the copied stroke width.
     */
    public void restoreStickerStyle(
            DraggableTextView sticker,   TextStyleBean bean
    ) {
        sticker.textColorRes = -1;
        sticker.textColor = bean.textColor;
        sticker.textAlpha = bean.textAlpha;
        sticker.auxColorB = bean.textColorIndex;
        sticker.hasGradient = bean.isGradient;
        sticker.gradientType = bean.gradientState;
        sticker.gradientColors = bean.gradientColors;
        sticker.auxColorC = bean.textGradientIndex;
        sticker.textSkipColors = bean.jumpColors;
        sticker.isSpan = bean.isSpan;
        sticker.spareColors = bean.curColorRes;
        sticker.colorRes = bean.colorRess;
        sticker.strokeColorRes = -1;
        sticker.strokeColor = bean.strokeColor;
        sticker.strokeWidth = bean.strokeWidth;
        this.colorView.strokeAlpha = (int)sticker.strokeWidth;
        sticker.hasStroke = bean.hasStroke;
        sticker.auxColorD = bean.textStrokeIndex;
        sticker.bgColorRes = -1;
        sticker.bgColor = bean.bgColor;
        sticker.bgAlpha = bean.bgAlpha;
        sticker.auxColorE = bean.bgColorIndex;
        sticker.shadowColor = bean.shadowColor;
        sticker.shadowAlpha = bean.shadowColorAlpha;
        sticker.shadowRed = bean.shadowColorRed;
        sticker.shadowGreen = bean.shadowColorGreen;
        sticker.shadowBlue = bean.shadowColorBlue;
        sticker.shadowDx = bean.mShadowDx;
        sticker.shadowDy = bean.mShadowDy;
        sticker.shadowRadius = bean.shadowRadius;
        sticker.rotationAngle = bean.shadowAngle;
        sticker.spareState = bean.shadowColorIndex;
        sticker.hasShadow = bean.hasShadow;
        sticker.spareEnabled = bean.isRound;
        sticker.useColorBackground = true;
    }

    /**
     * Scrolls to and downloads the first banner-backed font whose banner equals the name; fonts
     * without a banner bean are skipped.
     */
    public void selectAndDownloadOutFont(
            String banner
    ) {
        if (fontList != null) {
            for (TypefaceItem item : (List<TypefaceItem>) fontList) {
                NewBannerBean itemBanner = item.newBannerBean;
                if (itemBanner != null && itemBanner.getBanner().equals(banner)) {
                    fontGrid.smoothScrollToPosition(fontList.indexOf(item));
                    downloadFont(-1, item);
                    break;
                }
            }
        }
    }
}
