package com.rennonex.android.communication;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.rennonex.android.MyApplication;
import com.rennonex.android.model.IModel;
import com.telvenor.cambodianess.R;

import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Observable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Base of the controller web services. execute() sends one request to the backend (the address in
 * R.string.backend_url) on OkHttp's own thread, hands the reply text to the subclass's
 * onResponseReceived there, and reports the model or the error to the IWebServiceCallback on the
 * main thread.
 */
public abstract class CommunicationManagerNew {

	/**
	 * The one script of the backend; every request form goes to it.
	 */
	public static final String SCRIPT = "iResponse.php";

	private static final OkHttpClient CLIENT = new OkHttpClient();

	private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	protected Activity context;

	private RequestBody requestBody;

	private String url;

	private String requestType;

	private final IWebServiceCallback callback;

	private boolean needToHeaderSet;

	private boolean needToNewCall;

	/**
	 * Legacy form. url is the request's address; a relative one (such as "iResponse.php?act=title&...",
	 * with the pairs CustomRequestBodyBuilder's String methods make) is taken under the backend
	 * address. requestType "POST" sends the query part of url as a form body; any other value
	 * requests url as it is.
	 */
	public CommunicationManagerNew(Activity context, String url, String requestType, IWebServiceCallback callback) {
		this.context = context;
		this.url = url;
		this.requestType = requestType;
		this.callback = callback;
	}

	/**
	 * The body (CustomRequestBodyBuilder's RequestBody methods) is posted to the backend's
	 * iResponse.php.
	 */
	public CommunicationManagerNew(Activity context, RequestBody requestBody, IWebServiceCallback callback) {
		this.context = context;
		this.requestBody = requestBody;
		this.callback = callback;
	}

	/**
	 * When set, the request asks for a JSON reply (Accept header).
	 */
	public void setNeedToHeaderSet(boolean needToHeaderSet) {
		this.needToHeaderSet = needToHeaderSet;
	}

	/**
	 * When set, the request is made on a fresh connection (Connection: close) rather than a pooled one.
	 */
	public void setNeedToNewCall(boolean needToNewCall) {
		this.needToNewCall = needToNewCall;
	}

	/**
	 * Sends the request. onStartLoading is called at once on the calling thread; onSuccess or
	 * onFail follow on the main thread.
	 */
	public void execute() {
		callback.onStartLoading();
		Request request;
		try {
			onPreRequest();
			request = buildRequest();
		} catch (Exception e) {
			deliverError(e);
			return;
		}
		CLIENT.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				deliverError(e);
			}

			@Override
			public void onResponse(Call call, Response response) {
				try (Response reply = response) {
					onConnected();
					String text = reply.body() != null ? reply.body().string() : null;
					onCheckStatusCode(reply.code(), reply.message());
					final IModel model = onResponseReceived(text);
					MAIN.post(new Runnable() {
						@Override
						public void run() {
							callback.onSuccess(model);
						}
					});
				} catch (Exception e) {
					deliverError(e);
				}
			}
		});
	}

	private Request buildRequest() {
		// A caller without an Activity (a detached fragment) reads the setting through the application.
		Context settings = context != null ? context : MyApplication.applicationContext;
		String backend = settings.getString(R.string.backend_url);
		Request.Builder builder = new Request.Builder();
		if (requestBody != null) {
			builder.url(backend + SCRIPT).post(requestBody);
		} else {
			HttpUrl address = HttpUrl.get(backend).resolve(url);
			if ("POST".equalsIgnoreCase(requestType)) {
				String query = address.encodedQuery() != null ? address.encodedQuery() : "";
				builder.url(address.newBuilder().query(null).build()).post(RequestBody.create(FORM, query));
			} else {
				builder.url(address);
			}
		}
		if (needToHeaderSet) {
			builder.header("Accept", "application/json");
		}
		if (needToNewCall) {
			builder.header("Connection", "close");
		}
		return builder.build();
	}

	/**
	 * The subclass may turn the Throwable into its own error; a null from it gives a plain one.
	 */
	private void deliverError(Throwable throwable) {
		WebServiceError error = onErrorReceived(throwable);
		final WebServiceError failure = error != null ? error : new WebServiceError(throwable);
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				callback.onFail(failure);
			}
		});
	}

	public abstract InputStream onDataRequested();

	/**
	 * Throwing rejects the reply; it then goes to onErrorReceived and onFail.
	 */
	public abstract void onCheckStatusCode(int statusCode, String message) throws HttpStatusException;

	/**
	 * Runs on the network thread with the reply text; the model it returns goes to onSuccess.
	 */
	public abstract IModel onResponseReceived(String response) throws JSONException;

	public abstract WebServiceError onErrorReceived(Throwable error);

	public abstract void onPreRequest() throws Exception;

	public abstract void onConnected() throws Exception;

	public abstract String getPath();

	public abstract String getHost();

	public abstract String getProtocol();

	public abstract String getQuery();

	public abstract String getRequestMethod();

	public abstract Object getIdentifier();

	public abstract void setIdentifier(Object identifier);

	public abstract int getPriority();

	public abstract void setPriority(int priority);

	public abstract Observable getPriorityObservable();

	public abstract void addCookie(String name, String value);

	public abstract void removeCookie(String name, String value);

	public abstract void removeAllCookies();

	public abstract String getResponseHeaderField(String name);

	public abstract void setRequestHeaderField(String name, String value);

	/**
	 * What the screens implement to hear about a request made through ApiManager. operationCode
	 * tells which ApiManager call the reply belongs to (ApiManager's constants).
	 */
	public interface CommunicationListnerNew<T extends IModel> {

		void onStartLoading();

		void onSuccess(T model, int operationCode);

		void onFail(WebServiceError error);

		void OnNotConnected_TryAgainClicked();

		void OnServerError_TryAgainClicked();
	}
}
