/*
 * Each public method builds one web service around the caller's request body, wraps the screen's
 * listener in an IWebServiceCallback that adds that method's operation code, and calls execute at
 * once. The listener's onStartLoading therefore runs before the method returns, while onSuccess or
 * onFail arrive later on the main thread. One listener can serve several of these calls and tell
 * the replies apart by the code. ModelWebService handles the replies that need only Gson parsing
 * or the raw text; its other CommunicationManagerNew hooks do nothing or return null or 0.
 */
package com.rennonex.android.controller;

import android.app.Activity;

import com.google.gson.Gson;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.rennonex.android.communication.CommunicationManagerNew.CommunicationListnerNew;
import com.rennonex.android.communication.HttpStatusException;
import com.rennonex.android.communication.IWebServiceCallback;
import com.rennonex.android.communication.WebServiceError;
import com.rennonex.android.model.ArticalCommentCount;
import com.rennonex.android.model.ArticalLike;
import com.rennonex.android.model.IModel;
import com.rennonex.android.model.MessageConversationSpecificParser;
import com.rennonex.android.model.NoParsing;
import com.rennonex.android.model.ServerPushNotificationParser;
import com.rennonex.android.model.SubmenuCatDDListing;
import com.rennonex.android.model.SubmenuListing;

import java.io.InputStream;
import java.util.Observable;

import okhttp3.RequestBody;

import org.json.JSONException;

/**
 * Sends the CustomRequestBodyBuilder bodies through the controller web services and hands each
 * reply to the caller's listener with the operation code of the call.
 */
public class ApiManager {

	/**
	 * Codes handed to onSuccess with each reply. They are all distinct and none is 0, which is the
	 * code ModelWebService's listener constructor sends.
	 */
	public static final int OPERATION_BANNER_LISTING = 1004;
	public static final int OPERATION_MAIN_MENU = 1005;
	public static final int OPERATION_CONVERSATION_SPECIFIC = 1006;
	public static final int OPERATION_LOCATION_LIST = 1007;
	public static final int OPERATION_COMMENT_COUNT = 1008;
	public static final int OPERATION_LIKES = 1009;
	public static final int OPERATION_NOTIFICATION_LIST = 1010;
	public static final int OPERATION_SUBMENU = 1011;
	public static final int OPERATION_SUBMENU_CAT_DD = 1012;
	public static final int OPERATION_LOGOUT = 2101;

	/**
	 * buildRequest reads the backend address through this Activity, and falls back to the
	 * application context when it is null.
	 */
	private final Activity activity;

	public ApiManager(Activity activity) {
		this.activity = activity;
	}

	/** banner-list, replies BannerListing. */
	public void getBannerListing(RequestBody body, CommunicationListnerNew<IModel> listener) {
		// Banner, menu and logout use their own service classes; all other calls here go through
		// ModelWebService with a model class.
		new BannerListingWebService(activity, body, callback(listener, OPERATION_BANNER_LISTING)).execute();
	}

	/** m-menu-list, replies MenuListing. */
	public void getMainMenu(RequestBody body, CommunicationListnerNew<IModel> listener) {
		new MenuListingWebService(activity, body, callback(listener, OPERATION_MAIN_MENU)).execute();
	}

	/** customer-logout / user-logout, replies LogoutParser. */
	public void getNocc_Logout_Body(RequestBody body, CommunicationListnerNew<IModel> listener) {
		new LogoutWebService(activity, body, callback(listener, OPERATION_LOGOUT)).execute();
	}

	/** conversation-list for one conversation, replies MessageConversationSpecificParser. */
	public void getNocc_GetConversationMessageList_Specific_Body(RequestBody body, CommunicationListnerNew<IModel> listener) {
		// The reply is parsed by Gson into MessageConversationSpecificParser; a parse error
		// reaches the listener as onFail.
		new ModelWebService(activity, body, MessageConversationSpecificParser.class,
				callback(listener, OPERATION_CONVERSATION_SPECIFIC)).execute();
	}

	/** loc-country/state/city/area-list, replies NoParsing with the raw text. */
	public void getCountryStateCityAreaList(RequestBody body, CommunicationListnerNew<IModel> listener) {
		// NoParsing skips Gson, so the location reply reaches the listener as the unchanged text,
		// whatever its format.
		new ModelWebService(activity, body, NoParsing.class, callback(listener, OPERATION_LOCATION_LIST)).execute();
	}

	/** m-module-comment-count, replies ArticalCommentCount. */
	public void getArticalCommentCount(RequestBody body, CommunicationListnerNew<IModel> listener) {
		new ModelWebService(activity, body, ArticalCommentCount.class, callback(listener, OPERATION_COMMENT_COUNT)).execute();
	}

	/** m-module-liked / m-module-like-dislike-submit, replies ArticalLike. */
	public void getArticalLikes(RequestBody body, CommunicationListnerNew<IModel> listener) {
		new ModelWebService(activity, body, ArticalLike.class, callback(listener, OPERATION_LIKES)).execute();
	}

	/** *notification-list, replies ServerPushNotificationParser. */
	public void getNotificationList(RequestBody body, CommunicationListnerNew<IModel> listener) {
		new ModelWebService(activity, body, ServerPushNotificationParser.class,
				callback(listener, OPERATION_NOTIFICATION_LIST)).execute();
	}

