// Stand-in for Google Play services Tasks' OnSuccessListener (play-services-tasks, not served by the
// registry), under the name the app imports.
package tasks;

public interface OnSuccessListener<TResult> extends com.google.android.gms.tasks.OnSuccessListener<TResult> {
}
