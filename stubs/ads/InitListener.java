// Stand-in for Google Mobile Ads' initialization listener (play-services-ads, not served by the registry),
// under the name the app imports.
package ads;

public interface InitListener {
    void onInitialized(InitStatus initStatus);
}
