/*
 * Gathers drawable ids as static int fields of one abstract class, so other code reads images as
 * DrawableIds fields. Most named fields copy an entry from the app's R.drawable; a few copy
 * another field here instead, and several different names resolve to the same drawable, so one
 * image serves more than one button or screen. The DRAWABLE_ fields carry literal numbers equal to
 * the digits in their names, set in the static block, and LayoutItem.buildItems reads them in
 * pairs. Static initialization runs in text order: the fields before the block, then the block,
 * then the fields after it.
 */
package app.res;

/**
 * Declares only static fields and one static block, so every value is read statically, for example
 * DrawableIds.handleDot.
 */
public abstract class DrawableIds {

    /** The dot drawn on the sticker frame's corners and side handles. */
    /** The add-text screen's confirm button. */
    /** The shop banner screen's action icons: ad unlock, download, use. */
    public static final int ic_unlock = mobi.alriro.fotocollage.R.drawable.btn_unlock;
    public static final int ic_download = mobi.alriro.fotocollage.R.drawable.btn_down;
    /**
     * ic_use reads R.drawable.complete, a resource whose name does not follow the field's, so
     * search by field name when tracing it.
     */
    public static final int ic_use = mobi.alriro.fotocollage.R.drawable.complete;
    /**
     * confirmIcon and saveIcon further down both read R.drawable.confirm_icon, so replacing that
     * image changes both buttons; one of them needs its own drawable here if they must look
     * different.
     */
    public static final int confirmIcon = mobi.alriro.fotocollage.R.drawable.confirm_icon;
    /** The brush text screen's keyboard button: keyboard closed, keyboard open. */
    public static final int keyboardToggleIcon = mobi.alriro.fotocollage.R.drawable.keyboard_toggle_icon;
    /**
     * keyboardOnIcon reads a separate drawable from keyboardToggleIcon, so the closed and open
     * states can be restyled independently.
     */
    public static final int keyboardOnIcon = mobi.alriro.fotocollage.R.drawable.keyboard_on_icon;
    /**
     * handleDot reads sticker_handle_dot and shares no value with the icons around it, so changing
     * it touches nothing else in this class.
     */
    public static final int handleDot = mobi.alriro.fotocollage.R.drawable.sticker_handle_dot;
    /** The background of the brush editor's buttons. */
    public static final int button_bg = mobi.alriro.fotocollage.R.drawable.diy_button_bg;
    /** The image of the AI-cut loading dialog. */
    public static final int LOADING = mobi.alriro.fotocollage.R.drawable.ai_cut_loading;
    /** The handle on the cutout outline. */
    public static final int handleIcon = mobi.alriro.fotocollage.R.drawable.diy_handle;
    /** The pattern of the emoji outline. */
    public static final int emojiPattern = mobi.alriro.fotocollage.R.drawable.ai_cut_emoji_pattern;
    /** The stroke of the rainbow outline. */
    public static final int rainbowBrush = mobi.alriro.fotocollage.R.drawable.ai_cut_rainbow_brush;
    /** What the newer collage canvas shows before its pictures load, per app, and the one-picture frame. */
    public static final int placeholderFotoCollage = mobi.alriro.fotocollage.R.drawable.collage_placeholder;
    /**
     * All six placeholder fields, from placeholderFotoCollage to placeholderDefault, read
     * R.drawable.collage_placeholder, so every app name currently gets the same image; to give one
     * app its own placeholder, point only that field at another drawable.
     */
    public static final int placeholderPhotoEditor = mobi.alriro.fotocollage.R.drawable.collage_placeholder;
    public static final int placeholderInSquare = mobi.alriro.fotocollage.R.drawable.collage_placeholder;
    public static final int placeholderCollagePlay = mobi.alriro.fotocollage.R.drawable.collage_placeholder;
    public static final int placeholderXCollage = mobi.alriro.fotocollage.R.drawable.collage_placeholder;
    /**
     * placeholderDefault holds the same value as the five app-named placeholders above it, so
     * choosing between them by app yields the same id whichever field is picked.
     */
    public static final int placeholderDefault = mobi.alriro.fotocollage.R.drawable.collage_placeholder;
    /**
     * onePicCover is the only field in this group with a drawable of its own, one_pic_cover,
     * separate from collage_placeholder.
     */
    public static final int onePicCover = mobi.alriro.fotocollage.R.drawable.one_pic_cover;
    /** The line under the selected background tab. */
    public static final int tab_indicator = mobi.alriro.fotocollage.R.drawable.bg_tab_indicator;


