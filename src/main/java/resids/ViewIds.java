/*
 * Gathers view id constants under one name for use with view lookups. The first block uses fixed
 * integer literals, which the compiler copies into callers, so a change takes effect only where
 * callers are recompiled. The block after the documented group aliases fields of the app's
 * generated R class, so those follow whatever the resources generate. A lookup with an id that no
 * view in the inflated layout carries returns null.
 */
package resids;

/**
 * The class is abstract and has only static fields, so it acts as a namespace and is never
 * instantiated.
 */
public abstract class ViewIds {
    /**
     * These literals do not follow resource regeneration, so they stay correct only while they
     * equal the ids generated for the layouts that use them.
     */
    public static final int bottomScroll = 2131296396;
    public static final int bottomText = 2131296397;
    /**
     * `colorItems` and `colorItems2` hold different values, so each matches only the layout view
     * that carries that id.
     */
    public static final int colorItems = 2131297643;
    public static final int colorItems2 = 2131296534;
    public static final int confirmButton = 2131298646;
    public static final int content = 2131297301;
    /**
     * The three cropper ids hold three different values and are not interchangeable.
     */
    public static final int cropperView = 2131298195;
    public static final int cropperView2 = 2131298280;
    public static final int cropperView3 = 2131298130;
    public static final int effectStrength = 2131297062;
    public static final int effectType = 2131297063;
    public static final int emojiButton = 2131298498;
    /**
     * `emojiPagerTitle` and `emoji_pager_title` are separate ids with different values, and the
     * same holds for `emojiTab` and `emoji_tab`; pick the one used by the layout being searched.
     */
    public static final int emojiPagerTitle = 2131297056;
    public static final int emojiPanelContent = 2131296358;
    public static final int emojiSelector = 2131298647;
    public static final int emojiTab = 2131296363;
    public static final int emojiView = 2131296432;
    public static final int emoji_pager = 2131298432;
    public static final int emoji_pager_title = 2131297237;
    public static final int emoji_tab = 2131298436;
    public static final int finishButton = 2131298648;
    public static final int fixedScroll = 2131296402;
    public static final int fontsScroll = 2131297399;
    public static final int fragmentContainerView = 2131296497;
    public static final int ggButtonSave2Draft = 2131298004;
    public static final int ggButtonUndo = 2131298003;
    public static final int gradientColorItems = 2131297348;
    public static final int gradientPanel = 2131296369;
    public static final int gradientRecyclerView = 2131296398;
    public static final int imageStyle = 2131297870;
    public static final int layer_pager = 2131298344;
    public static final int leftGroup = 2131298631;
    public static final int lightButton = 2131298434;
    public static final int lightText = 2131298464;
    /**
     * `line1` and `line2` are distinct ids, each tied to its own view.
     */
    public static final int line1 = 2131298172;
    public static final int line2 = 2131298284;
    public static final int list = 2131297122;
    /**
     * `lockButton` and `lockButton2` differ in value, as do `maskBitmapViewer` and
     * `maskBitmapViewer2` below.
     */
    public static final int lockButton = 2131298435;
    public static final int lockButton2 = 2131298081;
    public static final int maskBitmapViewer = 2131298437;
    public static final int maskBitmapViewer2 = 2131298438;
    public static final int menuBack = 2131296366;
    public static final int menuBar = 2131297416;
    public static final int menuContainer = 2131297178;
    public static final int menuContainerView = 2131298462;
    public static final int menuIcon = 2131298463;
    public static final int menuTitle = 2131297065;
    public static final int moreFrom = 2131297211;
    public static final int outline_mode_container = 2131296892;
    public static final int overlay = 2131297792;
    public static final int overlayScroll = 2131296367;
    public static final int playLimitButton = 2131297176;
    public static final int position = 2131297915;
    /**
     * `prominentButton` and `prominentButton2` hold different values and find different views.
     */
    public static final int prominentButton = 2131297174;
    public static final int prominentButton2 = 2131298466;
    public static final int prominentText = 2131298634;
    public static final int purchaseButton = 2131296371;
    public static final int rainbowRecyclerView = 2131296401;
    /**
     * The three `recycler_view` ids differ from one another and from the other recycler ids in
     * this class.
     */
    public static final int recycler_view = 2131296391;
    public static final int recycler_view2 = 2131298450;
    public static final int recycler_view3 = 2131296392;
    public static final int redo = 2131298006;
    public static final int rel = 2131297187;
    public static final int rl = 2131298446;
    public static final int scroll = 2131296390;
    public static final int scroll3 = 2131297060;
    public static final int sticker_face_container = 2131296525;
    /**
     * `stickers_recycler_view` and `stickersRecyclerView` are two different ids despite the
     * similar names.
     */
    public static final int stickers_recycler_view = 2131297406;
    public static final int stickersRecyclerView = 2131298561;
    /**
     * `strengthSeekBar` and `strengthSeekBar3` hold different values.
     */
    public static final int strengthSeekBar = 2131298433;
    public static final int strengthSeekBar3 = 2131298644;
    public static final int tab_items = 2131296374;
    public static final int tab_layout = 2131297121;
    public static final int tab_layout_nav = 2131296378;
    public static final int text_panel_container = 2131296976;
    public static final int text_scroller_container = 2131296853;
    public static final int textfield = 2131296395;
    public static final int topAppBar = 2131296393;
    public static final int topGroup = 2131297976;
    public static final int typeLable = 2131296403;
    public static final int typefaceWrapper = 2131297489;
    public static final int undo = 2131297749;
    public static final int updateButton = 2131297452;
    public static final int useAsBgButton = 2131297064;
    /**
     * Each view flipper id is separate; using one in place of another finds a different view or
     * none.
     */
    public static final int viewFlipper1 = 2131298439;
    public static final int viewFlipper2 = 2131298184;
    public static final int viewFlipper3 = 2131298188;
    public static final int vipButton = 2131298005;
    public static final int wallpapers_recycler_view = 2131298594;
    /**
     * These constants are named only by an id_ prefix and a suffix; the suffix is part of the
     * name, and the value on the right is what lookups use.
     */
    public static final int id_7f090064 = 2131296356;
    public static final int id_7f09006c = 2131296364;
    public static final int id_7f09006d = 2131296365;
    public static final int id_7f090070 = 2131296368;
    public static final int id_7f090072 = 2131296370;
    public static final int id_7f09007b = 2131296379;
    public static final int id_7f09007c = 2131296380;
    public static final int id_7f09007d = 2131296381;
    public static final int id_7f09007e = 2131296382;
    public static final int id_7f09007f = 2131296383;
    public static final int id_7f090080 = 2131296384;
    public static final int id_7f090081 = 2131296385;
    public static final int id_7f090082 = 2131296386;
    public static final int id_7f090084 = 2131296388;
    public static final int id_7f090085 = 2131296389;
    public static final int id_7f09008a = 2131296394;
    public static final int id_7f09008f = 2131296399;
    public static final int id_7f090090 = 2131296400;
    public static final int id_7f090094 = 2131296404;
    public static final int id_7f0900af = 2131296431;
    public static final int id_7f0900b1 = 2131296433;
    public static final int id_7f0900d5 = 2131296469;
    public static final int id_7f0900f5 = 2131296501;
    public static final int id_7f090104 = 2131296516;
    public static final int id_7f09031f = 2131297055;
    public static final int id_7f090321 = 2131297057;
    public static final int id_7f090325 = 2131297061;
    public static final int id_7f090360 = 2131297120;
    public static final int id_7f090363 = 2131297123;
    public static final int id_7f090368 = 2131297128;
    public static final int id_7f0904a4 = 2131297444;
    public static final int id_7f0904a8 = 2131297448;
    public static final int id_7f0904a9 = 2131297449;
    public static final int id_7f0904aa = 2131297450;
    public static final int id_7f0904ab = 2131297451;
    public static final int id_7f0904ad = 2131297453;
    public static final int id_7f0904b5 = 2131297461;
    public static final int id_7f0904b6 = 2131297462;
    public static final int id_7f0904cb = 2131297483;
    public static final int id_7f0904cc = 2131297484;
    public static final int id_7f0904cd = 2131297485;
    public static final int id_7f0904ce = 2131297486;
    public static final int id_7f0904d2 = 2131297490;
    public static final int id_7f09052a = 2131297578;
    public static final int id_7f090567 = 2131297639;
    public static final int id_7f09059a = 2131297690;
    public static final int id_7f09061c = 2131297820;
    public static final int id_7f0907e9 = 2131298281;
    public static final int id_7f09088a = 2131298442;
    public static final int id_7f09089a = 2131298458;
    public static final int id_7f0908a1 = 2131298465;
    public static final int id_7f0908ac = 2131298476;
    public static final int id_7f0908af = 2131298479;
    public static final int id_7f0908c1 = 2131298497;
    public static final int id_7f0908c3 = 2131298499;
    public static final int id_7f090949 = 2131298633;

