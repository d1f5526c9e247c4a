// Stand-in for Google Mobile Ads' initialization status (play-services-ads, not served by the registry),
// under the name the app imports: no adapter is ever started.
package ads;

import java.util.Collections;
import java.util.Map;

public class InitStatus {
    public Map<String, Object> getAdapterStatusMap() {
        return Collections.emptyMap();
    }
}
