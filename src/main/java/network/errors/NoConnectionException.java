/*
 * Signals that the server could not be reached, with a default or caller-chosen message.
 */
package network.errors;

import java.io.IOException;

public final class NoConnectionException extends IOException {
	public NoConnectionException() {
		super("Can't connect to the server");
	}

	public NoConnectionException(String message) {
        super(message);
    }
}
