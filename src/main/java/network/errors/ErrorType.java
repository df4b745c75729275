/*
 * Five constants, whose ordinals follow the declared order.
 */
package network.errors;

/** The kinds of server errors that ServerException tells apart. */
public enum ErrorType {
    UPDATE_REQUIRED,
    UNAUTHORISED,
    FORBIDDEN,
    NOT_FOUND,
    OTHER
}