    /**
     * These are blank finals: each DRAWABLE_ field gets its value only in the static block below,
     * where it is set to the number in its own name, for example DRAWABLE_2131230912 holds
     * 2131230912. Java requires exactly one assignment per field there, so a declaration without
     * its assignment, or with two, fails to compile.
     */
    public static final int DRAWABLE_2131230912;
    public static final int DRAWABLE_2131230915;
    /**
     * DRAWABLE_2131230915 and DRAWABLE_2131230916 make LayoutItem.buildItems's last entry, as kind
     * and resId; the pairs 2131230920 with 2131230921 and 2131230922 with 2131230923 make the two
     * entries before it the same way, lower number as kind.
     */
    public static final int DRAWABLE_2131230916;
    public static final int DRAWABLE_2131230920;
    public static final int DRAWABLE_2131230921;
    public static final int DRAWABLE_2131230922;

    public static final int DRAWABLE_2131230923;
    public static final int DRAWABLE_2131230926;
    public static final int DRAWABLE_2131230988;
    /**
     * Because these values are assigned in a static block rather than in their declarations, they
     * are not compile-time constant expressions, so they cannot serve as case labels in a switch.
     */
    public static final int DRAWABLE_2131231003;
    public static final int DRAWABLE_2131231006;
    public static final int DRAWABLE_2131231020;
    public static final int DRAWABLE_2131231023;
    public static final int DRAWABLE_2131231026;
    public static final int DRAWABLE_2131231046;
    public static final int DRAWABLE_2131231047;

    public static final int DRAWABLE_2131231051;
    public static final int DRAWABLE_2131231064;
    public static final int DRAWABLE_2131231077;
    public static final int DRAWABLE_2131231078;
    public static final int DRAWABLE_2131231084;
    /**
     * DRAWABLE_2131231086 and DRAWABLE_2131231087 make buildItems's first entry with the higher
     * number as kind and the lower as resId; the pairs ending 1077/1078, 1099/1100, 1124/1125,
     * 1146/1147, 1153/1154, 1160/1161 and 1162/1163 follow the same direction.
     */
    public static final int DRAWABLE_2131231086;
    public static final int DRAWABLE_2131231087;

    public static final int DRAWABLE_2131231099;
    public static final int DRAWABLE_2131231100;
    public static final int DRAWABLE_2131231101;
    public static final int DRAWABLE_2131231107;
    public static final int DRAWABLE_2131231119;
    public static final int DRAWABLE_2131231122;
    public static final int DRAWABLE_2131231123;

    public static final int DRAWABLE_2131231124;
    public static final int DRAWABLE_2131231125;
    public static final int DRAWABLE_2131231126;
    public static final int DRAWABLE_2131231127;
    public static final int DRAWABLE_2131231132;
    public static final int DRAWABLE_2131231133;
    public static final int DRAWABLE_2131231134;

    public static final int DRAWABLE_2131231139;
    public static final int DRAWABLE_2131231146;
    public static final int DRAWABLE_2131231147;
    public static final int DRAWABLE_2131231150;
    public static final int DRAWABLE_2131231153;
    public static final int DRAWABLE_2131231154;
    public static final int DRAWABLE_2131231159;

