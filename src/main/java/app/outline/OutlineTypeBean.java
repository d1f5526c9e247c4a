/*
 * Immutable value object pairing an id, an OutlineType, a resource id and a selected flag. It
 * compares, hashes and prints field by field, and its copy helpers build a new instance instead of
 * changing this one.
 */
package app.outline;

import kotlin.jvm.internal.Intrinsics;

public final class OutlineTypeBean {
    private final int id;

    private final OutlineType type;
    private final int resId;
    private final boolean select;

    public OutlineTypeBean(int id, OutlineType type, int resId, boolean select) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.id = id;
        this.type = type;
        this.resId = resId;
        this.select = select;
    }

    /**
     * Each set bit in mask keeps this object's value in place of the argument: 1 for id, 2 for
     * type, 4 for resId, 8 for select. For example, mask 13 (1+4+8) keeps everything except type,
     * which comes from the argument; obj is never read.
     */
    public static OutlineTypeBean copy$default(OutlineTypeBean outlineTypeBean, int id, OutlineType type, int resId, boolean select, int mask, Object obj) {
        if ((mask & 1) != 0) {
            id = outlineTypeBean.id;
        }
        if ((mask & 2) != 0) {
            type = outlineTypeBean.type;
        }
        if ((mask & 4) != 0) {
            resId = outlineTypeBean.resId;
        }
        if ((mask & 8) != 0) {
            select = outlineTypeBean.select;
        }
        return outlineTypeBean.copy(id, type, resId, select);
    }

    public final OutlineTypeBean copy(int id, OutlineType type, int resId, boolean select) {
        Intrinsics.checkNotNullParameter(type, "type");
        return new OutlineTypeBean(id, type, resId, select);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OutlineTypeBean)) {
            return false;
        }
        OutlineTypeBean outlineTypeBean = (OutlineTypeBean) obj;
        // The type is compared with !=, so two beans match only when they hold the same
        // OutlineType reference.
        if (this.id != outlineTypeBean.id || this.type != outlineTypeBean.type || this.resId != outlineTypeBean.resId || this.select != outlineTypeBean.select) {
            return false;
        }
        return true;
    }

    public final int getId() {
        return this.id;
    }

    public final int getResId() {
        return this.resId;
    }

    public final OutlineType getType() {
        return this.type;
    }

    public final int hashCode() {
        // Uses a 31-multiplier chain in field order. For example, id 1, resId 2 and select true
        // give ((31+h)*31+2)*31+1231, where h is the type's hash.
        return ((Integer.hashCode(this.id) * 31 + this.type.hashCode()) * 31 + Integer.hashCode(this.resId)) * 31 + Boolean.hashCode(this.select);
    }

    public final boolean isSelect() {
        return this.select;
    }

    public final String toString() {
        return "OutlineTypeBean(id=" + this.id + ", type=" + this.type + ", resId=" + this.resId + ", select=" + this.select + ")";
    }
}
