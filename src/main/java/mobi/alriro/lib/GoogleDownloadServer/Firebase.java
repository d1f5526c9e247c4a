/*
 * Holds one shared FirebaseAnalytics instance in a static field along with event-name strings;
 * getFirebaseAnalytics returns null until setFirebaseAnalytics has run.
 */
package mobi.alriro.lib.GoogleDownloadServer;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * firebase统计
 */
 public class Firebase{
     /**
      * Shared app-wide; the getter and setter only read and write this field.
      */
     public static  FirebaseAnalytics mFirebaseAnalytics;
     public static String M_BG = "m_bg";
     public static String M_STICKER = "m_sticker";
     public static String M_RANDOMBG = "m_pattern";
     public static String M_FILTER = "m_filter";
     public static String M_STICKER_EMOJI = "m_sticker_emoji";
     public static String M_STICKER_BRUSH = "m_sticker_brush";
     public static String FIREBASE_CLICK_OPTIONS = "click_options";
     public static String FIREBASE_BUG = "bug";



      public static FirebaseAnalytics getFirebaseAnalytics() {
          return mFirebaseAnalytics;
      }

      public static void setFirebaseAnalytics(FirebaseAnalytics firebaseAnalytics) {
        mFirebaseAnalytics = firebaseAnalytics;
    }

}
