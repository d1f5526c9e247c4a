package midatix.github.com.base_libs.activity;

/** The app's base screen under the name some screens import; it is base.BaseActivity. */
public abstract class BaseActivity extends midatix.github.com.base_libs.activity.base.BaseActivity {
}