    /** Views of the add-text screen and its colour panel. */
    public static final int addTextView = mobi.alriro.fotocollage.R.id.addTextView;
    public static final int adjustButton = mobi.alriro.fotocollage.R.id.adjustButton;
    public static final int adjustTitle = mobi.alriro.fotocollage.R.id.adjustTitle;
    public static final int adjustView = mobi.alriro.fotocollage.R.id.adjustView;
    public static final int alignCenter = mobi.alriro.fotocollage.R.id.alignCenter;
    public static final int alignLeft = mobi.alriro.fotocollage.R.id.alignLeft;
    public static final int alignRight = mobi.alriro.fotocollage.R.id.alignRight;
    public static final int bottomBar = mobi.alriro.fotocollage.R.id.bottomBar;
    public static final int bottom_layout = mobi.alriro.fotocollage.R.id.bottom_layout;
    public static final int cancelButton = mobi.alriro.fotocollage.R.id.cancelButton;
    public static final int clearButton = mobi.alriro.fotocollage.R.id.clearButton;
    public static final int colorButton = mobi.alriro.fotocollage.R.id.colorButton;
    public static final int colorTitle = mobi.alriro.fotocollage.R.id.colorTitle;
    public static final int colorView = mobi.alriro.fotocollage.R.id.colorView;
    public static final int color_recycler = mobi.alriro.fotocollage.R.id.color_recycler;
    public static final int controls_panel = mobi.alriro.fotocollage.R.id.controls_panel;
    public static final int doneButton = mobi.alriro.fotocollage.R.id.doneButton;
    public static final int editButton = mobi.alriro.fotocollage.R.id.editButton;
    public static final int editFrame = mobi.alriro.fotocollage.R.id.editFrame;
    public static final int editLayout = mobi.alriro.fotocollage.R.id.editLayout;
    public static final int editTitle = mobi.alriro.fotocollage.R.id.editTitle;
    public static final int fontGrid = mobi.alriro.fotocollage.R.id.fontGrid;
    public static final int fontStoreButton = mobi.alriro.fotocollage.R.id.fontStoreButton;
    public static final int font_recycler = mobi.alriro.fotocollage.R.id.font_recycler;
    public static final int gradient_recycler = mobi.alriro.fotocollage.R.id.gradient_recycler;
    public static final int icon_fill = mobi.alriro.fotocollage.R.id.icon_fill;
    public static final int icon_gradient = mobi.alriro.fotocollage.R.id.icon_gradient;
    public static final int icon_shadow = mobi.alriro.fotocollage.R.id.icon_shadow;
    public static final int img_mb_point = mobi.alriro.fotocollage.R.id.img_mb_point;
    public static final int keyboardPanel = mobi.alriro.fotocollage.R.id.keyboardPanel;
    public static final int localFontButton = mobi.alriro.fotocollage.R.id.localFontButton;
    public static final int panel_background = mobi.alriro.fotocollage.R.id.panel_background;
    public static final int panel_color = mobi.alriro.fotocollage.R.id.panel_color;
    public static final int panel_opacity = mobi.alriro.fotocollage.R.id.panel_opacity;
    public static final int panel_shadow = mobi.alriro.fotocollage.R.id.panel_shadow;
    public static final int previewText = mobi.alriro.fotocollage.R.id.previewText;
    public static final int radio_background = mobi.alriro.fotocollage.R.id.radio_background;
    public static final int radio_fill = mobi.alriro.fotocollage.R.id.radio_fill;
    public static final int radio_opacity = mobi.alriro.fotocollage.R.id.radio_opacity;
    public static final int radio_shadow = mobi.alriro.fotocollage.R.id.radio_shadow;
    public static final int rootLayout = mobi.alriro.fotocollage.R.id.rootLayout;
    public static final int scroll_panel = mobi.alriro.fotocollage.R.id.scroll_panel;
    /**
     * Each seek bar alias names a different control, matching the field it reads.
     */
    public static final int seek_bar_alpha = mobi.alriro.fotocollage.R.id.seek_bar_alpha;
    public static final int seek_bar_angle = mobi.alriro.fotocollage.R.id.seek_bar_angle;
    public static final int seek_bar_main = mobi.alriro.fotocollage.R.id.seek_bar_main;
    public static final int seek_bar_spacing = mobi.alriro.fotocollage.R.id.seek_bar_spacing;
    public static final int seek_bar_spread = mobi.alriro.fotocollage.R.id.seek_bar_spread;
    public static final int seek_bar_texture = mobi.alriro.fotocollage.R.id.seek_bar_texture;
    public static final int stylePanel = mobi.alriro.fotocollage.R.id.stylePanel;
    public static final int textButton = mobi.alriro.fotocollage.R.id.textButton;
    public static final int textInput = mobi.alriro.fotocollage.R.id.textInput;
    public static final int textManagerButton = mobi.alriro.fotocollage.R.id.textManagerButton;
    public static final int textTitle = mobi.alriro.fotocollage.R.id.textTitle;
    public static final int translateLayout = mobi.alriro.fotocollage.R.id.translateLayout;
}
