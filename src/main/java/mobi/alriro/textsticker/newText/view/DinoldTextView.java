/*
 * After the normal TextView drawing, draws each laid-out line again itself and prints each line to
 * standard output. Each line is cut from the text using the layout's start and end offsets for
 * that line. It is drawn with the view's paint at the layout's left edge and baseline for that
 * line, shifted by the total padding.
 */
package mobi.alriro.textsticker.newText.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DinoldTextView extends AppCompatTextView {

    private Context viewContext;//记录主控件的Context

    public DinoldTextView(Context context) {
        this(context, null);
    }

    public DinoldTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DinoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        viewContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Layout layout = getLayout();
        String str = getText().toString();
        for (int i = 0; i < layout.getLineCount(); i++) {
            // Line offsets come from the current layout, so text "ab cd" wrapped after "ab "
            // yields "ab " and then "cd".
            String lineStr = str.substring(layout.getLineStart(i), layout.getLineEnd(i));
            System.out.println("Line:\t" + lineStr);
            float lineStart = layout.getLineLeft(i);
            int baseline1 = layout.getLineBaseline(i);
            // Layout coordinates are relative to the text area, so the total left and top padding
            // are added to place each line within the view.
            canvas.drawText(lineStr, lineStart + getTotalPaddingLeft(), baseline1 + getTotalPaddingTop(), getPaint());
        }
    }

}
