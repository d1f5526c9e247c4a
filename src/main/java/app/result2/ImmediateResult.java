/*
 * Pending result built around a Result known up front. PendingResults sets that same result on it
 * right after construction.
 */
package app.result2;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

final class ImmediateResult extends BasePendingResult {
	private final Result result;
	
	public ImmediateResult(GoogleApiClient client, Result result) {
		super(client);
		this.result = result;
	}

	// Always hands back the wrapped result, whatever the status.
	@Override
	protected final Result createFailedResult(Status status) {
		return result;
	}

}
