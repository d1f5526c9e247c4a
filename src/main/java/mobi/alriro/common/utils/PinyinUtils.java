package mobi.alriro.common.utils;

import android.icu.text.Transliterator;

/**
 * Latin spelling of Chinese text, so folder names can be sorted by their pinyin.
 */
public class PinyinUtils {
    private static Transliterator transliterator;

    /**
     * Han characters become Latin pinyin, then the accents are stripped to plain ASCII so names
     * sort as ordinary letters.
     */
    public static String toPinyin(String text) {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator.transliterate(text);
    }
}
