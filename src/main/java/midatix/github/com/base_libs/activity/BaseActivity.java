package midatix.github.com.base_libs.activity;

/** The app's base screen under the name some screens import; it is base.BaseActivity. */
public abstract class BaseActivity extends midatix.github.com.base_libs.activity.base.BaseActivity {

    /** The storage check under the name the store screens call: true when access is already there. */
    public boolean requestPermission() {
        // Only renames requestImagePermission. Any prompt, and the returned result, come from
        // there.
        return requestImagePermission();
    }
}
