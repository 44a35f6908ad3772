/*
 * Loads urlrewrite.properties from the classpath once, at class initialization, and serves its
 * values by key through static getters.
 */
package org.elderio.web.filters.urlrewrite.utils;

import java.io.IOException;
import java.util.Properties;

public class PathConfig {

	private static Properties properties=new Properties();

	static{
		try {
			properties.load(PathConfig.class.getClassLoader().getResourceAsStream("urlrewrite.properties"));
		} catch (IOException e) {
			// An I/O failure here leaves the properties empty, so every getter then returns null.
			e.printStackTrace();
		}
		
	}
	public static String getWebroot(){
		return get("webroot");
	}
	public static String getStaticFilePath(){
		
		return get("staticFilePath");
		
	}
	public static String getSiteHost(){
		return get("siteHost");
		
	}
	public static String get(String key){
		// A missing key gives null.
		return (String)properties.get(key);
	}
}
