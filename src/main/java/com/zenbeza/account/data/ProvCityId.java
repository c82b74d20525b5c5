/*
 * Loads two property tables once from classpath resources when the class is first used: province
 * ids to names and city ids to names. Both tables are shared static state that only the static
 * initializer fills, and every method only reads them. Lookups return an empty string for an
 * unknown id. The listing methods copy the current entries into a fresh list on each call.
 */
package com.zenbeza.account.data;

import com.zenbeza.tracer.Tracer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class ProvCityId {
	/**
	 * Properties extends Hashtable, so iterating these tables does not follow the order of the
	 * resource file.
	 */
	private static final Properties provProperties;
	private static final Properties cityProperties;
	
    static {
    	provProperties = new Properties();
    	cityProperties = new Properties();
        try (InputStream prov = ProvCityId.class.getResourceAsStream("/assets/prov_map.properties");
        		InputStream city = ProvCityId.class.getResourceAsStream("/assets/city_map.properties")) {
        	// An IOException here is only logged, so the tables may stay empty or only partly
        	// filled, and lookups then fall back to empty strings.
        	provProperties.load(prov);
        	cityProperties.load(city);
        }catch (IOException e) {
        	Tracer.d("HostProperties", "HostProperties load property failed");

        }
    }
    
    /**
     * 根据省份id取省份名称
     * @return 省份名
     */
    public static String getProvinceName(String keyID){
    	// An id that is not in the table yields "" rather than null, and so does any id after a
    	// failed load.
    	return provProperties.getProperty(keyID, "");
    }
    
    /**
     * 根据城市id取城市名称
     * @return 城市名
     */
    public static String getCityName(String keyID){
    	return cityProperties.getProperty(keyID, "");
    }
    
    //所有省份keys
    public static ArrayList<String> getProvinceKeys() {
    	//keys
    	ArrayList<String> provKeys = new ArrayList<String>();
    	// The order is unspecified, so entry i here need not pair with entry i from
    	// getProvinceValues; use getProvinceList when ids and names must stay together.
    	Enumeration enu =  provProperties.propertyNames();
        while (enu.hasMoreElements()) {
        	Object key = enu.nextElement();
        	provKeys.add(key.toString());
        }
        return provKeys;
    }
    //所有省份名称values
    public static ArrayList<String> getProvinceValues() {
    	//values
    	ArrayList<String> provValues = new ArrayList<String>();
        Enumeration enu = provProperties.elements();

        while (enu.hasMoreElements()) {
        	Object value = enu.nextElement();
        	provValues.add(value.toString());
        }
        
        return provValues;
    }
    
    //所有省份名称，key、value
    public static ArrayList<HashMap<String, String>> getProvinceList() {
    	ArrayList<HashMap<String, String>> provList = new ArrayList<HashMap<String, String>>();
    	
        Set<Map.Entry<Object,Object>> prov = provProperties.entrySet();
    	  for(Iterator<Map.Entry<Object,Object>> it = prov.iterator();it.hasNext();){
    	   Map.Entry<Object,Object> entry=it.next();

        	Object key = entry.getKey();
        	Object value = entry.getValue();
        	
        	HashMap<String, String> hm = new HashMap<String, String>();
        	// Each list element is a single-entry map that holds one province id and its name.
        	hm.put(key.toString(), value.toString());
    	  	provList.add(hm);
    	  }

        return provList;
    }

  //所有城市名称values
    public static ArrayList<String> getCityValues() {
    	//values
    	ArrayList<String> cityValues = new ArrayList<String>();
        Enumeration enu = cityProperties.elements();

        while (enu.hasMoreElements()) {
        	Object value = enu.nextElement();
        	cityValues.add(value.toString());
        }
        
        return cityValues;
    }
}
