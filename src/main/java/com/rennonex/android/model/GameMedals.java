/*
 * Groups the two arrays medals and total, which the accessors pass through without copying;
 * toString prints each array as its type and identity hash, not its contents.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class GameMedals implements IModel, Serializable {

	private Medals[] medals;

	private Total[] total;

	public Medals[] getMedals ()
	{
		return medals;
	}

	public void setMedals (Medals[] medals)
	{
		this.medals = medals;
	}

	public Total[] getTotal ()
	{
		return total;
	}

	public void setTotal (Total[] total)
	{
		this.total = total;
	}

	@Override
	public String toString()
	{
		return "ClassPojo [total = "+total+", medals = "+medals+"]";
	}

}
