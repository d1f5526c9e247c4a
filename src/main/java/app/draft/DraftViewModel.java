/*
 * Holds the draft list in LiveData so the fragment's observer receives each list set here.
 */
package app.draft;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

public class DraftViewModel extends androidx.lifecycle.ViewModel {
    private final MutableLiveData drafts = new MutableLiveData<>();

    public DraftViewModel() {
    }
    public MutableLiveData getDrafts() {
        return this.drafts;
    }
    public void setDrafts(List drafts) {
        this.drafts.setValue(drafts);
    }
}
