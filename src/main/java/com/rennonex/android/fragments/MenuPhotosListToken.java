/*
 * Gson type token capturing List<NewParserGlobal_Photos>, so a JSON array parses into that typed
 * list.
 */
package com.rennonex.android.fragments;

import com.google.gson.reflect.TypeToken;
import com.rennonex.android.model.NewParserGlobal_Photos;

import java.util.List;

class MenuPhotosListToken extends TypeToken<List<NewParserGlobal_Photos>>{
	MenuPhotosListToken(Activity_PhotoVideoAlbum_Menu menu) {}
}
