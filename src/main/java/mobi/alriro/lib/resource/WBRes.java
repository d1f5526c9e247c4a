package mobi.alriro.lib.resource;

import android.content.Context;
import android.content.res.Resources;

/**
 * A named resource item of a manager list, kept with the context it was built with and where its
 * file lies.
 */
public class WBRes {
    public enum LocationType {
        RES, ASSERT, ONLINE, CACHE, FILTERED
    }

    protected Context context;
    protected String name;
    protected LocationType locationType;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Resources getResources() {
        return context == null ? null : context.getResources();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LocationType getLocationType() {
        return locationType;
    }

    public void setLocationType(LocationType locationType) {
        this.locationType = locationType;
    }
}
