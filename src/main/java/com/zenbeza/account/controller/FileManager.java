/*
 * Builds file paths for chat voice, chat image, portrait and cache files by joining a
 * DirectoryManager base folder with a type prefix and a file name. prepare must run first, because
 * every base-folder lookup passes the stored context. Two static maps turn the OBJTYPE and DIRTYPE
 * constants into those prefix and folder strings.
 */
package com.zenbeza.account.controller;

import android.content.Context;
import android.os.Environment;

import com.zenbeza.filemgr.DirectoryManager;
import com.zenbeza.string.StringUtil;

import java.io.File;
import java.util.HashMap;

public class FileManager {
	private static Context mContext = null;
	private static FileManager instance = null;
	private static HashMap<OBJTYPE,String> objMap = new HashMap<OBJTYPE,String>();
	private static HashMap<DIRTYPE,String> dirMap = new HashMap<DIRTYPE,String>();
	static{
		//ObjType
		objMap.put(OBJTYPE.USER,"user");
		objMap.put(OBJTYPE.CROWD,"crowd");
		objMap.put(OBJTYPE.GROUP,"group");
		//DIRType
		dirMap.put(DIRTYPE.PORTRAIT,"portrait");
		dirMap.put(DIRTYPE.CHAT_IMAGE,"chat_image");
		dirMap.put(DIRTYPE.CHAT_VOICE,"chat_voice");
		dirMap.put(DIRTYPE.CATCHER,"trace");
		dirMap.put(DIRTYPE.UIL,"uil");
		dirMap.put(DIRTYPE.CACHE,"cache");
	}
	public static void prepare(Context context)
	{
		mContext = context;
		instance = new FileManager();
	}
	private FileManager(){
	}
	public static FileManager getInstance( )
	{
		return instance;
	}
	public static String getChatVoice( OBJTYPE type,String fileName )
	{
		String baseDir = DirectoryManager.getBaseDir(mContext, dirMap.get(DIRTYPE.CHAT_VOICE));
		// The prefix is joined to the name with no separator: USER with "a.jpg" gives base +
		// "/usera.jpg", and an unmapped type gives a "null" prefix.
		return populatePath(baseDir,objMap.get(type)+fileName);
	}
	public static String getChatImage( OBJTYPE type,String fileName )
	{
		String baseDir = DirectoryManager.getBaseDir(mContext, dirMap.get(DIRTYPE.CHAT_IMAGE));
		return populatePath(baseDir,objMap.get(type)+fileName);
	}
	public static String getPortrait( OBJTYPE type,String fileName )
	{
		String baseDir = DirectoryManager.getBaseDir(mContext, dirMap.get(DIRTYPE.PORTRAIT));
		return populatePath(baseDir,objMap.get(type)+fileName);
	}
	public static String getCacheFile( OBJTYPE type,String fileName )
	{
		String baseDir = DirectoryManager.getBaseDir(mContext, dirMap.get(DIRTYPE.CACHE));
		return populatePath(baseDir,objMap.get(type)+fileName);
	}
	public static String getLogPath()
	{
		// The log file sits at the external storage root, named by formatCurrDay plus ".log", not
		// under a DirectoryManager folder.
		File file = Environment.getExternalStorageDirectory();
		String dir = file.getPath();
		return populatePath(dir,StringUtil.formatCurrDay()+".log");
	}
	public static String getUilDir()
	{
		return DirectoryManager.getBaseDir(mContext, dirMap.get(DIRTYPE.UIL));
	}
	/**
	 * Puts one '/' between parts and none before the first, and does not collapse slashes already
	 * present. ("a","b","c") gives "a/b/c", and no parts give "".
	 */
	public static String populatePath( String... spliteds )
	{
		String fullPath = "";
		if( spliteds.length <= 0 )
			return fullPath;
		fullPath = spliteds[0];
		for( int i = 1; i < spliteds.length; i++ )
		{
			fullPath += '/';
			fullPath +=spliteds[i];
		}
		return fullPath;
	}
}