    public static final int DRAWABLE_2131231160;
    public static final int DRAWABLE_2131231161;
    public static final int DRAWABLE_2131231162;
    public static final int DRAWABLE_2131231163;
    public static final int DRAWABLE_2131231176;
    public static final int DRAWABLE_2131231179;
    public static final int DRAWABLE_2131231180;

    public static final int DRAWABLE_2131231181;
    public static final int DRAWABLE_2131231188;
    public static final int DRAWABLE_2131231190;
    public static final int DRAWABLE_2131231199;
    public static final int DRAWABLE_2131231241;
    public static final int DRAWABLE_2131231244;
    public static final int DRAWABLE_2131231263;
    public static final int DRAWABLE_2131231264;
    public static final int DRAWABLE_2131231306;
    public static final int DRAWABLE_2131231307;

    public static final int DRAWABLE_2131231324;
    public static final int DRAWABLE_2131231325;
    public static final int DRAWABLE_2131231326;
    public static final int DRAWABLE_2131231339;
    public static final int DRAWABLE_2131231362;
    public static final int DRAWABLE_2131231373;
    public static final int DRAWABLE_2131231428;

    public static final int DRAWABLE_2131231429;
    public static final int DRAWABLE_2131231457;
    public static final int DRAWABLE_2131231500;
    public static final int DRAWABLE_2131231506;
    public static final int DRAWABLE_2131231510;
    public static final int DRAWABLE_2131231538;
    public static final int DRAWABLE_2131231589;

    public static final int DRAWABLE_2131231591;
    public static final int DRAWABLE_2131231592;
    public static final int DRAWABLE_2131231598;
    public static final int DRAWABLE_2131231602;
    public static final int DRAWABLE_2131231606;
    public static final int DRAWABLE_2131231608;
    public static final int DRAWABLE_2131231609;

    public static final int DRAWABLE_2131231612;
    public static final int DRAWABLE_2131231613;
    public static final int DRAWABLE_2131231618;
    public static final int DRAWABLE_2131231622;
    public static final int DRAWABLE_2131231623;
    public static final int DRAWABLE_2131231625;
    public static final int DRAWABLE_2131231629;

    public static final int DRAWABLE_2131231632;
    public static final int DRAWABLE_2131231636;
    public static final int DRAWABLE_2131231640;
    public static final int DRAWABLE_2131231641;
    public static final int DRAWABLE_2131231651;
    public static final int DRAWABLE_2131231652;
    public static final int DRAWABLE_2131231661;

    public static final int DRAWABLE_2131231664;
    public static final int DRAWABLE_2131231706;
    public static final int DRAWABLE_2131231713;
    public static final int DRAWABLE_2131231715;
    public static final int DRAWABLE_2131231718;
    public static final int DRAWABLE_2131231727;
    public static final int DRAWABLE_2131231732;

    public static final int DRAWABLE_2131231736;
    public static final int DRAWABLE_2131231737;
    public static final int DRAWABLE_2131231738;
    public static final int DRAWABLE_2131231739;
    public static final int DRAWABLE_2131231760;
    public static final int DRAWABLE_2131231763;
    public static final int DRAWABLE_2131231877;

    public static final int DRAWABLE_2131231906;
    public static final int DRAWABLE_2131231907;
    public static final int DRAWABLE_2131231920;
    public static final int DRAWABLE_2131231922;
    /**
     * DRAWABLE_2131231922 to DRAWABLE_2131231925 make two buildItems entries with the opposite
     * direction, lower number as kind and higher as resId (1922 with 1923, 1924 with 1925), so
     * check each call rather than assume which neighbour is the icon.
     */
    public static final int DRAWABLE_2131231923;
    public static final int DRAWABLE_2131231924;
    public static final int DRAWABLE_2131231925;

    public static final int DRAWABLE_2131231951;
    public static final int DRAWABLE_2131231952;
    public static final int DRAWABLE_2131231953;
    public static final int DRAWABLE_2131231954;
    public static final int DRAWABLE_2131231955;
    public static final int DRAWABLE_2131231956;
    public static final int DRAWABLE_2131231957;

