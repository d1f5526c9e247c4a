package mobi.alriro.lib.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's full-screen activities.
 */
public class FragmentActivityTemplate extends AppCompatActivity {
}
