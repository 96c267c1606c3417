package core;

/**
 * Logger that the data layer's settings carry.
 */
public interface DataLogger {
}
