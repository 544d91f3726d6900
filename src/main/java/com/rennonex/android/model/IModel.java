package com.rennonex.android.model;

/**
 * Marker for every reply model the web services and Retrofit calls hand back.
 */
public interface IModel {
}
