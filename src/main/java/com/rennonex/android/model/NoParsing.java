package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Carries a reply's raw text for callers that parse it themselves.
 */
public class NoParsing implements IModel, Serializable {

	private String response;

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	@Override
	public String toString() {
		return "ClassPojo [response = " + response + "]";
	}
}
