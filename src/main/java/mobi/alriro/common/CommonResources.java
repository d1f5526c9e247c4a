/*
 * Gives the common screens a single place to look up resource ids under short, grouped names. Each
 * nested class holds one resource type, and each constant copies the matching field of the R class
 * in this package. Callers write CommonResources.IdRes.x and never touch R directly. These classes
 * hold no state beyond the copied ints and need no instance.
 */
package mobi.alriro.common;

/** Resource ids of the common screens, by the names their layouts and views use. */
public class CommonResources {
    /**
     * Layout ids. Each name matches its R name, except activity_gallery.
     */
    public static class LayoutRes {
        public static final int activity_main = R.layout.activity_main;
        /** The newer gallery's screen; activity_gallery itself is the older gallery's. */
        public static final int activity_gallery = R.layout.activity_gallery_new;
        /**
         * The popup and shop entries are handed over unchanged, under their R names.
         */
        public static final int popupwindow = R.layout.popupwindow;
        public static final int gallery_pop = R.layout.gallery_pop;
        public static final int activity_shop = R.layout.activity_shop;
        public static final int item_shop_bar = R.layout.item_shop_bar;
        public static final int shop_pageritem = R.layout.shop_pageritem;
    }

    /**
     * View ids. Names equal their R names one for one, so a layout's android:id and the constant
     * here must match.
     */
    public static class IdRes {
        public static final int btn_collage_back = R.id.btn_collage_back;
        public static final int btn_gallery = R.id.btn_gallery;
        public static final int btn_gallery_camera = R.id.btn_gallery_camera;
        public static final int btn_gallery_native = R.id.btn_gallery_native;
        /**
         * The same name also appears in DrawableRes; the two are different resource types with
         * different values.
         */
        public static final int btn_home_gallery_click = R.id.btn_home_gallery_click;
        public static final int cover_img = R.id.cover_img;
        public static final int cover_ll = R.id.cover_ll;
        public static final int gallery_adapter_view = R.id.gallery_adapter_view;
        public static final int gallery_back = R.id.gallery_back;
        public static final int gallery_bottom_bar = R.id.gallery_bottom_bar;
        public static final int gallery_delete = R.id.gallery_delete;
        public static final int gallery_img = R.id.gallery_img;
        public static final int gallery_name = R.id.gallery_name;
        public static final int gallery_next = R.id.gallery_next;
        public static final int gallery_num = R.id.gallery_num;
        public static final int gallery_recycler_view = R.id.gallery_recycler_view;
        public static final int gallery_rl = R.id.gallery_rl;
        public static final int menu_ll = R.id.menu_ll;
        public static final int menu_tv = R.id.menu_tv;
        public static final int pager = R.id.pager;
        public static final int rl_long = R.id.rl_long;
        public static final int select = R.id.select;
        public static final int top_bar_fl = R.id.top_bar_fl;
        public static final int tv_long = R.id.tv_long;
        public static final int tv_selected = R.id.tv_selected;
        public static final int gpui_imageview = R.id.gpui_imageview;
        public static final int rlp = R.id.rlp;
        /**
         * Three seek bars, named a, b and c as in R; this class does not say what each one
         * adjusts.
         */
        public static final int seek_bar_a = R.id.seek_bar_a;
        public static final int seek_bar_b = R.id.seek_bar_b;
        public static final int seek_bar_c = R.id.seek_bar_c;
        /**
         * Eight colour ids, ordered red to red wine, in the same order as the eight
         * seekbar_*_layer drawables and ImageHelper's bands.
         */
        public static final int rb_red = R.id.rb_red;
        public static final int rb_orange = R.id.rb_orange;
        public static final int rb_yellow = R.id.rb_yellow;
        public static final int rb_green = R.id.rb_green;
        public static final int rb_cyan = R.id.rb_cyan;
        public static final int rb_blue = R.id.rb_blue;
        public static final int rb_purple = R.id.rb_purple;
        public static final int rb_red_wine = R.id.rb_red_wine;
        /**
         * Short ids such as fl, bar and rlp are kept exactly as R names them.
         */
        public static final int fl = R.id.fl;
        public static final int bar = R.id.bar;
        public static final int viewpager = R.id.viewpager;
        public static final int shop_back = R.id.shop_back;
        public static final int btn_shop_back = R.id.btn_shop_back;
        public static final int title_name = R.id.title_name;
        public static final int name = R.id.name;
        /**
         * The view id is named selected; StringRes has no id of that name.
         */
        public static final int selected = R.id.selected;
        public static final int rcy_banner = R.id.rcy_banner;
    }

    /**
     * Drawable ids. The seekbar layers follow the colour order of the rb_ ids.
     */
    public static class DrawableRes {
        public static final int btn_home_gallery_click = R.drawable.btn_home_gallery_click;
        public static final int btn_home_gallery_other = R.drawable.btn_home_gallery_other;
        public static final int googlephotos = R.drawable.googlephotos;
        public static final int seekbar_red_layer = R.drawable.seekbar_red_layer;
        public static final int seekbar_orange_layer = R.drawable.seekbar_orange_layer;
        public static final int seekbar_yellow_layer = R.drawable.seekbar_yellow_layer;
        public static final int seekbar_green_layer = R.drawable.seekbar_green_layer;
        public static final int seekbar_cyan_layer = R.drawable.seekbar_cyan_layer;
        public static final int seekbar_blue_layer = R.drawable.seekbar_blue_layer;
        public static final int seekbar_purple_layer = R.drawable.seekbar_purple_layer;
        public static final int seekbar_redwine_layer = R.drawable.seekbar_redwine_layer;
        /**
         * The three long-picture button drawables, under their R names.
         */
        public static final int btn_longpic_down = R.drawable.btn_longpic_down;
        public static final int btn_longpic_updown = R.drawable.btn_longpic_updown;
        public static final int btn_longpic_lock = R.drawable.btn_longpic_lock;
    }

    /**
     * String ids. The numbers in the selectmorethan names are part of the resource names.
     */
    public static class StringRes {
        public static final int errortoast = R.string.errortoast;
        public static final int gallery_selected2 = R.string.gallery_selected2;
        public static final int longpic_selpic = R.string.longpic_selpic;
        public static final int nocamera = R.string.nocamera;
        public static final int noimg = R.string.noimg;
        public static final int picerrortoast = R.string.picerrortoast;
        public static final int recent = R.string.recent;
        public static final int selectmorethan12 = R.string.selectmorethan12;
        public static final int selectmorethan20 = R.string.selectmorethan20;
        public static final int shop_all = R.string.shop_all;
        /**
         * The bottom_ strings keep their numeric prefixes exactly as R has them.
         */
        public static final int bottom_5sticker = R.string.bottom_5sticker;
        public static final int bottom_4background = R.string.bottom_4background;
        public static final int bottom_6font = R.string.bottom_6font;
    }

    /**
     * Animation ids, read as CommonResources.AnimRes.x like the other groups.
     */
    public static class AnimRes {
        public static final int activity_top_to_bottom = R.anim.activity_top_to_bottom;
        public static final int activity_gradient_hide = R.anim.activity_gradient_hide;
    }

    /**
     * Style ids; popwin_anim_style is the only one here.
     */
    public static class StyleRes {
        public static final int popwin_anim_style = R.style.popwin_anim_style;
    }
}
