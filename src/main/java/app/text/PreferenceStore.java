/*
 * Wraps the app's default SharedPreferences for boolean and string settings. The preferences
 * object is static and fetched by the first constructor call, so every later instance shares it,
 * and writes use apply, which stores them in the background.
 */
package app.text;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class PreferenceStore
{
	private Context context;

	/**
	 * Null until the first PreferenceStore is constructed; the read and write methods assume one
	 * exists.
	 */
	static SharedPreferences prefs = null;

	public PreferenceStore(Context c)
	{
		context = c;
		
		if (prefs == null)
			prefs = PreferenceManager.getDefaultSharedPreferences(context);		
	}

	public Boolean readBoolean(String key)
	{  
		try
		{
			// A missing key reads as false.
			return prefs.getBoolean(key, false);
		}
		catch (NullPointerException exception)
		{
			Log.e("--SharedPrefManager--", "getBoolean Error: " + exception.getMessage());
			return false;
		}
	}

	public String readString(String key, String defaultValue)
	{
		try
		{
			return prefs.getString(key, defaultValue);
		}
		catch (NullPointerException exception)
		{
			Log.e("--SharedPrefManager--", "getBoolean Error: " + exception.getMessage());
			// On this failure the result is null, not defaultValue.
			return null;
		}
	}

	public void writeBoolean(String key, boolean value)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.apply();
	}
	
	public void writeString(String key, String value)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.apply();
	}
}
