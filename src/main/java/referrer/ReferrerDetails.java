package referrer;

import android.os.Bundle;

/**
 * A class that holds information about the Install Referrer details.
 * <p>
 *     These details can be acquired by connecting to {@link InstallReferrerClient} and calling {@link InstallReferrerClient#getInstallReferrer()}.
 * </p>
 */
public class ReferrerDetails {

    private final Bundle bundle;

    public ReferrerDetails(Bundle bundle){
        this.bundle = bundle;
    }

    public String getInstallReferrer(){
        // Returns null when the bundle has no "install_referrer" entry; a null bundle throws
        // instead.
        return bundle.getString("install_referrer");
    }
}
