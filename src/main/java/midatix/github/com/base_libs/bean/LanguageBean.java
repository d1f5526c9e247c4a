/*
 * A data holder with one String field per language code plus a key field. There are no setters and
 * fields start null, so a getter returns null for any language the bean was not filled with.
 */
package midatix.github.com.base_libs.bean;

/** One text of the material config in every language the app offers, keyed by language code. */
public class LanguageBean {

    /**
     * Fields run in alphabetical order of their names; each holds one language's text or null.
     */
    private String ar;
    private String az;
    private String bg;
    private String cn;
    private String cz;
    /**
     * The only mixed-case field, so its getter is getDA.
     */
    private String dA;
    private String de;
    private String en;
    private String es;
    private String fr;
    private String gr;
    private String hk;
    private String hr;
    private String hu;
    private String id;
    private String in;
    private String ir;
    private String it;
    private String jp;
    /**
     * The one field that is not a language code, though it sits among them in the order.
     */
    private String key;
    private String kr;
    private String my;
    private String nl;
    private String pl;
    private String pt;
    private String ro;
    private String rs;
    private String ru;
    private String se;
    private String sk;
    private String th;
    private String tr;

    /**
     * Each getter only returns its field; nothing here maps a locale to a field, so choosing the
     * getter for the current language, and a fallback when it returns null, is the caller's work.
     */
    public String getAr() {
        return ar;
    }

    public String getAz() {
        return az;
    }

    public String getBg() {
        return bg;
    }

    public String getCn() {
        return cn;
    }

    public String getCz() {
        return cz;
    }

    public String getDA() {
        return dA;
    }

    public String getDe() {
        return de;
    }

    public String getEn() {
        return en;
    }

    public String getEs() {
        return es;
    }

    public String getFr() {
        return fr;
    }

    public String getGr() {
        return gr;
    }

    public String getHk() {
        return hk;
    }

    public String getHr() {
        return hr;
    }

    public String getHu() {
        return hu;
    }

    /**
     * Returns the text under the id code, not an identifier of the bean.
     */
    public String getId() {
        return id;
    }

    public String getIn() {
        return in;
    }

    public String getIr() {
        return ir;
    }

    public String getIt() {
        return it;
    }

    public String getJp() {
        return jp;
    }

    /**
     * Returns the key field, not a language text.
     */
    public String getKey() {
        return key;
    }

    public String getKr() {
        return kr;
    }

    public String getMy() {
        return my;
    }

    public String getNl() {
        return nl;
    }

    public String getPl() {
        return pl;
    }

    public String getPt() {
        return pt;
    }

    public String getRo() {
        return ro;
    }

    public String getRs() {
        return rs;
    }

    public String getRu() {
        return ru;
    }

    public String getSe() {
        return se;
    }

    public String getSk() {
        return sk;
    }

    public String getTh() {
        return th;
    }

    public String getTr() {
        return tr;
    }
}
