package app.res;

import mobi.alriro.fotocollage.R;

/**
 * Named string resources.
 */
public final class StringRes {
    public static final int app_name = R.string.app_name;
    public static final int compare = R.string.compare;
    public static final int feedback = R.string.feedback;
    public static final int feedbackTitle = R.string.feedbackTitle;
    public static final int follow_us = R.string.follow_us;
    public static final int font_license = R.string.font_license;
    public static final int language = R.string.language;
    public static final int languageAr = R.string.languageAr;
    public static final int languageAz = R.string.languageAz;
    public static final int languageBg = R.string.languageBg;
    public static final int languageCn = R.string.languageCn;
    public static final int languageCz = R.string.languageCz;
    public static final int languageDe = R.string.languageDe;
    public static final int languageDefault = R.string.languageDefault;
    public static final int languageDk = R.string.languageDk;
    public static final int languageEn = R.string.languageEn;
    public static final int languageEs = R.string.languageEs;
    public static final int languageFr = R.string.languageFr;
    public static final int languageGr = R.string.languageGr;
    public static final int languageHr = R.string.languageHr;
    public static final int languageHu = R.string.languageHu;
    public static final int languageIn = R.string.languageIn;
    public static final int languageInId = R.string.languageInId;
    public static final int languageIr = R.string.languageIr;
    public static final int languageIt = R.string.languageIt;
    public static final int languageJp = R.string.languageJp;
    public static final int languageKr = R.string.languageKr;
    public static final int languageMy = R.string.languageMy;
    public static final int languageNl = R.string.languageNl;
    public static final int languagePl = R.string.languagePl;
    public static final int languagePt = R.string.languagePt;
    public static final int languageRo = R.string.languageRo;
    public static final int languageRs = R.string.languageRs;
    public static final int languageRu = R.string.languageRu;
    public static final int languageSe = R.string.languageSe;
    public static final int languageSk = R.string.languageSk;
    public static final int languageTh = R.string.languageTh;
    public static final int languageTr = R.string.languageTr;
    public static final int languageTw = R.string.languageTw;
    public static final int manage_subscription = R.string.manage_subscription;
    public static final int no_purchase_found = R.string.no_purchase_found;
    public static final int open_link_failed = R.string.open_link_failed;
    public static final int pathEmptyHint = R.string.pathEmptyHint;
    public static final int privacy_policy = R.string.privacy_policy;
    public static final int rate_us = R.string.rate_us;
    public static final int restore_purchase = R.string.restore_purchase;
    public static final int restore_success = R.string.restore_success;
    public static final int save_path = R.string.save_path;
    public static final int share_app = R.string.share_app;
    public static final int size = R.string.size;
    public static final int sponsored = R.string.sponsored;
    public static final int upgrade_pro = R.string.upgrade_pro;
    public static final int version = R.string.version;
}