    public static final int DRAWABLE_2131231958;
    public static final int DRAWABLE_2131232030;
    public static final int DRAWABLE_2131232047;
    public static final int DRAWABLE_2131232048;
    public static final int DRAWABLE_2131232049;
    public static final int DRAWABLE_2131232050;

    public static final int DRAWABLE_2131232052;
    public static final int DRAWABLE_2131232053;
    public static final int DRAWABLE_2131232080;
    public static final int DRAWABLE_2131232119;
    public static final int DRAWABLE_2131232120;
    public static final int DRAWABLE_2131232180;
    public static final int DRAWABLE_2131232192;

    public static final int DRAWABLE_2131232194;
    public static final int DRAWABLE_2131232195;
    public static final int DRAWABLE_2131232237;
    public static final int DRAWABLE_2131232238;
    public static final int DRAWABLE_2131232254;
    public static final int DRAWABLE_2131232284;
    public static final int DRAWABLE_2131232303;

    public static final int DRAWABLE_2131232305;
    public static final int DRAWABLE_2131232306;
    public static final int DRAWABLE_2131232307;
    public static final int DRAWABLE_2131232308;

    static {
        // Runs once when the class is initialized, after the fields declared above it and before
        // those declared after it; each line stores the field's own number, and since no line
        // reads another field, the order of these lines has no effect on the values.
        DRAWABLE_2131230912 = 2131230912;
        DRAWABLE_2131230915 = 2131230915;
        DRAWABLE_2131230916 = 2131230916;
        DRAWABLE_2131230920 = 2131230920;
        DRAWABLE_2131230921 = 2131230921;
        DRAWABLE_2131230922 = 2131230922;
        DRAWABLE_2131230923 = 2131230923;
        DRAWABLE_2131230926 = 2131230926;

        DRAWABLE_2131230988 = 2131230988;
        DRAWABLE_2131231003 = 2131231003;
        DRAWABLE_2131231006 = 2131231006;
        DRAWABLE_2131231020 = 2131231020;
        DRAWABLE_2131231023 = 2131231023;
        DRAWABLE_2131231026 = 2131231026;
        DRAWABLE_2131231046 = 2131231046;
        DRAWABLE_2131231047 = 2131231047;
        DRAWABLE_2131231051 = 2131231051;

        DRAWABLE_2131231064 = 2131231064;
        DRAWABLE_2131231077 = 2131231077;
        DRAWABLE_2131231078 = 2131231078;
        DRAWABLE_2131231084 = 2131231084;
        DRAWABLE_2131231086 = 2131231086;
        DRAWABLE_2131231087 = 2131231087;

        DRAWABLE_2131231099 = 2131231099;
        DRAWABLE_2131231100 = 2131231100;
        DRAWABLE_2131231101 = 2131231101;
        DRAWABLE_2131231107 = 2131231107;
        DRAWABLE_2131231119 = 2131231119;
        DRAWABLE_2131231122 = 2131231122;
        DRAWABLE_2131231123 = 2131231123;
        DRAWABLE_2131231124 = 2131231124;
        DRAWABLE_2131231125 = 2131231125;
        DRAWABLE_2131231126 = 2131231126;
        DRAWABLE_2131231127 = 2131231127;
        DRAWABLE_2131231132 = 2131231132;
        DRAWABLE_2131231133 = 2131231133;
        DRAWABLE_2131231134 = 2131231134;
        DRAWABLE_2131231139 = 2131231139;
        DRAWABLE_2131231146 = 2131231146;
        DRAWABLE_2131231147 = 2131231147;
        DRAWABLE_2131231150 = 2131231150;
        DRAWABLE_2131231153 = 2131231153;
        DRAWABLE_2131231154 = 2131231154;
        DRAWABLE_2131231159 = 2131231159;
        DRAWABLE_2131231160 = 2131231160;
        DRAWABLE_2131231161 = 2131231161;
        DRAWABLE_2131231162 = 2131231162;
        DRAWABLE_2131231163 = 2131231163;
        DRAWABLE_2131231176 = 2131231176;
        DRAWABLE_2131231179 = 2131231179;
        DRAWABLE_2131231180 = 2131231180;
        DRAWABLE_2131231181 = 2131231181;
        DRAWABLE_2131231188 = 2131231188;
        DRAWABLE_2131231190 = 2131231190;
        DRAWABLE_2131231199 = 2131231199;
        DRAWABLE_2131231241 = 2131231241;
        DRAWABLE_2131231244 = 2131231244;
        DRAWABLE_2131231263 = 2131231263;
        DRAWABLE_2131231264 = 2131231264;
        DRAWABLE_2131231306 = 2131231306;
        DRAWABLE_2131231307 = 2131231307;
        DRAWABLE_2131231324 = 2131231324;
        DRAWABLE_2131231325 = 2131231325;
        DRAWABLE_2131231326 = 2131231326;
        DRAWABLE_2131231339 = 2131231339;
        DRAWABLE_2131231362 = 2131231362;
        DRAWABLE_2131231373 = 2131231373;
        DRAWABLE_2131231428 = 2131231428;
        DRAWABLE_2131231429 = 2131231429;
        DRAWABLE_2131231457 = 2131231457;
        DRAWABLE_2131231500 = 2131231500;
        DRAWABLE_2131231506 = 2131231506;
        DRAWABLE_2131231510 = 2131231510;
        DRAWABLE_2131231538 = 2131231538;
        DRAWABLE_2131231589 = 2131231589;
        DRAWABLE_2131231591 = 2131231591;
        DRAWABLE_2131231592 = 2131231592;
        DRAWABLE_2131231598 = 2131231598;
        DRAWABLE_2131231602 = 2131231602;
        DRAWABLE_2131231606 = 2131231606;
        DRAWABLE_2131231608 = 2131231608;
        DRAWABLE_2131231609 = 2131231609;
        DRAWABLE_2131231612 = 2131231612;
        DRAWABLE_2131231613 = 2131231613;
        DRAWABLE_2131231618 = 2131231618;
        DRAWABLE_2131231622 = 2131231622;
        DRAWABLE_2131231623 = 2131231623;
        DRAWABLE_2131231625 = 2131231625;
        DRAWABLE_2131231629 = 2131231629;
        DRAWABLE_2131231632 = 2131231632;
        DRAWABLE_2131231636 = 2131231636;
        DRAWABLE_2131231640 = 2131231640;
        DRAWABLE_2131231641 = 2131231641;
        DRAWABLE_2131231651 = 2131231651;

        DRAWABLE_2131231652 = 2131231652;
        DRAWABLE_2131231661 = 2131231661;
        DRAWABLE_2131231664 = 2131231664;
        DRAWABLE_2131231706 = 2131231706;
        DRAWABLE_2131231713 = 2131231713;
        DRAWABLE_2131231715 = 2131231715;
        DRAWABLE_2131231718 = 2131231718;
        DRAWABLE_2131231727 = 2131231727;
        DRAWABLE_2131231732 = 2131231732;
        DRAWABLE_2131231736 = 2131231736;
        DRAWABLE_2131231737 = 2131231737;
        DRAWABLE_2131231738 = 2131231738;
        DRAWABLE_2131231739 = 2131231739;
        DRAWABLE_2131231760 = 2131231760;
        DRAWABLE_2131231763 = 2131231763;
        DRAWABLE_2131231877 = 2131231877;
        DRAWABLE_2131231906 = 2131231906;
        DRAWABLE_2131231907 = 2131231907;
        DRAWABLE_2131231920 = 2131231920;
        DRAWABLE_2131231922 = 2131231922;
        DRAWABLE_2131231923 = 2131231923;
        DRAWABLE_2131231924 = 2131231924;
        DRAWABLE_2131231925 = 2131231925;
        DRAWABLE_2131231951 = 2131231951;
        DRAWABLE_2131231952 = 2131231952;
        DRAWABLE_2131231953 = 2131231953;
        DRAWABLE_2131231954 = 2131231954;
        DRAWABLE_2131231955 = 2131231955;
        DRAWABLE_2131231956 = 2131231956;
        DRAWABLE_2131231957 = 2131231957;
        DRAWABLE_2131231958 = 2131231958;

        // The assignments keep the same ascending order as the declarations, so comparing the two
        // lists side by side shows at once whether a field lacks its line.
        DRAWABLE_2131232030 = 2131232030;
        DRAWABLE_2131232047 = 2131232047;
        DRAWABLE_2131232048 = 2131232048;
        DRAWABLE_2131232049 = 2131232049;
        DRAWABLE_2131232050 = 2131232050;
        DRAWABLE_2131232052 = 2131232052;
        DRAWABLE_2131232053 = 2131232053;
        DRAWABLE_2131232080 = 2131232080;
        DRAWABLE_2131232119 = 2131232119;
        DRAWABLE_2131232120 = 2131232120;
        DRAWABLE_2131232180 = 2131232180;
        DRAWABLE_2131232192 = 2131232192;
        DRAWABLE_2131232194 = 2131232194;
        DRAWABLE_2131232195 = 2131232195;
        DRAWABLE_2131232237 = 2131232237;
        DRAWABLE_2131232238 = 2131232238;
        DRAWABLE_2131232254 = 2131232254;
        DRAWABLE_2131232284 = 2131232284;
        DRAWABLE_2131232303 = 2131232303;
        DRAWABLE_2131232305 = 2131232305;
        DRAWABLE_2131232306 = 2131232306;
        DRAWABLE_2131232307 = 2131232307;
        DRAWABLE_2131232308 = 2131232308;
    }

