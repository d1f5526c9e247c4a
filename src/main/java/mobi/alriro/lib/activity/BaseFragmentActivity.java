package mobi.alriro.lib.activity;

/** A full-screen activity with fragments and the loading dialog: FragmentActivityTemplate. */
public class BaseFragmentActivity extends FragmentActivityTemplate {
}
