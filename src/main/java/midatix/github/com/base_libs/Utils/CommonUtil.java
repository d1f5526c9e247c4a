package midatix.github.com.base_libs.Utils;

import android.app.Activity;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import pro.ProChecker;

/** AppConfig under the name the pro screen imports, with the pro screen's own helpers. */
public class CommonUtil extends app.common.AppConfig {

    /** The holiday sale: open while the holiday price is on. */
    public static class Festival {
        public boolean isOpen() {
            return isHolidayPriceOff();
        }
    }

    public static final Festival festival = new Festival();

    /** After a purchase the store confirmed: screens showing pro state refresh. */
    public static void onProPurchased(Activity activity) {
        // Set before posting, so a subscriber handling the event already sees the flag.
        ProChecker.statusChanged = true;
        Map<String, Object> event = new HashMap<>();
        // EventBus routes by class, so this reaches subscribers taking a Map; the "type" entry
        // tells this event apart.
        event.put("type", "refresh_pro");
        EventBus.getDefault().post(event);
    }
}
