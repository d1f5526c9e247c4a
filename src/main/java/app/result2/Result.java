/*
 * Extends the library Result type and redeclares getStatus to return Status.
 */
package app.result2;

import com.google.android.gms.common.api.Status;

public interface Result extends com.google.android.gms.common.api.Result {
	
	public abstract Status getStatus();

}