    /**
     * backIconDark and checkIconDark come after the static block, so they are set after every
     * DRAWABLE_ field; they read R.drawable and not those fields, so that order does not change
     * their values.
     */
    public static final int backIconDark = mobi.alriro.fotocollage.R.drawable.ic_back_dark;
    public static final int checkIconDark = mobi.alriro.fotocollage.R.drawable.ic_check_dark;
    /**
     * mine_logo_dark keeps its resource's name as the field name, unlike the camel-case fields
     * beside it.
     */
    public static final int mine_logo_dark = mobi.alriro.fotocollage.R.drawable.mine_logo_dark;
    /**
     * pro_icon_1 to pro_icon_4 are four separate drawables; nothing here maps a number to one of
     * them, so turning an index into an icon happens outside this class.
     */
    public static final int pro_icon_1 = mobi.alriro.fotocollage.R.drawable.pro_icon_1;
    public static final int pro_icon_2 = mobi.alriro.fotocollage.R.drawable.pro_icon_2;
    public static final int pro_icon_3 = mobi.alriro.fotocollage.R.drawable.pro_icon_3;
    public static final int pro_icon_4 = mobi.alriro.fotocollage.R.drawable.pro_icon_4;

    /** The check mark of a selected and an unselected list item. */
    public static final int checkSelected = mobi.alriro.fotocollage.R.drawable.check_selected;
    /**
     * checkUnselected reads a different drawable from checkSelected, so the two states can be
     * restyled independently.
     */
    public static final int checkUnselected = mobi.alriro.fotocollage.R.drawable.check_unselected;

