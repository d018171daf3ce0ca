/*
 * Keeps string and boolean values in one private SharedPreferences file. init must run before any
 * save, read or remove call, because each of those uses the preferences that init opens.
 */
package com.l895.tool;

import android.content.Context;
import android.content.SharedPreferences;

public class DataStorage {

	private SharedPreferences pref;
	
	public void init(Context context,String name){
		// Only the first init opens a file, so a later call with a different name keeps using the
		// first file.
		if(pref == null){
			pref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		}
	}
	
	public DataStorage(){
	}
	
	public void saveData(String key,String value){
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
		// commit writes synchronously, so the value is stored before the method returns.
		editor.commit();
	}
	
	public void saveData(String key,boolean value){
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	
	public String readData(String key,String defValue){
		return pref.getString(key, defValue);
	}
	
	public boolean readData(String key,boolean defValue){
		return pref.getBoolean(key, defValue);
	}

	
	public void removeData(String key){
		SharedPreferences.Editor editor = pref.edit();
		editor.remove(key);
		editor.commit();
	}
	
	
}
