/*
 * Lets an object report, as an array, the Feature values it still has pending.
 */
package app.result2;

import features.Feature;

public interface HasPendingResults {
	
	public abstract Feature[] pendingResults();

}
