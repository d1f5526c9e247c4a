/*
 * Immutable value object with the same four fields as the plain outline bean plus a hasRes flag,
 * which is exposed both as a public final field and through a getter. A mask-based constructor
 * supplies defaults, copy helpers produce modified copies, and equals, hashCode and toString cover
 * all five fields.
 */
package app.outline;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OutlineTypeBeanDiy {
    private final int id;
    private final boolean select;

    private final OutlineType type;

    public final boolean hasRes;
    public final int resId;

    // Fills in defaults for the arguments whose bit is set in the mask.
    public OutlineTypeBeanDiy(int id, OutlineType type, int resId, boolean select, boolean hasRes, int mask, DefaultConstructorMarker marker) {
        this(id, (mask & 2) != 0 ? OutlineType.NONE : type, resId, (mask & 8) != 0 ? false : select, (mask & 16) != 0 ? false : hasRes);
    }

    public OutlineTypeBeanDiy(int id, OutlineType type, int resId, boolean select, boolean hasRes) {
        // A null type throws here, so the defaulting constructor avoids that only when bit 2
        // substitutes NONE.
        Intrinsics.checkNotNullParameter(type, "type");
        this.id = id;
        this.type = type;
        this.resId = resId;
        this.select = select;
        this.hasRes = hasRes;
    }

    /**
     * Set mask bits keep this object's values: 1 for id, 2 for type, 4 for resId, 8 for select, 16
     * for hasRes. Mask 31 returns an equal copy whatever the arguments, and mask 0 uses every
     * argument.
     */
    public static OutlineTypeBeanDiy copy$default(OutlineTypeBeanDiy outlineTypeBeanDiy, int id, OutlineType type, int resId, boolean select, boolean hasRes, int mask, Object obj) {
        if ((mask & 1) != 0) {
            id = outlineTypeBeanDiy.id;
        }
        if ((mask & 2) != 0) {
            type = outlineTypeBeanDiy.type;
        }
        if ((mask & 4) != 0) {
            resId = outlineTypeBeanDiy.resId;
        }
        if ((mask & 8) != 0) {
            select = outlineTypeBeanDiy.select;
        }
        if ((mask & 16) != 0) {
            hasRes = outlineTypeBeanDiy.hasRes;
        }
        return outlineTypeBeanDiy.copy(id, type, resId, select, hasRes);
    }

    public final OutlineTypeBeanDiy copy(int id, OutlineType type, int resId, boolean select, boolean hasRes) {
        Intrinsics.checkNotNullParameter(type, "type");
        return new OutlineTypeBeanDiy(id, type, resId, select, hasRes);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OutlineTypeBeanDiy)) {
            return false;
        }
        OutlineTypeBeanDiy outlineTypeBeanDiy = (OutlineTypeBeanDiy) obj;
        if (this.id != outlineTypeBeanDiy.id || this.type != outlineTypeBeanDiy.type || this.resId != outlineTypeBeanDiy.resId || this.select != outlineTypeBeanDiy.select || this.hasRes != outlineTypeBeanDiy.hasRes) {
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
        // Uses the same 31-multiplier chain as the plain bean, with hasRes folded in last and
        // contributing 1231 for true or 1237 for false.
        return (((Integer.hashCode(this.id) * 31 + this.type.hashCode()) * 31 + Integer.hashCode(this.resId)) * 31 + Boolean.hashCode(this.select)) * 31 + Boolean.hashCode(this.hasRes);
    }

    public final boolean isHasRes() {
        return this.hasRes;
    }

    public final boolean isSelect() {
        return this.select;
    }

    public final String toString() {
        int id = this.id;
        OutlineType type = this.type;
        int resId = this.resId;
        boolean select = this.select;
        boolean hasRes = this.hasRes;
        // Produces text such as OutlineTypeBeanDiy(id=3, type=…, resId=7, select=true,
        // hasRes=false), with the type written by its own toString.
        StringBuilder sb = new StringBuilder("OutlineTypeBeanDiy(id=");
        sb.append(id);
        sb.append(", type=");
        sb.append(type);
        sb.append(", resId=");
        sb.append(resId);
        sb.append(", select=");
        sb.append(select);
        sb.append(", hasRes=");
        sb.append(hasRes);
        sb.append(")");
        return sb.toString();
    }
}
