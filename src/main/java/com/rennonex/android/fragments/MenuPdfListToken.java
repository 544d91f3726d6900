/*
 * Gson type token capturing List<NewParserGlobal_Pdf>, so a JSON array parses into that typed
 * list.
 */
package com.rennonex.android.fragments;

import com.google.gson.reflect.TypeToken;
import com.rennonex.android.model.NewParserGlobal_Pdf;

import java.util.List;

class MenuPdfListToken extends TypeToken<List<NewParserGlobal_Pdf>>{
	MenuPdfListToken(Activity_PhotoVideoAlbum_Menu menu) {}
}
