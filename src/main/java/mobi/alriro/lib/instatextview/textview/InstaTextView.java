package mobi.alriro.lib.instatextview.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.instatextview.edit.EditTextView;
import mobi.alriro.lib.instatextview.text.TextDrawer;

/**
 * The text editor overlay. It opens an EditTextView on a new or a given TextDrawer and keeps the
 * texts whose editing was finished with some text. It also holds the app-wide typeface list,
 * built once at start in FontManager order, that the font pickers read by position.
 */
public class InstaTextView extends FrameLayout {
    private static List<Typeface> tfList;

    private FinishEditTextCall finishEditTextCall;
    private EditTextView editTextView;
    private final List<TextDrawer> textDrawers = new ArrayList<TextDrawer>();
    private final ShowTextView showTextView = new ShowTextView();

    public InstaTextView(Context context) {
        super(context);
        iniView();
    }

    public InstaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iniView();
    }

    private void iniView() {
        editTextView = new EditTextView(getContext());
        editTextView.setInstaTextView(this);
        editTextView.setVisibility(View.GONE);
        addView(editTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static List<Typeface> getTfList() {
        return tfList;
    }

    public static void setTfList(List<Typeface> list) {
        tfList = list;
    }

    public void setFinishEditTextCall(FinishEditTextCall call) {
        finishEditTextCall = call;
    }

    /** Where finished texts are shown: the host points it at its sticker layer. */
    public ShowTextView getShowTextView() {
        return showTextView;
    }

    public EditTextView getEditTextView() {
        return editTextView;
    }

    /** The texts finished so far, oldest first. */
    public List<TextDrawer> getTextDrawers() {
        return textDrawers;
    }

    /** Opens the editor on a new, empty text. */
    public void addText() {
        editText(new TextDrawer(getContext(), ""));
    }

    /** Opens the editor on the given text. */
    public void editText(TextDrawer textDrawer) {
        editTextView.setVisibility(View.VISIBLE);
        editTextView.editText(textDrawer);
        if (finishEditTextCall != null) {
            finishEditTextCall.startEditing();
        }
    }

    /** Closes the editor; a text left empty is dropped, any other is kept once. */
    public void finishEditText(TextDrawer textDrawer) {
        editTextView.setVisibility(View.INVISIBLE);
        showTextView.show();
        if (textDrawer == null) {
            return;
        }
        if (textDrawer.getTextString().trim().length() == 0) {
            textDrawers.remove(textDrawer);
            showTextView.removeText(textDrawer);
        } else {
            if (!textDrawers.contains(textDrawer)) {
                textDrawers.add(textDrawer);
            }
            showTextView.showText(textDrawer);
        }
    }

    /** Closes the editor and keeps the texts as they were. */
    public void cancelEdit() {
        editTextView.setVisibility(View.INVISIBLE);
        showTextView.show();
    }

    /** Back key: closes an open editor and says so; false when none was open. */
    public boolean backKey() {
        if (editTextView.getVisibility() == View.VISIBLE) {
            editTextView.cancelEdit();
            return true;
        }
        return false;
    }

    public void dispose() {
        editTextView.setVisibility(View.INVISIBLE);
    }

    /** Tells the host that editing ended, so it can take the overlay away. */
    public void callFinishEditText() {
        if (finishEditTextCall != null) {
            finishEditTextCall.findshEditing();
        }
    }

    public interface FinishEditTextCall {
        void startEditing();

        void findshEditing();
    }
}
