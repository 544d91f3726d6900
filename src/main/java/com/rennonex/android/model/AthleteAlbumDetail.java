package com.rennonex.android.model;

import java.io.Serializable;

/** One record of an athlete album detail reply (AthleteAlbumDetailParser.Records); no field is read. */
public class AthleteAlbumDetail implements IModel, Serializable {
}
