/*
 * Factories for pending results that are already complete when returned. Each one builds the
 * holder and sets its result before handing it back.
 */
package app.result2;

import checks.Preconditions;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import pending.StatusPendingResult;

public abstract class PendingResults {

	public static PendingResult immediateResult(final Result result, final GoogleApiClient client) {
		Preconditions.checkNotNull(result, "Result must not be null");
		// Only failed results are accepted here, so a Result whose status reports success fails
		// this argument check.
		Preconditions.checkArgument(!result.getStatus().isSuccess(), "Status code must not be SUCCESS");
		ImmediateResult pendingResult = new ImmediateResult(client, result);
		pendingResult.setResult(result);
		return pendingResult;
	}

	public static PendingResult immediateStatus(final Status status, final GoogleApiClient client) {
		// Only null is rejected. Any status, successful or not, is wrapped.
		Preconditions.checkNotNull(status, "Result must not be null");
		StatusPendingResult pendingResult = new StatusPendingResult(client);
		pendingResult.setResult(status);
		return pendingResult;
	}
}
