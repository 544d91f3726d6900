/*
 * Pairs a boolean Status with a LostNFoundItem array kept in the field Records but reached through
 * getLostNFoundItem and setLostNFoundItem; the array reference is passed through without copying.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class LostNFoundItemParser implements IModel, Serializable {

	private boolean Status;


	private LostNFoundItem[] Records; 

	public boolean getStatus ()
	{
		return Status;
	}

	public void setStatus (boolean Status)
	{
		this.Status = Status;
	}

	public LostNFoundItem[] getLostNFoundItem() {
		return Records;
	}

	public void setLostNFoundItem(LostNFoundItem[] LostNFoundItem) {
		this.Records = LostNFoundItem;
	}

	@Override
	public String toString()
	{
		return "ClassPojo [Status = "+Status+", LostNFoundItem = "+Records+"]";
	}
}
