package mobi.alriro.common.gallery;

import java.util.ArrayList;
import java.util.List;

/**
 * How a gallery page behaves: whether it picks several photos, whether it shows a camera tile,
 * and which paths start picked.
 */
public class GalleryConfig {
    private final boolean multiSelect;
    private final boolean showCamera;
    private final List<String> selectedPaths;

    private GalleryConfig(Builder builder) {
        multiSelect = builder.multiSelect;
        showCamera = builder.showCamera;
        // The builder's list is kept as given, so later changes to the caller's list show here.
        selectedPaths = builder.selectedPaths;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public static class Builder {
        /**
         * Defaults: several photos, no camera tile, nothing picked.
         */
        private boolean multiSelect = true;
        private boolean showCamera = false;
        private List<String> selectedPaths = new ArrayList<>();

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder showCamera(boolean showCamera) {
            this.showCamera = showCamera;
            return this;
        }

        /** Keeps what was set so far and leaves the rest at the defaults. */
        public Builder useDefaults() {
            return this;
        }

        public Builder selectedPaths(List<String> selectedPaths) {
            this.selectedPaths = selectedPaths;
            return this;
        }

        public GalleryConfig build() {
            return new GalleryConfig(this);
        }
    }
}
