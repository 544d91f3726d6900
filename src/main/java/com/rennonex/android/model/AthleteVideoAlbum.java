/*
 * Holds six String values, album_id, album_name, noofvideo, video_url, result and msg, behind
 * getters and setters with no logic. Each setter stores its argument as given, so null or empty
 * text passes through and the matching getter returns it unchanged.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class AthleteVideoAlbum implements IModel, Serializable {
    private String album_id;

    private String album_name;

    private String msg;

    private String noofvideo;

    private String result;

    /**
     * video_url is a plain String; no URL parsing or format check happens here.
     */
    private String video_url;

    public String getAlbum_id ()
    {
        return album_id;
    }

    public String getAlbum_name ()
    {
        return album_name;
    }

    public String getMsg ()
    {
        return msg;
    }

    public String getNoofvideo ()
    {
        return noofvideo;
    }

    public String getResult ()
    {
        return result;
    }

    public String getVideo_url ()
    {
        return video_url;
    }

    public void setAlbum_id (String album_id)
    {
        this.album_id = album_id;
    }

    public void setAlbum_name (String album_name)
    {
        this.album_name = album_name;
    }

    public void setMsg (String msg)
    {
        this.msg = msg;
    }

    public void setNoofvideo (String noofvideo)
    {
        this.noofvideo = noofvideo;
    }

    public void setResult (String result)
    {
        this.result = result;
    }

    public void setVideo_url (String video_url)
    {
        this.video_url = video_url;
    }

    @Override
    public String toString()
    {
        // Lists all six fields, with result and noofvideo ahead of video_url, under the label
        // ClassPojo.
        return "ClassPojo [album_id = "+album_id+", result = "+result+", noofvideo = "+noofvideo+", video_url = "+video_url+", album_name = "+album_name+", msg = "+msg+"]";
    }
}
