/*
 * Holds one record of an API key, language, password and type as plain strings, with a getter and
 * setter for each and a toString that prints all four. It implements IModel and Serializable, so
 * it can be passed as a model and serialized, as in the array held by ApiKeyPasswordParser.
 */
package com.rennonex.android.controller;

import com.rennonex.android.model.IModel;

import java.io.Serializable;

public class ApiKeyPassword  implements IModel,Serializable {
    private String apikey;

    private String language;

    private String password;

    private String type;

    public String getApikey ()
    {
        return apikey;
    }

    public void setApikey (String apikey)
    {
        this.apikey = apikey;
    }

    public String getLanguage ()
    {
        return language;
    }

    public void setLanguage (String language)
    {
        this.language = language;
    }

    public String getPassword ()
    {
        return password;
    }

    public void setPassword (String password)
    {
        this.password = password;
    }

    public String getType ()
    {
        return type;
    }

    public void setType (String type)
    {
        this.type = type;
    }

    /**
     * Prints the fields as language, type, password and apikey, which is not the order they are
     * declared in.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [language = "+language+", type = "+type+", password = "+password+", apikey = "+apikey+"]";
    }
}
