/*
 * Shows a text preview above a grid of font choices and lets the user restyle the preview. The
 * grid items are two entries with no typeface followed by one entry per typeface from
 * InstaTextView, each named from the FontManager resource at the same index. Tapping a grid cell
 * clears every selection flag, marks that item, applies its typeface to the preview and redraws
 * the grid. Three buttons set the preview's horizontal alignment while keeping it vertically
 * centred.
 */
package mobi.alriro.textsticker;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.instatextview.resource.manager.FontManager;
import mobi.alriro.lib.instatextview.textview.InstaTextView;
import mobi.alriro.textsticker.newText.adapter.TextItemAdapter;
import mobi.alriro.textsticker.newText.model.TextItem;
import mobi.alriro.textsticker.newText.view.DinoldTextView;

public class TextTestAct extends AppCompatActivity implements View.OnClickListener {
    public List<TextItem> textItems;
    public TextItemAdapter textAdapter;
    private DinoldTextView textView;
    private GridView gridView;

    private Button addText_left, addText_center, addText_right;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_test);
        initViews();
    }

    private void initViews() {
        textView = findViewById(R.id.addtext_text);
        gridView = findViewById(R.id.addtext_grid);

        addText_left = findViewById(R.id.add_text_left);
        addText_left.setOnClickListener(this);
        addText_center = findViewById(R.id.add_text_center);
        addText_center.setOnClickListener(this);
        addText_right = findViewById(R.id.add_text_right);
        addText_right.setOnClickListener(this);

        loadTextItems();
    }

    private void loadTextItems() {
        textItems = new ArrayList<>();
        List<Typeface> tfList = InstaTextView.getTfList();
        // The two leading entries have no typeface or name, so grid position p of 2 or more maps
        // to typeface index p - 2.
        textItems.add(new TextItem(null, null, false));
        textItems.add(new TextItem(null, null, false));
        FontManager catalog = new FontManager();
        for (int i = 0; i < tfList.size(); i++) {
            // The display name comes from catalog.getRes(i) using the same index as the typeface,
            // so the two lists are expected to line up one to one.
            TextItem item = new TextItem(tfList.get(i), extractFontName(catalog.getRes(i).getFontFileName()), false);
            textItems.add(item);
        }

        // The adapter is created and attached only while textAdapter is still null, and it wraps
        // the textItems list built above.
        if (textAdapter == null) {
            textAdapter = new TextItemAdapter(this, textItems);
            gridView.setAdapter(textAdapter);
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag first keeps at most one item selected.
                for (TextItem item : textItems) {
                    item.selected = false;
                }
                TextItem item = textItems.get(position);
                item.selected = true;
                // For the two leading entries this passes a null typeface.
                textView.setTypeface(item.typeface);
                textAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns the part between the last '/' and the last '.', so "fonts/Roboto-Bold.ttf" gives
     * "Roboto-Bold". With a null path or no dot, substring throws and the result is "".
     */
    private String extractFontName(String path) {
        try {
            return path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.add_text_left) {
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        } else if (id == R.id.add_text_center) {
            textView.setGravity(Gravity.CENTER);

        } else if (id == R.id.add_text_right) {
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        }
    }
}
