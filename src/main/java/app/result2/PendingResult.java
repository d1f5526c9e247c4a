/*
 * Minimal pending-result contract: callers either wait up to a timeout for the Result, or register
 * a callback that receives a Status.
 */
package app.result2;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

public abstract class PendingResult {
	
	public interface ResultCallback {
		
		public abstract void onResult(Status status);
	}
	
	public abstract Result await(long time, TimeUnit unit);

	public abstract void setResultCallback(ResultCallback callback);
}
