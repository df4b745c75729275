/*
 * Wraps a failed OkHttp response as an IOException carrying its status code and a coarse error
 * type.
 */
package network.errors;

import java.io.IOException;

import okhttp3.Response;

public final class ServerException extends IOException {
	public final int statusCode;
	public final ErrorType errorType;

	/**
	 * The message and statusCode come from the response. The status alone decides
	 * the error type.
	 */
	public ServerException(Response response) {
		super(response.message());
		statusCode = response.code();
		// For example 426 gives UPDATE_REQUIRED, while 400 or 500 fall to OTHER.
		switch (statusCode) {
			case 426:
				errorType = ErrorType.UPDATE_REQUIRED;
				break;
			case 401:
				errorType = ErrorType.UNAUTHORISED;
				break;
			case 403:
				errorType = ErrorType.FORBIDDEN;
				break;
			case 404:
				errorType = ErrorType.NOT_FOUND;
				break;
			default:
				errorType = ErrorType.OTHER;
				break;
		}
	}

	public ErrorType getType() {
		return errorType;
	}

	@Override
	public String toString() {
		// Prints the type and code, then on a new line the standard throwable string with class
		// name and message.
		return "Error type: " + errorType + " (Error " + statusCode + ")" + "\n" + super.toString();
	}
}
