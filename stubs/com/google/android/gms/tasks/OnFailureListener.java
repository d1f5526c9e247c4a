// Stand-in for Google Play services Tasks (play-services-tasks, not served by the registry): called members only.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
