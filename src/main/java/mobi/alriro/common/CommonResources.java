package mobi.alriro.common;

/** Resource ids of the common screens, by the names their layouts and views use. */
public class CommonResources {
    public static class LayoutRes {
        public static final int activity_main = R.layout.activity_main;
    }

    public static class IdRes {
        public static final int gpui_imageview = R.id.gpui_imageview;
        public static final int rlp = R.id.rlp;
        public static final int seek_bar_a = R.id.seek_bar_a;
        public static final int seek_bar_b = R.id.seek_bar_b;
        public static final int seek_bar_c = R.id.seek_bar_c;
        public static final int rb_red = R.id.rb_red;
        public static final int rb_orange = R.id.rb_orange;
        public static final int rb_yellow = R.id.rb_yellow;
        public static final int rb_green = R.id.rb_green;
        public static final int rb_cyan = R.id.rb_cyan;
        public static final int rb_blue = R.id.rb_blue;
        public static final int rb_purple = R.id.rb_purple;
        public static final int rb_red_wine = R.id.rb_red_wine;
    }

    public static class DrawableRes {
        public static final int seekbar_red_layer = R.drawable.seekbar_red_layer;
        public static final int seekbar_orange_layer = R.drawable.seekbar_orange_layer;
        public static final int seekbar_yellow_layer = R.drawable.seekbar_yellow_layer;
        public static final int seekbar_green_layer = R.drawable.seekbar_green_layer;
        public static final int seekbar_cyan_layer = R.drawable.seekbar_cyan_layer;
        public static final int seekbar_blue_layer = R.drawable.seekbar_blue_layer;
        public static final int seekbar_purple_layer = R.drawable.seekbar_purple_layer;
        public static final int seekbar_redwine_layer = R.drawable.seekbar_redwine_layer;
        public static final int btn_longpic_down = R.drawable.btn_longpic_down;
        public static final int btn_longpic_updown = R.drawable.btn_longpic_updown;
        public static final int btn_longpic_lock = R.drawable.btn_longpic_lock;
    }
}
