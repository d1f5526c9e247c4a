package longpic;

import mobi.alriro.fotocollage.R;

/** Layouts of the long picture screens. */
public final class Layouts {
    /**
     * R.layout ids of the two long picture screens, under R's own names.
     */
    public static final int activity_new_long_pic = R.layout.activity_new_long_pic;
    public static final int activity_new_long_edit = R.layout.activity_new_long_edit;
}
