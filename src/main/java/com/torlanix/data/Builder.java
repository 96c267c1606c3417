/*
 * Builds a DataConfig from server host names, the SSL and logging switches, a cipher, a logger,
 * the app version and the shop id. The constructor fills every host name from a byte table through
 * decode, and each chained setter replaces one value and returns the same builder. build() passes
 * the builder itself to DataConfig, which reads it back through the getters.
 */
package com.torlanix.data;

import core.AesCipher;
import core.DataConfig;
import core.DataLogger;

public class Builder {

    /**
     * branchSeed is never changed here, so the step count that decode derives from it is always
     * 19.
     */
    private static int branchSeed = 0;
    private static int branchState = 1;
    /**
     * The source bytes for decode. Entries are read as a start offset, a length and a running
     * sequence of deltas.
     */
    private static final byte[] ENCODED = {110, 16, 73, 120, 4, 18, 12, 1, 5, 5, -58, 17, -2, 66, -6, 14, -53, 59, 18, 4, 21,
            -1, -49, 2, 17, -2, 66, -6, 14, -53, 59, 18, 4, -12, 3, 5, 21, -1, -53, 17, -2, 66, -6, 14, -53, 59, 18, 4,
            9, -67, 17, -2, 66, -6, 14, -53, 59, 18, 4};
    private static int seedValue = 84;

    private String apiServerHostName;
    private String api2ServerHostName;
    private String cdnServerHostName;
    private String ecouponServerHostName;
    private String websiteDomainName;

    private boolean isSslEnabled;

    private AesCipher aesCipher;
    private DataLogger logger;

    private boolean isLoggable;

    private String appVer;
    private String appDomainName;

    private int shopId;

    private boolean isOverrideHostNameVerify;
    private boolean hasLocationMemberModule;

    public int getShopId() {
        return shopId;
    }

    public String getApiServerHostName() {
        return apiServerHostName;
    }

    public String getApi2ServerHostName() {
        return api2ServerHostName;
    }

    public String getCdnServerHostName() {
        return cdnServerHostName;
    }

    public String getEcouponServerHostName() {
        return ecouponServerHostName;
    }

    public String getWebsiteDomainName() {
        return websiteDomainName;
    }

    public boolean isSslEnabled() {
        return isSslEnabled;
    }

    public AesCipher getAesCipher() {
        return aesCipher;
    }

    public DataLogger getLogger() {
        return logger;
    }


    public boolean isLoggable() {
        return isLoggable;
    }

    public String getAppVer() {
        return appVer;
    }

    public String getAppDomainName() {
        return appDomainName;
    }

    public boolean isOverrideHostNameVerify() {
        return isOverrideHostNameVerify;
    }

    public boolean hasLocationMemberModule() {
        return hasLocationMemberModule;
    }

    /**
     * Require field.
     * @param shopId shop id
     */
    public Builder(int shopId) {
        byte apiSeed = (byte) (ENCODED[7] - 1);
        apiServerHostName = decode(apiSeed, (byte) (apiSeed | 0xf), ENCODED[7]).intern();
        api2ServerHostName = decode((byte) (ENCODED[20] + 1), (short) 28, ENCODED[34]).intern();
        byte cdnSeed = (byte) (ENCODED[7] - 1);
        cdnServerHostName = decode(cdnSeed, (byte) (cdnSeed | 0xf), ENCODED[7]).intern();
        ecouponServerHostName = decode(ENCODED[5], (short) 44, (byte) (ENCODED[7] - 1)).intern();

        byte websiteSeed = ENCODED[34];
        websiteDomainName = decode(websiteSeed, (byte) (websiteSeed - 3), ENCODED[8]).intern();
        byte appSeed = ENCODED[34];
        appDomainName = decode(appSeed, (byte) (appSeed - 3), ENCODED[8]).intern();

        this.shopId = shopId;
    }

    public Builder webApiServer(String apiServerHostName) {
        this.apiServerHostName = apiServerHostName;
        return this;
    }

    public Builder api2Server(String api2ServerHostName) {
        this.api2ServerHostName = api2ServerHostName;
        return this;
    }

    public Builder cdnServer(String cdnServerHostName) {
        this.cdnServerHostName = cdnServerHostName;
        return this;
    }

    public Builder ecouponServer(String ecouponServerHostName) {
        this.ecouponServerHostName = ecouponServerHostName;
        return this;
    }

    public Builder websiteDomain(String websiteDomainName) {
        this.websiteDomainName = websiteDomainName;
        return this;
    }

    public Builder enableSSL(boolean enableSsl) {
        isSslEnabled = enableSsl;
        return this;
    }

    public Builder aesCipher(AesCipher aesCipher) {
        this.aesCipher = aesCipher;
        return this;
    }

    public Builder logger(DataLogger logger) {
        this.logger = logger;
        return this;
    }

    public Builder enableDataDroidLog(boolean enableDataDroidLog) {
        this.isLoggable = enableDataDroidLog;
        return this;
    }

    public Builder appVer(String appVer) {
        this.appVer = appVer;
        return this;
    }

    public Builder appDomainServer(String appDomainName) {
        this.appDomainName = appDomainName;
        return this;
    }

    public Builder isOverrideHostNameVerify(boolean mOverrideHostNameVerify) {
        this.isOverrideHostNameVerify = mOverrideHostNameVerify;
        return this;
    }

    public Builder locationMemberModule(boolean locationMemberModule) {
        this.hasLocationMemberModule = locationMemberModule;
        return this;
    }

    public DataConfig build() {
        return new DataConfig(this);
    }

    // Rebuilds a string from the encoded table; each byte is derived from the previous one.
    private static String decode(byte valueBase, short offsetBase, short lengthBase) {
        int index = 0;
        byte[] data = ENCODED;
        // The length, first byte and table position are all taken as fixed constants minus the
        // arguments.
        int length = 17 - lengthBase;
        int value = 119 - valueBase;
        int position = 47 - offsetBase;
        byte[] out = new byte[length];
        int last = length - 1;
        int previous = 0;
        int delta = 0;
        int pending;
        if (data == null) {
            previous = position;
            delta = last;
            pending = 1;
        } else {
            pending = 0;
        }
        outer: while (true) {
            if (pending != 0) {
                value = previous + delta - 6;
                pending = 0;
                continue;
            }
            // out receives bytes until index reaches last, so the result has exactly length bytes.
            out[index] = (byte) value;
            if (index == last) {
                try {
                    // The hibyte constructor, given 0, maps each byte to the char (byte & 0xff).
                    return new String(out, 0);
                } catch (Exception e) {
                    throw e;
                }
            }
            index++;
            previous = value;
            // The next delta is the table entry after the current position. The next byte is
            // previous + delta - 6, so a previous byte of 100 with an entry of 10 gives 104.
            position++;
            delta = data[position];
            int next = branchSeed + 19;
            branchState = next % 128;
            int state = 0;
            int hasState;
            // With 19 odd, execution goes through state 79 and pending. That path produces the
            // same previous + delta - 6 value as state 51 would.
            if (next % 2 == 0) {
                state = 51;
                hasState = 1;
            } else {
                hasState = 0;
            }
            while (true) {
                if (hasState != 0) {
                    switch (state) {
                        case 51:
                            value = previous + delta - 6;
                            pending = 0;
                            continue outer;
                        case 79:
                            pending = 1;
                            continue outer;
                        default:
                            hasState = 0;
                            continue;
                    }
                }
                state = 79;
                hasState = 1;
            }
        }
    }
}
