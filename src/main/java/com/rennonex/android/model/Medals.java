/*
 * One row of medal data: country_name, country_flag, game_gold, game_silver, game_bronze, total,
 * msg and result, all Strings with plain accessors.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class Medals  implements IModel, Serializable{

	private String game_silver;

	private String country_flag;

	private String country_name;

	private String game_gold;

	private String game_bronze;
	
	/**
	 * total is a separate String and is never computed from the three game counts, so for gold
	 * "3", silver "2" and bronze "1" it holds whatever was set rather than "6".
	 */
	private String total;
	
	/**
	 * msg and result are stored on each row beside the counts; the class does not link them to any
	 * count.
	 */
	private String msg;
	
	private String result;

	public String getGame_silver ()
	{
		return game_silver;
	}

	public void setGame_silver (String game_silver)
	{
		this.game_silver = game_silver;
	}

	public String getCountry_flag ()
	{
		return country_flag;
	}

	public void setCountry_flag (String country_flag)
	{
		this.country_flag = country_flag;
	}

	public String getCountry_name ()
	{
		return country_name;
	}

	public void setCountry_name (String country_name)
	{
		this.country_name = country_name;
	}

	public String getGame_gold ()
	{
		return game_gold;
	}

	public void setGame_gold (String game_gold)
	{
		this.game_gold = game_gold;
	}

	public String getGame_bronze ()
	{
		return game_bronze;
	}

	public void setGame_bronze (String game_bronze)
	{
		this.game_bronze = game_bronze;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * Prints all eight fields.
	 */
	@Override
	public String toString()
	{
		return "ClassPojo [total = "+total+", result = "+result+", game_gold = "+game_gold+", country_flag = "+country_flag+", game_silver = "+game_silver+", game_bronze = "+game_bronze+", msg = "+msg+", country_name = "+country_name+"]";
	}
}
