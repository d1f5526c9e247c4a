/*
 * One image's placement within a template layout for Gson: a rotation and two float arrays for
 * positions and sizes. sizes has a setter but no getter, so readers use the public field.
 */
package midatix.github.com.base_libs.bean.history;

import com.google.gson.annotations.SerializedName;

public class ImageBean {

    @SerializedName("a")
    public float rotation;
    @SerializedName("b")
    public float[] positions;
    @SerializedName("c")
    public float[] sizes;

    public float[] getPositions() {
        return positions;
    }

    public float getRotation() {
        return rotation;
    }

    public void setPositions(float[] positions) {
        this.positions = positions;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setSizes(float[] sizes) {
        this.sizes = sizes;
    }
}
