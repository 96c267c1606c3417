package core;

/**
 * Cipher that the data layer's settings carry.
 */
public interface AesCipher {
}
