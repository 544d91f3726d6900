/*
 * Gson type token capturing List<NewParserGlobal_Audio>, so a JSON array parses into that typed
 * list.
 */
package com.rennonex.android.fragments;

import com.google.gson.reflect.TypeToken;
import com.rennonex.android.model.NewParserGlobal_Audio;

import java.util.List;

class MenuAudioListToken extends TypeToken<List<NewParserGlobal_Audio>>{
	MenuAudioListToken(Activity_PhotoVideoAlbum_Menu menu) {}
}
