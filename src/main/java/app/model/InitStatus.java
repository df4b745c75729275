/*
 * Two outcomes with no extra data: success or failure.
 */
package app.model;

/**
 * Outcome of an ad SDK's initialisation.
 */
public enum InitStatus {
    SUCCESS,
    FAILURE
}
