package org.elderio.web.filters.urlrewrite.utils;

import java.io.File;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import org.tuckey.web.filters.urlrewrite.utils.Log;

public class FileUtil {


	private static Log log = Log.getLog(FileUtil.class);
	/**
	 * Expired once the modification time plus the minutes is before now; a null modifiedTimeMS
	 * throws on unboxing.
	 */
	public static boolean expiredFile(Long modifiedTimeMS , int minutes){
		if(modifiedTimeMS + minutes*60*1000<System.currentTimeMillis()){
			return true;
		}
		return false;
		
		
	}
	public static String getFileName(String url) {
		
		// Keeps the leading slash, so "a/b/c.html" gives "/c.html"; a url without "/" throws.
		return url.substring(url.lastIndexOf("/"));
	}
	public static void delStaticFile(String static_dir,String static_id,int divisionValue) {
		
		if(static_dir!=null&&!"".equals(static_dir)&&
				static_id!=null&&!"".equals(static_id)){
			// a static_id that is not an int deletes nothing; files are bucketed by id modulo divisionValue,
			// so id 1234 with 100 gives dir/34/1234.shtml.
			int id;
			try{
				id = Integer.parseInt(static_id);
			}catch(NumberFormatException e){
				return;
			}
			String staticUri = static_dir+"/"
			+id%divisionValue+"/"+static_id+".shtml";
			
			log.info("staticUri:"+staticUri);
			File file = getIndexFile(staticUri);
			if(file!=null&&file.exists()){
				file.delete();
			}else{
				// no .shtml file, fall back to the .html variant
				staticUri = static_dir+"/"
				+id%divisionValue+"/"+static_id+".html";
				file = getIndexFile(staticUri);
				if(file!=null){
					file.delete();
				}
			}
		}
	}
	
	public static File getIndexFile(String uri){
		String basepath = PathConfig.getStaticFilePath();
		
		// Adds a separator so the uri lands under the base directory.
		if(!basepath.endsWith("/")&&!basepath.endsWith("\\")){
			basepath = basepath+"/";
		}
		log.info("filpath:"+basepath+uri);
		File file = new File(basepath+uri);
		// A uri that leaves the base directory (e.g. through "..") gives null.
		try {
			if(file.getCanonicalPath().startsWith(new File(basepath).getCanonicalPath()+File.separator)){
				return file;
			}
		} catch (IOException e) {
		}
		return null;
	}
	/**
	 * 获取是否是spider
	 * @param hRequest
	 * @return true if the User-Agent names a known search engine crawler
	 */
	public static boolean isSpider(HttpServletRequest hRequest) {
		String header = hRequest.getHeader("User-Agent");
		if(header==null){
			return false;
		}
		
		header = header.toLowerCase();
		if(header.contains("google")||header.contains("baidu")||header.contains("soso")){
			return true;
		}
		return false;
	}

	public static void mkdir(String filePath,boolean del){
		File file = new File(filePath);
		if(file.exists()){
			if(!del){
				return;
			}
			file.delete();
		}
		if(!file.getParentFile().exists()){
				file.getParentFile().mkdirs();
		}
	}
}
