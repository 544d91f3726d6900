package com.rennonex.android.communication;

import com.rennonex.android.model.IModel;

/**
 * What a CommunicationManagerNew reports back while it runs one request. onStartLoading comes on
 * the thread that starts the request; onSuccess and onFail come on the main thread.
 */
public interface IWebServiceCallback {

	void onStartLoading();

	/**
	 * The model is what the service's onResponseReceived returned, which may be null.
	 */
	void onSuccess(IModel model);

	void onFail(WebServiceError error);
}
