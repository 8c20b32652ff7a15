/*
 * Keeps two opt-in settings, one for data and one for geolocation, as strings under fixed keys in
 * an archive named by archiveName. All access goes through one shared instance created on first
 * request. Each getter and setter takes the class-wide lock, so a read never interleaves with a
 * write.
 */
package com.ad4screen.sdk.systems;

import android.content.Context;

import com.ad4screen.sdk.OptinType;
import com.ad4screen.sdk.common.persistence.Archive;

import org.json.JSONObject;

public class OptinStorage extends Archive
{
	// Archive name
	private static String archiveName = "com.ad4screen.sdk.common.OptinArchive";
	
	private static OptinStorage instance;
	
	private static String optinDataKey = "optinData";
	private static String optinGeolocKey = "optinGeoloc";
	
	private OptinStorage(Context context)
	{
		super(context, archiveName);
	}
	
	/**
	 * Only the first call uses the context; later calls return the existing instance whatever
	 * context they pass.
	 */
	public static OptinStorage getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new OptinStorage(context);
		}
		return instance;
	}
		
	
	public void setGeolocOptin(OptinType optinType)
	{
		synchronized(OptinStorage.class)
		{
			// The value is stored as optinType.toString(), so a null optinType throws
			// NullPointerException before anything is written.
			setString(optinGeolocKey,optinType.toString());
		}
	}
	
	public String getOptin()
	{
		synchronized(OptinStorage.class)
		{
			// UNKNOWN's string is passed as the fallback for when nothing has been stored under
			// the key.
			return getString(optinDataKey,OptinType.UNKNOWN.toString());
		}
	}
	
	public String getGeolocOptin()
	{
		synchronized(OptinStorage.class)
		{
			return getString(optinGeolocKey,OptinType.UNKNOWN.toString());
		}
	}
	
	public void setOptin(OptinType optinType)
	{
		synchronized(OptinStorage.class)
		{
			setString(optinDataKey,optinType.toString());
		}
	}

	@Override
	public int getVersion()
	{
		// The archive reports version 1.
		return 1;
	}

	@Override
	public boolean upgrade(int oldVersion, JSONObject saved)
	{
		// Returns false for every old version, whatever the saved content.
		return false;
	}
}