	/** m-*-list of a section, replies SubmenuListing. */
	public void getSubmenu(RequestBody body, CommunicationListnerNew<IModel> listener) {
		new ModelWebService(activity, body, SubmenuListing.class, callback(listener, OPERATION_SUBMENU)).execute();
	}

	/** m-*-list of one category, replies SubmenuCatDDListing. */
	public void getSubmenu_CatDD(RequestBody body, CommunicationListnerNew<IModel> listener) {
		new ModelWebService(activity, body, SubmenuCatDDListing.class, callback(listener, OPERATION_SUBMENU_CAT_DD)).execute();
	}

	/**
	 * The three calls pass straight through on whatever thread they arrive on, and onSuccess gains
	 * the operation code captured here. The listener's two try-again methods are not used by this
	 * adapter.
	 */
	private static IWebServiceCallback callback(final CommunicationListnerNew<IModel> listener, final int operationCode) {
		return new IWebServiceCallback() {
			@Override
			public void onStartLoading() {
				listener.onStartLoading();
			}

			@Override
			public void onSuccess(IModel model) {
				listener.onSuccess(model, operationCode);
			}

			@Override
			public void onFail(WebServiceError error) {
				listener.onFail(error);
			}
		};
	}

	/**
	 * For the replies that have no web service class of their own: parses the reply into the given
	 * model with Gson, or keeps it as raw text in a NoParsing. Screens use it for their own acts.
	 */
	public static class ModelWebService extends CommunicationManagerNew {

		/**
		 * The class Gson parses the reply into; NoParsing.class is the one value handled
		 * differently.
		 */
		private final Class<? extends IModel> modelClass;

		public ModelWebService(Activity activity, RequestBody body, Class<? extends IModel> modelClass,
				IWebServiceCallback callback) {
			super(activity, body, callback);
			this.modelClass = modelClass;
			// Both constructors end here, so every ModelWebService request asks for a JSON reply.
			setNeedToHeaderSet(true);
		}

		/** The reply goes to the listener with operation code 0. */
		public ModelWebService(Activity activity, RequestBody body, Class<? extends IModel> modelClass,
				CommunicationListnerNew<IModel> listener) {
			// Lets a screen send its own act without an ApiManager method; because every
			// ApiManager code is nonzero, a shared listener can recognise these replies by code 0.
			this(activity, body, modelClass, callback(listener, 0));
		}

		@Override
		public IModel onResponseReceived(String response) throws JSONException {
			// The text is null only when the OkHttp reply had no body; onSuccess then receives a
			// null model.
			if (response == null) {
				return null;
			}
			// This is an identity check on the Class object, so a subclass of NoParsing would go
			// to Gson instead.
			if (modelClass == NoParsing.class) {
				NoParsing noParsing = new NoParsing();
				noParsing.setResponse(response);
				return noParsing;
			}
			// Malformed JSON makes Gson throw an unchecked exception, which execute's catch turns
			// into onFail instead of onSuccess.
			return new Gson().fromJson(GSON.getInputStreamReader(response), modelClass);
		}

		@Override
		public InputStream onDataRequested() {
			return null;
		}

		/**
		 * Left empty, so every HTTP status is accepted: a 404 or 500 body still goes to
		 * onResponseReceived and can reach onSuccess.
		 */
		@Override
		public void onCheckStatusCode(int statusCode, String message) throws HttpStatusException {
		}

		@Override
		public WebServiceError onErrorReceived(Throwable error) {
			// Returning null makes deliverError wrap the Throwable in a plain WebServiceError
			// carrying the Throwable's message.
			return null;
		}

		/**
		 * No step runs before the request is built or after the connection is made; the request
		 * uses only the body, the backend address and the Accept header.
		 */
		@Override
		public void onPreRequest() throws Exception {
		}

		@Override
		public void onConnected() throws Exception {
		}

		/**
		 * The request-description getters all return null; buildRequest and execute do not call
		 * them.
		 */
		@Override
		public String getPath() {
			return null;
		}

		@Override
		public String getHost() {
			return null;
		}

		@Override
		public String getProtocol() {
			return null;
		}

		@Override
		public String getQuery() {
			return null;
		}

		@Override
		public String getRequestMethod() {
			return null;
		}

		/**
		 * Identifier and priority calls are accepted and dropped: getPriority returns 0 and
		 * getPriorityObservable returns null.
		 */
		@Override
		public Object getIdentifier() {
			return null;
		}

		@Override
		public void setIdentifier(Object identifier) {
		}

		@Override
		public int getPriority() {
			return 0;
		}

		@Override
		public void setPriority(int priority) {
		}

		@Override
		public Observable getPriorityObservable() {
			return null;
		}

		/**
		 * Cookie calls do nothing, so no cookie is added to or removed from the request.
		 */
		@Override
		public void addCookie(String name, String value) {
		}

		@Override
		public void removeCookie(String name, String value) {
		}

		@Override
		public void removeAllCookies() {
		}

		/**
		 * getResponseHeaderField returns null for any name, and a header given to
		 * setRequestHeaderField is not added to the request.
		 */
		@Override
		public String getResponseHeaderField(String name) {
			return null;
		}

		@Override
		public void setRequestHeaderField(String name, String value) {
		}
	}
}
