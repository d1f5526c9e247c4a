package mobi.alriro.lib.activity;

/** The app's base screen under the name some screens import; it is base_libs' BaseActivity. */
public abstract class BaseActivity extends midatix.github.com.base_libs.activity.base.BaseActivity {
}
