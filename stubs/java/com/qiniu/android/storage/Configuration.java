// Stand-in for the Qiniu upload SDK's configuration (see com.qiniu.android.storage.UploadManager).
package com.qiniu.android.storage;

import com.qiniu.android.common.AutoZone;
import com.qiniu.android.common.Zone;

public final class Configuration {
    public final Zone zone;
    public final boolean accelerateUploading;

    private Configuration(Builder builder) {
        zone = builder.zone;
        accelerateUploading = builder.accelerateUploading;
    }

    public static class Builder {
        private Zone zone = new AutoZone();
        private boolean accelerateUploading;

        public Builder zone(Zone zone) {
            this.zone = zone;
            return this;
        }

        public Builder accelerateUploading(boolean accelerate) {
            this.accelerateUploading = accelerate;
            return this;
        }

        public Configuration buildV2() {
            return new Configuration(this);
        }
    }
}
