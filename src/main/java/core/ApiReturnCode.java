/*
 * isSuccess compares by exact, case-sensitive name, so null or any unlisted code, such as API0003,
 * counts as a failure.
 */
package core;

/**
 * The API's return codes that mean success; any other code is a failure.
 */
public enum ApiReturnCode {
    API0001,
    API0002;

    static boolean isSuccess(String code) {
        return API0001.name().equals(code) || API0002.name().equals(code);
    }
}
