/*
 * Holds one coach record as 21 independent String fields, each reached only through its own getter
 * and setter with no checks, parsing or defaults, so every field starts as null and stays null
 * until set. No field is computed from another: age is not derived from dob, and fname and lname
 * live apart from firstname and surname. The class is Serializable and all its fields are Strings.
 * It declares no serialVersionUID, so adding, removing or retyping a field changes the computed
 * one, and older serialized copies no longer read back.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class Coaches implements IModel,Serializable
{
    /**
     * Held as text, not a number, and set on its own; nothing keeps it consistent with dob.
     */
    private String age;

    private String category;

    /**
     * A separate value from category; the class never relates or compares the two.
     */
    private String coach_cat;

    private String coach_desc;

    private String coach_id;

    private String dob;

    private String email;

    private String facebook;

    private String firstname;

    /**
     * Kept apart from firstname, just as lname is kept apart from surname; setting one of a pair
     * leaves the other unchanged, so a reader must know which pair was filled.
     */
    private String fname;

    private String gender;

    private String image;

    private String lname;

    /**
     * msg, result and status are plain strings stored beside the record data; nothing here reads
     * or checks them.
     */
    private String msg;

    private String nationality;

    private String qualification;

    private String result;

    private String status;

    private String surname;

    private String twitter;

    private String youtube;

    /**
     * Each getter hands back the stored reference as is, null included, so callers must handle
     * null themselves.
     */
    public String getAge ()
    {
        return age;
    }

    public void setAge (String age)
    {
        this.age = age;
    }

    public String getCategory ()
    {
        return category;
    }

    public void setCategory (String category)
    {
        this.category = category;
    }

    public String getCoach_cat ()
    {
        return coach_cat;
    }

    public void setCoach_cat (String coach_cat)
    {
        this.coach_cat = coach_cat;
    }

    public String getCoach_desc ()
    {
        return coach_desc;
    }

    public void setCoach_desc (String coach_desc)
    {
        this.coach_desc = coach_desc;
    }

    public String getCoach_id ()
    {
        return coach_id;
    }

    public void setCoach_id (String coach_id)
    {
        this.coach_id = coach_id;
    }

    public String getDob ()
    {
        return dob;
    }

    public void setDob (String dob)
    {
        this.dob = dob;
    }

    public String getEmail ()
    {
        return email;
    }

    public void setEmail (String email)
    {
        this.email = email;
    }

    public String getFacebook ()
    {
        return facebook;
    }

    public void setFacebook (String facebook)
    {
        this.facebook = facebook;
    }

    public String getFirstname ()
    {
        return firstname;
    }

    public void setFirstname (String firstname)
    {
        this.firstname = firstname;
    }

    public String getFname ()
    {
        return fname;
    }

    public void setFname (String fname)
    {
        this.fname = fname;
    }

    public String getGender ()
    {
        return gender;
    }

    public void setGender (String gender)
    {
        this.gender = gender;
    }

    public String getImage ()
    {
        return image;
    }

    public void setImage (String image)
    {
        this.image = image;
    }

    public String getLname ()
    {
        return lname;
    }

    public void setLname (String lname)
    {
        this.lname = lname;
    }

    public String getMsg ()
    {
        return msg;
    }

    public void setMsg (String msg)
    {
        this.msg = msg;
    }

    public String getNationality ()
    {
        return nationality;
    }

    public void setNationality (String nationality)
    {
        this.nationality = nationality;
    }

    public String getQualification ()
    {
        return qualification;
    }

    public void setQualification (String qualification)
    {
        this.qualification = qualification;
    }

    public String getResult ()
    {
        return result;
    }

    public void setResult (String result)
    {
        this.result = result;
    }

    public String getStatus ()
    {
        return status;
    }

    public void setStatus (String status)
    {
        this.status = status;
    }

    public String getSurname ()
    {
        return surname;
    }

    public void setSurname (String surname)
    {
        this.surname = surname;
    }

    public String getTwitter ()
    {
        return twitter;
    }

    public void setTwitter (String twitter)
    {
        this.twitter = twitter;
    }

    public String getYoutube ()
    {
        return youtube;
    }

    public void setYoutube (String youtube)
    {
        this.youtube = youtube;
    }

    @Override
    public String toString()
    {
        // Prints all 21 fields in its own order, unset ones as the word null; the fixed prefix is
        // not the class name, so this text suits logs but cannot be parsed back.
        return "ClassPojo [result = "+result+", coach_id = "+coach_id+", coach_desc = "+coach_desc+", surname = "+surname+", firstname = "+firstname+", coach_cat = "+coach_cat+", lname = "+lname+", status = "+status+", image = "+image+", msg = "+msg+", twitter = "+twitter+", category = "+category+", qualification = "+qualification+", nationality = "+nationality+", email = "+email+", age = "+age+", dob = "+dob+", facebook = "+facebook+", youtube = "+youtube+", gender = "+gender+", fname = "+fname+"]";
    }
}
