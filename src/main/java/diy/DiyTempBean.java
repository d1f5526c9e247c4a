/*
 * Holds one snapshot of a DIY edit: three transform matrices, the history and cut-out file names,
 * frame, border and nine-patch settings, outline settings, an output index and a float array. All
 * sixteen values come in through the single constructor and are read back through getters. No
 * setter exists, so the bean's own API never changes a value after construction. equals, hashCode
 * and toString each cover the same sixteen fields, so a new field has to be added to all three and
 * to the constructor to keep them consistent.
 */
package diy;

import kotlin.jvm.internal.Intrinsics;

import app.outline.OutlineType;

import android.graphics.Matrix;

import java.util.Arrays;

public final class DiyTempBean {
    private final boolean aiCutNoSelect;
    private final String aiCutOriginFileName;
    private final int borderId;
    private final int borderType;
    private final String historyFileName;
    private final int frameColor;
    private final float frameWidth;
    private final int ninePatchBackgroundColor;

    /**
     * Stored as passed in, not copied, so the caller and this bean share one array.
     */
    private final float[] value;

    /**
     * The three matrices are also kept as the caller's own references, so changing a Matrix
     * elsewhere changes what this bean holds.
     */
    private final Matrix diyRotateMatrix;

    private final Matrix diyScaleMatrix;

    private final Matrix diyTransMatrix;
    /**
     * These four fields are not final, unlike those above, yet only the constructor writes them in
     * this class.
     */
    private int outResIndex;
    private OutlineType outlineType;
    private int outlineColor;
    private float outlinePercent;

    /**
     * Arguments arrive as rotate, translate, scale, which is not the field order; both are Matrix,
     * so swapping them compiles silently. Each reference parameter is null-checked before any
     * assignment, so a null throws and leaves no half-built bean. Primitives are not
     * range-checked.
     */
    public DiyTempBean(Matrix diyRotateMatrix, Matrix diyTransMatrix,
                       Matrix diyScaleMatrix, String historyFileName, int frameColor, float frameWidth, float[] value, int borderType, int borderId, int ninePatchBackgroundColor, String aiCutOriginFileName, boolean aiCutNoSelect, OutlineType outlineType, int outlineColor, float outlinePercent, int outResIndex) {
        Intrinsics.checkNotNullParameter(diyRotateMatrix, "diyRotateMatrix");
        Intrinsics.checkNotNullParameter(diyTransMatrix, "diyTransMatrix");
        Intrinsics.checkNotNullParameter(diyScaleMatrix, "diyScaleMatrix");
        Intrinsics.checkNotNullParameter(historyFileName, "historyFileName");
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(aiCutOriginFileName, "aiCutOriginFileName");
        Intrinsics.checkNotNullParameter(outlineType, "outlineType");
        this.diyRotateMatrix = diyRotateMatrix;
        this.diyTransMatrix = diyTransMatrix;
        this.diyScaleMatrix = diyScaleMatrix;
        this.historyFileName = historyFileName;
        this.frameColor = frameColor;
        this.frameWidth = frameWidth;
        this.value = value;
        this.borderType = borderType;
        this.borderId = borderId;
        this.ninePatchBackgroundColor = ninePatchBackgroundColor;
        this.aiCutOriginFileName = aiCutOriginFileName;
        this.aiCutNoSelect = aiCutNoSelect;
        this.outlineType = outlineType;
        this.outlineColor = outlineColor;
        this.outlinePercent = outlinePercent;
        this.outResIndex = outResIndex;
    }

    public final boolean getAiCutNoSelect() {
        return this.aiCutNoSelect;
    }

    public final String getAiCutOriginFileName() {
        return this.aiCutOriginFileName;
    }

    public final int getBorderId() {
        return this.borderId;
    }

    public final int getBorderType() {
        return this.borderType;
    }

    public final Matrix getDiyRotateMatrix() {
        return this.diyRotateMatrix;
    }

    public final Matrix getDiyScaleMatrix() {
        return this.diyScaleMatrix;
    }

    public final Matrix getDiyTransMatrix() {
        return this.diyTransMatrix;
    }

    public final int getFrameColor() {
        return this.frameColor;
    }

    public final float getFrameWidth() {
        return this.frameWidth;
    }

