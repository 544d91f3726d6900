/*
 * Gson type token that keeps the full type List<NewParserGlobal_Audio>, which erasure would
 * otherwise lose at runtime.
 */
package com.rennonex.android.fragments;

import com.google.gson.reflect.TypeToken;
import com.rennonex.android.model.NewParserGlobal_Audio;

import java.util.List;

class CompanyAudioListTokenD extends TypeToken<List<NewParserGlobal_Audio>>{
	CompanyAudioListTokenD(Activity_CompanySubMenuNew acsmn) {}
}
