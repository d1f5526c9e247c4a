/*
 * Builds a horizontal row of white, centred text items, one for each name given to the
 * constructor, in the given order. Each tap goes to the listener with the tapped TextView and its
 * index, so subclasses only pass their item names.
 */
package mobi.alriro.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import midatix.github.com.base_libs.listener.OnBarItemClickListener;

/**
 * A row of text items of equal width; a tap hands the tapped TextView and its index on.
 */
class TextBarView extends LinearLayout {

    TextBarView(Context context, final OnBarItemClickListener listener, String... names) {
        super(context);
        setOrientation(HORIZONTAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        for (int i = 0; i < names.length; i++) {
            // A final copy of the loop index, so each click handler keeps its own item's index.
            final int position = i;
            TextView item = new TextView(context);
            item.setText(names[i]);
            item.setTextColor(Color.WHITE);
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(view, position);
                }
            });
            // Zero width with weight 1 splits the row evenly; with two names, each item takes half
            // of the row's width.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }
}
