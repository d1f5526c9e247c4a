/*
 * Describes a saved draft in Gson-mapped form: its type, name, label, time, thumbnail, file path
 * and aspect ratio. It can clone itself into a new draft in the same folder under a fresh UUID
 * name.
 */
package midatix.github.com.base_libs.bean.history;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class DraftBean {

    @SerializedName("a")
    private int type;
    @SerializedName("b")
    private String name;
    @SerializedName("c")
    private String label;
    @SerializedName("d")
    private long time;
    @SerializedName("e")
    private String thumbnail;
    @SerializedName("f")
    private String path;

    /**
     * Boxed, so setRatio can store null; it starts at 1, and JSON without an mRatio key keeps that
     * value.
     */
    @SerializedName("mRatio")
    private Float ratio=1f;


    /**
     * Copies every field except path, which becomes a sibling of the original: the part after the
     * last slash is replaced by a random UUID, so /d/drafts/old becomes /d/drafts/<uuid>. path
     * must be non-null and contain a slash, or substring throws.
     */
    public DraftBean copy(){
        DraftBean draftBean = new DraftBean();
        draftBean.setName(this.name);
        draftBean.setLabel(this.label);
        draftBean.setTime(this.time);
        draftBean.setThumbnail(this.thumbnail);
        draftBean.setType(this.type);
        draftBean.setRatio(this.ratio);
        String title = UUID.randomUUID().toString();
        String path=this.path;
        path=path.substring(0, path.lastIndexOf("/"));

        draftBean.setPath(path + "/" + title);
        return draftBean;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getType() {
        return type;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setRatio(Float ratio) {
        this.ratio = ratio;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setType(int type) {
        this.type = type;
    }
}
