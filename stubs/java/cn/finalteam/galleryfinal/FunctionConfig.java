// Stand-in for GalleryFinal (not served by the registry): what a pick may do. Multi-select, the largest count and the
// pictures already chosen are kept; edit, crop, rotate, camera and preview belong to GalleryFinal's own screens, which
// the system picker replaces, so they are taken and not used.
package cn.finalteam.galleryfinal;

import java.util.ArrayList;
import java.util.List;

public class FunctionConfig {

    final boolean mutiSelect;
    final int maxSize;
    final List<String> selected;

    private FunctionConfig(Builder b) {
        mutiSelect = b.mutiSelect;
        maxSize = b.maxSize;
        selected = b.selected;
    }

    public static class Builder {

        private boolean mutiSelect = true;
        private int maxSize = Integer.MAX_VALUE;
        private List<String> selected = new ArrayList<>();

        public Builder setMutiSelect(boolean mutiSelect) {
            this.mutiSelect = mutiSelect;
            return this;
        }

        public Builder setMutiSelectMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /** Paths already chosen: they lead the result and count towards the largest count. */
        public Builder setSelected(List<String> selected) {
            this.selected = new ArrayList<>(selected);
            return this;
        }

        public Builder setEnableEdit(boolean enable) {
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            return this;
        }

        public Builder setEnableCamera(boolean enable) {
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
