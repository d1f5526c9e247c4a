/*
 * Records which collage template was used and how its images are laid out: a template index and
 * name, a move flag, and per-image placements as ImageBean entries. It also holds three lists of
 * int arrays for the grid, horizontal and vertical layout, and a newVersion flag that picks the
 * coordinate scheme.
 */
package midatix.github.com.base_libs.bean.history;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HistoryTemplateBean {

    @SerializedName("a")
    public int templateIndex;
    @SerializedName("b")
    public String templateName;
    @SerializedName("c")
    public boolean moveCollage;

    @SerializedName("d")
    public List<ImageBean> imageLayout;
    @SerializedName("e")
    public List<int[]> imageLayoutGrid;
    @SerializedName("f")
    public List<int[]> horizontalLayout;
    @SerializedName("g")
    public List<int[]> verticalLayout;

    /*
    * 这个表示模板采用新的坐标来进行变换。
    * */
    @SerializedName("newVersion")
    public boolean newVersion;

    /**
     * The getters return raw List and hand back the stored list itself, so callers must cast
     * elements to ImageBean or int[], and their edits reach this bean.
     */
    public List getHorizontalLayout() {
        return horizontalLayout;
    }

    public List getImageLayoutGrid() {
        return imageLayoutGrid;
    }


    public List getImageLayout() {
        return imageLayout;
    }

    public int getTemplateIndex() {
        return templateIndex;
    }

    public String getTemplateName() {
        return templateName;
    }

    public List getVerticalLayout() {
        return verticalLayout;
    }

    public boolean isMoveCollage() {
        return moveCollage;
    }

    public boolean isNewVersion() {
        return newVersion;
    }

    /**
     * The raw-typed setters accept any List; the element type is not checked on assignment, so a
     * wrong element shows up only as a ClassCastException when it is later read as its declared
     * type.
     */
    public void setHorizontalLayout(List horizontalLayout) {
        this.horizontalLayout = horizontalLayout;
    }

    public void setImageLayoutGrid(List imageLayoutGrid) {
        this.imageLayoutGrid = imageLayoutGrid;
    }

    public void setImageLayout(List imagelayout) {
        this.imageLayout = imagelayout;
    }



    public void setMoveCollage(boolean moveCollage) {
        this.moveCollage = moveCollage;
    }

    public void setNewVersion(boolean newVersion) {
        this.newVersion = newVersion;
    }

    public void setTemplateIndex(int templateIndex) {
        this.templateIndex = templateIndex;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setVerticalLayout(List verticalLayout) {
        this.verticalLayout = verticalLayout;
    }

    /**
     * Omits newVersion; the lists of int[] print each array as its identity string, because
     * List.toString calls each element's own toString.
     */
    @Override
    public String toString() {
        return "HistoryTemplateBean{" +
                "templateIndex=" + templateIndex +
                ", templateName='" + templateName + '\'' +
                ", moveCollage=" + moveCollage +
                ", imagelyaout=" + imageLayout +
                ", imagelayoutLayout=" + imageLayoutGrid +
                ", horizontalLayout=" + horizontalLayout +
                ", verticalLayout=" + verticalLayout +
                '}';
    }
}
