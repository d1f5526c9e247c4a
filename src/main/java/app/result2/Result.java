package app.result2;

import com.google.android.gms.common.api.Status;

/**
 * Every result carries a Status, and immediateResult rejects one that reports success.
 */
public interface Result {
	
	public abstract Status getStatus();

}
