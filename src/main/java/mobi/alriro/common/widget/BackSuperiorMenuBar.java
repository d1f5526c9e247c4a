/*
 * Inflates a menu bar whose finish button reports clicks to an optional OnBackMenuBarListener.
 * Clicks made while no listener is set are dropped.
 */
package mobi.alriro.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import mobi.alriro.common.R;

public class BackSuperiorMenuBar extends FrameLayout{


    private View finishBtn;
    private OnBackMenuBarListener onBackMenuBarListener;

    public BackSuperiorMenuBar(Context context) {
        super(context);
        iniView();
    }

    private void iniView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_back_superior_menu, this, true);

        finishBtn = findViewById(R.id.btn_finish);
        finishBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener set after construction still
                // receives later clicks.
                if(onBackMenuBarListener != null) onBackMenuBarListener.onClickFinish();
            }
        });
    }

    public void setOnBackMenuBarListener(OnBackMenuBarListener onBackMenuBarListener) {
        this.onBackMenuBarListener = onBackMenuBarListener;
    }

    public interface OnBackMenuBarListener{
        public void onClickFinish();
    }
}
