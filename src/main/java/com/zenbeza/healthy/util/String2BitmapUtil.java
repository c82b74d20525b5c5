/*
 * Turns a portrait string into a Bitmap. A string starting with "/" is loaded as a local file;
 * anything else is parsed as comma-separated "tag@url" pairs. The preferred url's path is
 * flattened into a file name, and FileManager maps that name to a stored user-portrait file. Files
 * load through BitmapCache and are then cropped (the 50x50 overload) or scaled (the sized
 * overload). If no file loads, the R.drawable.head resource is decoded instead.
 */
package com.zenbeza.healthy.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import com.zenbeza.account.controller.FileManager;
import com.zenbeza.account.controller.OBJTYPE;
import com.zenbeza.bitmap.BitmapCache;
import com.zenbeza.business.http.HostProperties;
import com.zenbeza.movnow.healthy.R;
import com.zenbeza.network.strategy.file.FileDownloadTask;
import com.zenbeza.tracer.Tracer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class String2BitmapUtil {

	private static String2BitmapUtil mString2BitmapUtil = null;
	private FileDownloadTask mTask;
	/**
	 * Read from HostProperties once, at class load; getOptimalPortrait returns it when the trimmed
	 * description is exactly DEF_PORTRAIT_TAG.
	 */
	private static final String DEFAULT_PORTRAIT_URL = HostProperties.getHost("Portrait");
	private static final String DEF_PORTRAIT_TAG = "default.png";
	private static Integer DEF_PORTRAIT = R.drawable.head;

	static Context mContext;

	private static final String POR_TYPE_BIG = "big_";
	private static final String POR_TYPE_MID = "middle_";
	private static final String POR_TYPE_LBIG = "lbig_";
	private static final String POR_TYPE_SML = "small_";
	private static final String POR_TYPE_LSML = "lsmall_";
	private static final int picWidth = 50;
	private static final int picHeight = 50;

	public String2BitmapUtil(Context context){
		mContext = context;
	}

	/*
	 * @params  key  local file path or portrait description
	 */
	public static Bitmap string2Bitmap(Context context,String key){
		Bitmap portrait;
		
		// if path start with "/" means it is local file path. draw it directly.
		if (key.startsWith("/")){
			// drawLocalFile substitutes the default portrait when the file is missing or fails to
			// decode, so this test fails only if that fallback is null as well.
			if (drawLocalFile(context, key)!=null){
				return drawLocalFile(context, key);
			}
		}
		
		// otherwise it is a portrait description, pick the best url from it
		String realUrl = getOptimalPortrait(key);
		
		// getOptimalPortrait returns "" rather than null for blank or unmatched descriptions, so
		// in practice the length test picks the default-portrait branch.
		if (realUrl!=null && realUrl.length()>0){
			String fileName = convertUrlToPath(realUrl);
			
			// save url as file path
			String portraitPath = FileManager.getPortrait(OBJTYPE.USER, fileName);

			// local file exist, then show local file.
			portrait = drawLocalFile(context, portraitPath);
			if (portrait!=null){
				return portrait;
			}
		}else {
			Tracer.d("Portrait", "realUrl is empty");
			Bitmap defportrait = BitmapFactory.decodeResource(context.getResources(), DEF_PORTRAIT);
			defportrait = fixBitmap(defportrait,picWidth, picHeight);
			portrait = defportrait;
		}

		return portrait;	
	}

	/*
	 * @params  key  local file path or portrait description
	 */
	public static Bitmap string2Bitmap(Context context,String key,int width,int height){
		Bitmap portrait;

		//draw locale file first
		if (key.startsWith("/")){
			// Unlike the 50x50 overload, this path scales to the requested size instead of
			// cropping.
			portrait = drawLocalFile(context, key, width, height );
			if (portrait!=null){
				return portrait;
			}
		}

		String realUrl = getOptimalPortrait(key);

		if (realUrl != null && realUrl.length() > 0) {
			String fileName = convertUrlToPath(realUrl);

			// save url as file path
			String portraitPath = FileManager.getPortrait(OBJTYPE.USER, fileName);

			// local file exist, then show local file.
			portrait = drawLocalFile(context, portraitPath, width, height);
		} else {
			Tracer.d("Portrait", "realUrl is empty");
			Bitmap defportrait = BitmapFactory.decodeResource(
					context.getResources(), DEF_PORTRAIT);
			defportrait = fixBitmap(defportrait, width, height);
			portrait = defportrait;
		}
		
		return portrait;	
	}


	/*
	 * get optimal portrait
	 */
	private static String getOptimalPortrait(String portraitDesc){
		String resultUrl = "";

		if (portraitDesc!=null && portraitDesc.trim().length()>0){
			portraitDesc = portraitDesc.trim();	
			// This is an exact match after trimming, so "default.png" with surrounding spaces
			// still selects the default url.
			if (portraitDesc.contentEquals(DEF_PORTRAIT_TAG)){		
				resultUrl = DEFAULT_PORTRAIT_URL;
			}else{
				Map<String, String> candMap = parsePortraitDesc(portraitDesc);
				if (candMap.containsKey(POR_TYPE_BIG)){
					resultUrl = candMap.get(POR_TYPE_BIG);
					
				}else if(candMap.containsKey(POR_TYPE_MID)){
					resultUrl = candMap.get(POR_TYPE_MID);
					
				}else if(candMap.containsKey(POR_TYPE_LBIG)){
					resultUrl = candMap.get(POR_TYPE_LBIG);
					
				}else if(candMap.containsKey(POR_TYPE_SML)){
					resultUrl = candMap.get(POR_TYPE_SML);
					
				}else if(candMap.containsKey(POR_TYPE_LSML)){
					resultUrl = candMap.get(POR_TYPE_LSML);
					
				}

			}
		}
		return resultUrl;
	}

	/*
	 *  parse portrait map 
	 */
	private static Map<String, String> parsePortraitDesc(String desc){

		HashMap<String, String> candidateMap = new HashMap<String, String>();  
		// Entries whose "@" split does not give exactly two parts are dropped. Keys and values are
		// trimmed, and a repeated tag keeps its last url.
		String[] cands = desc.split(",");  
		for (String s : cands) {
			String[] parsed = s.split("@");  
			if (parsed.length==2){
				candidateMap.put(parsed[0].trim(), parsed[1].trim());
			}
		}

		return candidateMap;

	}


	/*
	 * convert Url to Path (replace "/" with "-")
	 */
	private static String convertUrlToPath(String url){
		Uri uri = Uri.parse(url);
		String path = uri.getPath();
		if (path!=null && path.length()>0){
			// convert "/" to "-" for save path 
			path = path.replace('/', '-');
			return path;
		}else {
			return "";
		}
	}

	
	/*
	 * draw local file, return default bitmap if the local file is not exist.
	 */
	private static Bitmap drawLocalFile(Context context, String path){
		Bitmap portrait = null;
		
		File file = new File(path);
		if (file.exists()) {
			Tracer.d("Portait", "file exist : " + path);
			// The bitmap is requested at 50x50 and then cropped by fixBitmap, so any oversized
			// result is trimmed to that size.
			portrait = BitmapCache.getBitmap(path, picWidth, picHeight);
			
			if (portrait!=null){
				portrait = fixBitmap(portrait, picWidth, picHeight);
			}

		} else {
			Tracer.d("Portait", "file NOT exist : " + path);
		}
		
		// Covers both a missing file and a BitmapCache result of null, so callers get the default
		// head image in either case.
		if (portrait == null){
			Bitmap defportrait = BitmapFactory.decodeResource(
					context.getResources(), DEF_PORTRAIT);
			defportrait = fixBitmap(defportrait, picWidth, picHeight);
			portrait = defportrait;
		}
		
		return portrait;
	}

	/*
	 * draw local file, return default bitmap if the local file is not exist.
	 */
	private static Bitmap drawLocalFile(Context context, String path, int width, int height) {
		Bitmap portrait = null;

		File file = new File(path);
		if (file.exists()) {
			Tracer.d("Portait", "file exist : " + path);
			portrait = BitmapCache.getBitmap(path, width, height);
			
			if (portrait!=null){
				portrait = fixBitmapScale(portrait, width, height);
			}
		} else {
			Tracer.d("Portait", "file NOT exist : " + path);
		}
		
		if (portrait == null){
			Bitmap defportrait = BitmapFactory.decodeResource(context.getResources(), DEF_PORTRAIT);
			defportrait = fixBitmapScale(defportrait, width, height);
			portrait = defportrait;
		}
		
		return portrait;
	}

	/**
	 * 缩放图片到指定大小
	 */
	private static Bitmap fixBitmapScale(Bitmap bitmap, int atemptWidth, int atemptHeight) {

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// When the size already matches, the same instance is returned without making a copy.
		if (width==atemptWidth && height ==atemptHeight ){
			return bitmap;
		}
		
		// Width and height are scaled independently, so the aspect ratio is not kept. For example,
		// 100x200 to 50x50 uses factors 0.5 and 0.25.
		float scaleWidth = ((float) atemptWidth) / width;
		float scaleHeight = ((float) atemptHeight) / height;
		
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	}

	/**
	 * 裁剪图片，宽高各取较小的那个值
	 */
	private static Bitmap fixBitmap(Bitmap bitmap, int atemptWidth, int atemptHeight) {

		int width;
		int height;

		// Each side is clamped to the target, and the crop starts at the top-left corner. For
		// example, an 80x30 bitmap with a 50x50 target keeps the 50x30 region at (0,0). Nothing is
		// enlarged.
		if (bitmap.getWidth() > atemptWidth) {
			width = atemptWidth;
		} else {
			width = bitmap.getWidth();
		}

		if (bitmap.getHeight() > atemptHeight) {
			height = atemptHeight;
		} else {
			height = bitmap.getHeight();
		}

		return Bitmap.createBitmap(bitmap, 0, 0, width, height);
	}

}
