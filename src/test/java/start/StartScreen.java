package start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start under Robolectric as the Android host (run by README's start command, not by the
 * test suite): starts the screen named by -Dscreen (the launcher by default) with the string extras in
 * -Dextras=key=value,key2=value2, saves a PNG of its window under target/screens/ and prints the
 * visible views with their ids and texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreen {

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen", "");
        // An unset and an empty -Dscreen both start the launcher. Any other value must be a full
        // class name, because Class.forName loads it below.
        if (screen.isEmpty()) screen = "mobi.alriro.fotocollage.activity.HomeActivity";
        // a phone reports OpenGL ES 2.0, which GPUImage's views ask for (Robolectric reports none)
        android.content.pm.ConfigurationInfo gles2 = new android.content.pm.ConfigurationInfo();
        // The high 16 bits hold the major version and the low 16 bits the minor, so 0x20000 is
        // 2.0.
        gles2.reqGlEsVersion = 0x20000;
        // This is set before the activity is built, so views made in its onCreate already see it.
        org.robolectric.Shadows.shadowOf((android.app.ActivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
        Intent intent = new Intent();
        intent.setClassName("mobi.alriro.fotocollage", screen);
        // An unset property gives one empty pair, which is skipped below. Values cannot hold a
        // comma. They may hold '=', since only the first one splits: a=b=c gives key a and value
        // "b=c". All extras are strings.
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
        }
        Activity activity;
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(screen);
            // As on a device, a screen that finishes in onCreate (e.g. for want of its input) is not
            // started or resumed.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
            activity = controller.get();
            if (!activity.isFinishing()) controller.start().postCreate(null).resume().visible();
        } catch (Throwable t) {
            System.out.println("EXCEPTION while starting " + screen + ":");
            t.printStackTrace(System.out);
            throw t;
        }
        if (activity.isFinishing()) {
            // never shown on a device either; the toast it left says why
            System.out.println("SCREEN " + screen + " finished in onCreate; toast: "
                    + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            return;
        }
        View root = activity.getWindow().getDecorView();
        // This is the fallback for a window that is not laid out: 360x640 dp at xhdpi (2 px per
        // dp) is 720x1280 px.
        int w = root.getWidth() > 0 ? root.getWidth() : 720, h = root.getHeight() > 0 ? root.getHeight() : 1280;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("user.dir"), "target/screens");
        dir.mkdirs();
        File png = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREEN " + screen + " started (" + w + "x" + h + "); window saved to " + png);
        print(root, "");
    }

    private static void print(View view, String indent) {
        // INVISIBLE and GONE views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                // Ids with no resource entry, such as generated ones, throw here and are printed
                // as hex.
                id = " @" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = " #" + Integer.toHexString(view.getId());
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
