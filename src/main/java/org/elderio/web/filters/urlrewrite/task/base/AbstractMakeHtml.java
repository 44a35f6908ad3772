/*
 * Base for batch HTML-generation tasks: a subclass fills urlPathList with UrlPath pairs, and run
 * renders each URL to its file through Common.toHTML, collecting failures in errorMsg. Cancelling
 * before run makes it do nothing. Unlike the queue workers, run uses url and path exactly as
 * stored, without adding a host or base path.
 */
package org.elderio.web.filters.urlrewrite.task.base;

import java.util.ArrayList;
import java.util.List;

import org.elderio.web.filters.urlrewrite.utils.PathConfig;

public abstract class AbstractMakeHtml implements AutoRun
{
	public AbstractMakeHtml(String name)
	{
		this.name = name;
		this.urlPathList = new ArrayList<UrlPath>();
		
	}
	
	protected List<UrlPath> urlPathList;
	protected boolean cancel = false;   
	protected static String path = null;
	protected String name;//任务名
	protected StringBuilder errorMsg = new StringBuilder(); // 错误信息
	static {
		// Read once when the class loads and shared by all subclasses.
		path = PathConfig.getStaticFilePath();
	}

	/**
	 * Pairs a source URL with a target file path; the other fields are only carried through
	 * getters and setters here.
	 */
	public static class UrlPath 
	{
		private String url;
		private String path;
		String areaCn;// 地区 - 中文
		String en;// 地区 - en
		char type; // 站点类型
		int cateId;// 公司编号
		int contentId;// 内容编号

		public UrlPath() {
		}

		public UrlPath(String url, String path) 
		{
			this.url = url;
			this.path = path;
		}

		public String getUrl()
		{
			return url;
		}

		public void setUrl(String url) 
		{
			this.url = url;
		}

		public String getPath()
		{
			return path;
		}

		public void setPath(String path)
		{
			this.path = path;
		}

		public String getAreaCn() 
		{
			return areaCn;
		}

		public void setAreaCn(String areaCn) 
		{
			this.areaCn = areaCn;
		}

		public String getEn() 
		{
			return en;
		}

		public void setEn(String en)
		{
			this.en = en;
		}

		public char getType()
		{
			return type;
		}

		public void setType(char type) 
		{
			this.type = type;
		}

		public int getCateId()
		{
			return cateId;
		}

		public void setCateId(int companyId) {
			this.cateId = companyId;
		}
		public int getContentId()
		{
			return contentId;
		}

		public void setContentId(int jobId)
		{
			this.contentId = jobId;
		}


	}

	public void run() 
	{
		// Checked only once at the start, so cancelling during the loop does not stop it.
		if (cancel) // 取消
			return;

		if (!urlPathList.isEmpty()) 
		{
			for (UrlPath urlPath : urlPathList) 
			{
				if (!Common.toHTML(urlPath.getUrl(), urlPath.getPath())) 
				{
					System.out.println(urlPath.getUrl() + " @false");
					// The header is added only before the first failure, so two failures give the
					// header plus two url->path lines, each ending in a carriage return.
					if (errorMsg.length() == 0)
						errorMsg.append("错误信息：\r");
					errorMsg.append(urlPath.getUrl()).append("->").append(urlPath.getPath()).append("\r");
				}
			}
		} 
		else 
		{
			System.out.println(name + "@urlPathList undefined");
		}

	}

	public void cancel() 
	{
		this.cancel = true;
	}

	public boolean isCancel() 
	{
		return this.cancel;
	}

	public  List<UrlPath> getUrlPathList() 
	{
		return urlPathList;
	}

	public StringBuilder getErrorMsg() 
	{
		return errorMsg;
	}
	public void setUrlPathList(List<UrlPath> urlPathList) 
	{
		this.urlPathList = urlPathList;
	}
}
