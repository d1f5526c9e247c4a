package midatix.github.com.diy_sticker;

import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

/** The brush step of a cutout over the cut's bounds; it reports the brushed result, an error or a cancel. */
public class NewCutBrushFragment extends Fragment {
    public interface ResultAndErrorListener {
        void onCancel();

        void onError();

        void onResult(Bitmap bitmap);
    }

    private float[] bounds;
    private boolean flag;
    private boolean hasBaseBitmap;
    private ResultAndErrorListener listener;

    /**
     * The values are kept in fields only. Nothing is placed in the fragment's arguments Bundle.
     */
    public static NewCutBrushFragment newInstance(float[] bounds, boolean flag, boolean hasBaseBitmap,
                                                  ResultAndErrorListener listener) {
        NewCutBrushFragment fragment = new NewCutBrushFragment();
        fragment.bounds = bounds;
        fragment.flag = flag;
        fragment.hasBaseBitmap = hasBaseBitmap;
        fragment.listener = listener;
        return fragment;
    }
}
