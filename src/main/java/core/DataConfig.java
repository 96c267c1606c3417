/*
 * Copies the host, the SSL flag and the shop id out of a Builder once; ApiClient reads these
 * package-private fields to build its base URL.
 */
package core;

import com.torlanix.data.Builder;

/**
 * The data layer's settings, taken from a Builder.
 */
public class DataConfig {

    final String apiServerHostName;
    final boolean isSslEnabled;
    final int shopId;

    public DataConfig(Builder builder) {
        this.apiServerHostName = builder.getApiServerHostName();
        this.isSslEnabled = builder.isSslEnabled();
        this.shopId = builder.getShopId();
    }
}