    public final String getHistoryFileName() {
        return this.historyFileName;
    }

    public final int getNinePatchBackgroundColor() {
        return this.ninePatchBackgroundColor;
    }

    /**
     * Returns the stored array itself, so writing into it changes this bean and the result of its
     * hashCode.
     */
    public final float[] getValue() {
        return this.value;
    }

    public final int getOutResIndex() {
        return outResIndex;
    }

    public final OutlineType getOutlineType() {
        return outlineType;
    }

    public final int getOutlineColor() {
        return outlineColor;
    }

    public final float getOutlinePercent() {
        return outlinePercent;
    }

    @Override
    public String toString() {
        // The array is printed with Arrays.toString, so its contents appear instead of an identity
        // string.
        return "DiyTempBean(diyRotateMatrix=" + this.diyRotateMatrix + ", diyTransMatrix=" + this.diyTransMatrix + ", diyScaleMatrix=" + this.diyScaleMatrix + ", historyFileName=" + this.historyFileName + ", frameColor=" + this.frameColor + ", frameWidth=" + this.frameWidth + ", value=" + Arrays.toString(this.value) + ", borderType=" + this.borderType + ", borderId=" + this.borderId + ", ninePatchBackgroundColor=" + this.ninePatchBackgroundColor + ", aiCutOriginFileName=" + this.aiCutOriginFileName + ", aiCutNoSelect=" + this.aiCutNoSelect + ", outlineType=" + this.outlineType + ", outlineColor=" + this.outlineColor + ", outlinePercent=" + this.outlinePercent +
                ", outResIndex=" + this.outResIndex + ")";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DiyTempBean)) {
            return false;
        }
        DiyTempBean diyTempBean = (DiyTempBean) other;
        // Floats go through Float.compare, so NaN equals NaN while 0.0f and -0.0f differ, which
        // matches Float.hashCode. outlineType is compared with != by reference, not with equals.
        if (!Intrinsics.areEqual(this.diyRotateMatrix, diyTempBean.diyRotateMatrix) || !Intrinsics.areEqual(this.diyTransMatrix, diyTempBean.diyTransMatrix) || !Intrinsics.areEqual(this.diyScaleMatrix, diyTempBean.diyScaleMatrix) || !Intrinsics.areEqual(this.historyFileName, diyTempBean.historyFileName) || this.frameColor != diyTempBean.frameColor || Float.compare(this.frameWidth, diyTempBean.frameWidth) != 0 || !Intrinsics.areEqual(this.value, diyTempBean.value) || this.borderType != diyTempBean.borderType || this.borderId != diyTempBean.borderId || this.ninePatchBackgroundColor != diyTempBean.ninePatchBackgroundColor || !Intrinsics.areEqual(this.aiCutOriginFileName, diyTempBean.aiCutOriginFileName) || this.aiCutNoSelect != diyTempBean.aiCutNoSelect || outlineType!= diyTempBean.outlineType || outlineColor!= diyTempBean.outlineColor || Float.compare(this.outlinePercent,diyTempBean.outlinePercent) != 0 ||
                outResIndex != diyTempBean.outResIndex) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier fold in field order: start with the rotate matrix hash h0, then
        // result = result * 31 + h(next) for each field. For example, h0 = 1 and a trans hash of 2
        // give 33 after the second step. The array is hashed by contents through Arrays.hashCode.
        int result = this.diyRotateMatrix.hashCode();
        return ((((((((((((((result * 31 + this.diyTransMatrix.hashCode()) * 31 + this.diyScaleMatrix.hashCode()) * 31 + this.historyFileName.hashCode()) * 31 + Integer.hashCode(this.frameColor)) * 31 + Float.hashCode(this.frameWidth)) * 31 + Arrays.hashCode(this.value)) * 31 + Integer.hashCode(this.borderType)) * 31 + Integer.hashCode(this.borderId)) * 31 + Integer.hashCode(this.ninePatchBackgroundColor)) * 31 + this.aiCutOriginFileName.hashCode()) * 31 + Boolean.hashCode(this.aiCutNoSelect))
                * 31 + this.outlineType.hashCode()) * 31 + Integer.hashCode(this.outlineColor)) * 31 + Float.hashCode(this.outlinePercent)) * 31 + Integer.hashCode(this.outResIndex);
    }
}