    // logos laid over the adjust filter preview, one per app name
    public static final int fotoCollageLogo = mobi.alriro.fotocollage.R.drawable.filters_logo;
    /**
     * All six logo fields, from fotoCollageLogo to defaultLogo, read R.drawable.filters_logo, so
     * every app name shows one image; a per-app logo needs its own drawable on that field's line
     * only.
     */
    public static final int photoEditorLogo = mobi.alriro.fotocollage.R.drawable.filters_logo;
    public static final int inSquareLogo = mobi.alriro.fotocollage.R.drawable.filters_logo;
    public static final int collagePlayLogo = mobi.alriro.fotocollage.R.drawable.filters_logo;
    public static final int xCollageLogo = mobi.alriro.fotocollage.R.drawable.filters_logo;
    public static final int defaultLogo = mobi.alriro.fotocollage.R.drawable.filters_logo;

    /** The theme card's toggle button, one per app look. */
    public static final int toggleIcon = mobi.alriro.fotocollage.R.drawable.theme_toggle;
    /**
     * Both toggle fields read theme_toggle, so the two app looks show the same toggle until one of
     * these lines points elsewhere.
     */
    public static final int toggleIconXcollage = mobi.alriro.fotocollage.R.drawable.theme_toggle;
    /** The theme screen's template button. */
    public static final int templateIcon = mobi.alriro.fotocollage.R.drawable.templateimg_icon;
    /** The AI-cut screen's save button, default background and outline fills, and picker tab icons. */
    public static final int saveIcon = mobi.alriro.fotocollage.R.drawable.confirm_icon;
    /**
     * defaultBackground reads img_background, a drawable no other field here shares.
     */
    public static final int defaultBackground = mobi.alriro.fotocollage.R.drawable.img_background;
    /**
     * emojiIcon copies emojiPattern rather than reading R, so the tab icon and the outline pattern
     * always match; this compiles only because emojiPattern is declared earlier in the class, and
     * moving it below this line would be an illegal forward reference.
     */
    public static final int emojiIcon = emojiPattern;
    /**
     * rainbowIcon follows rainbowBrush the same way, so one change to rainbowBrush's line updates
     * both the stroke and its tab icon.
     */
    public static final int rainbowIcon = rainbowBrush;
    /**
     * colorIcon to valentine2Icon each read their own R.drawable entry, and several field names
     * differ from their resources (moreIcon is icon_more_color_24, settingIcon is ic_setting_size,
     * diyIcon is diy_round), so search by field name when renaming.
     */
    public static final int colorIcon = mobi.alriro.fotocollage.R.drawable.color_icon;
    public static final int moreIcon = mobi.alriro.fotocollage.R.drawable.icon_more_color_24;
    public static final int settingIcon = mobi.alriro.fotocollage.R.drawable.ic_setting_size;
    public static final int diyIcon = mobi.alriro.fotocollage.R.drawable.diy_round;
    public static final int goldenIcon = mobi.alriro.fotocollage.R.drawable.banner_golden;
    public static final int valentine2Icon = mobi.alriro.fotocollage.R.drawable.banner_love2;
    /** The free DIY screen's save button: share, or remove the watermark first. */
    public static final int btn_share = mobi.alriro.fotocollage.R.drawable.set_share;
    /**
     * btn_remove_watermark and btn_share above it are the sources that saveIconPro and
     * saveIconNormal copy just below.
     */
    public static final int btn_remove_watermark = mobi.alriro.fotocollage.R.drawable.btn_remove_watermark;
    /** The theme screen's save button (pro and ad themes remove the watermark first) and its menu icons. */
    public static final int saveIconNormal = btn_share;
    /**
     * saveIconNormal and saveIconPro copy btn_share and btn_remove_watermark, so changing either
     * source changes the matching save icon too; those two fields must stay declared first or
     * these copies no longer compile.
     */
    public static final int saveIconPro = btn_remove_watermark;
    /**
     * addIcon, stickerIcon and textIcon each read a distinct R.drawable entry and are the last
     * fields set when the class initializes.
     */
    public static final int addIcon = mobi.alriro.fotocollage.R.drawable.img_add;
    public static final int stickerIcon = mobi.alriro.fotocollage.R.drawable.img_sticker;
    public static final int textIcon = mobi.alriro.fotocollage.R.drawable.text_icon;
}
