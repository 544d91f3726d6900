package com.rennonex.android.communication;

/**
 * Thrown by onCheckStatusCode to reject a reply by its HTTP status.
 */
public class HttpStatusException extends Exception {

	private final int statusCode;

	public HttpStatusException(int statusCode, String message) {
		super(message);
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
