// Stand-in for Firebase Remote Config (firebase-config, not served by the registry), under the obfuscated
// name the app declares fields of; nothing of it is called.
package com.google.firebase.remoteconfig;

public class a_2 {
}
