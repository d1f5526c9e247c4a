// Stand-in for an ad network SDK's loaded ad (not served by the registry), under the name the app
// imports. Ads load nothing, so no instance is ever handed out.
package adsdk;

public interface Ad {
}
