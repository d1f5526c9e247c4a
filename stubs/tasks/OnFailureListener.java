// Stand-in for Google Play services Tasks' OnFailureListener (play-services-tasks, not served by the
// registry), under the name the app imports.
package tasks;

public interface OnFailureListener extends com.google.android.gms.tasks.OnFailureListener {
}
