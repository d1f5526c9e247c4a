/*
 * Lists the fonts from FontManager's sort list as a ticked list, one row per item in the same
 * order. A tap sets that item's hidden flag. Every pause saves the sort list, and only a pause
 * that ends the screen also posts a RefreshFont event on the default EventBus.
 */
package mobi.alriro.textsticker.newText;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import app.fonts.model.FontSortItem;
import manager.FontManager;

/**
 * The fonts the add-text screen keeps: a ticked font is shown, an unticked one hidden. The choice
 * is saved in the font order, and the add-text screen reloads its fonts when this closes.
 */
public class TextManagerActivity extends Activity {

    public static void open(Context context) {
        context.startActivity(new Intent(context, TextManagerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<FontSortItem> items = FontManager.getInstance().getSortList();
        List<String> names = new ArrayList<String>();
        for (FontSortItem item : items) names.add(item.getFontName());
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // Rows start ticked for items that are not hidden; row i matches items.get(i) because
        // names was filled in the same order.
        for (int i = 0; i < items.size(); i++) list.setItemChecked(i, !items.get(i).isHidden());
        // In multiple-choice mode the list flips a row's check before calling this listener, so
        // isItemChecked already gives the new state.
        list.setOnItemClickListener((parent, view, position, id) ->
                items.get(position).setHidden(!list.isItemChecked(position)));
        setContentView(list);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on each pause, not only on finish, keeps the ticks when the screen is merely left
        // in the background.
        FontManager.getInstance().saveSortList();
        if (isFinishing()) {
            Map<String, Object> event = new HashMap<String, Object>();
            event.put("type", "RefreshFont");
            event.put("fontName", "");
            EventBus.getDefault().post(event);
        }
    }
}
