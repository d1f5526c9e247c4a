package mobi.alriro.common.widget.choosetheme;

import java.util.ArrayList;

/** The themes on offer and which one was chosen (choosenum), shared by the theme screens. */
public class ChooseThemeManger {
    /**
     * The chosen theme. It is static, so it is shared apart from the instance.
     */
    public static int choosenum;
    private static ChooseThemeManger instance;
    private final ArrayList<ThemeBean> list = new ArrayList<>();

    public static ChooseThemeManger getInstance() {
        if (instance == null) {
            instance = new ChooseThemeManger();
        }
        return instance;
    }

    /**
     * The live list, not a copy: callers fill and read it in place.
     */
    public ArrayList<ThemeBean> getList() {
        return list;
    }
}
