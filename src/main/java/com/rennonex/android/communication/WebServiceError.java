package com.rennonex.android.communication;

/**
 * A failed request: what went wrong, and the Throwable behind it when there is one.
 */
public class WebServiceError {

	private final String message;

	private final Throwable cause;

	public WebServiceError(String message, Throwable cause) {
		this.message = message;
		this.cause = cause;
	}

	public WebServiceError(Throwable cause) {
		this(cause.getMessage(), cause);
	}

	public String getMessage() {
		return message;
	}

	public Throwable getCause() {
		return cause;
	}

	@Override
	public String toString() {
		return "WebServiceError [message = " + message + "]";
	}
}
