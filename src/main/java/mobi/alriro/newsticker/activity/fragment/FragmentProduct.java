package mobi.alriro.newsticker.activity.fragment;

import androidx.fragment.app.Fragment;

/** A page of the sticker screen. */
public class FragmentProduct extends Fragment {
}
