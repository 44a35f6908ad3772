/*
 * Extends the Tuckey URL rewrite filter so that each request first passes the static_dir and
 * static_id request parameters, plus divisionValue, to FileUtil.delStaticFile, and is then
 * rewritten as usual. At startup it reads staticInit and divisionValue from the filter config.
 * When staticInit is positive, it starts a shared page generator with two worker threads, which
 * destroy stops.
 */
package org.elderio.web.filters.urlrewrite;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.apache.log4j.Logger;
import org.elderio.web.filters.urlrewrite.task.MakeStaticPage;
import org.elderio.web.filters.urlrewrite.utils.FileUtil;
import org.tuckey.web.filters.urlrewrite.UrlRewriteFilter;

public class MyUrlRewriteFilter extends UrlRewriteFilter 
{

	private static final Logger logger = Logger.getLogger(MyUrlRewriteFilter.class); 
	private static MakeStaticPage makeStaticPage;//公司页生成器
	/**
	 * Stays 0 unless the staticInit init parameter is set, and any value above 0 turns generation
	 * on.
	 */
	private int staticInit;   //控制是否生成静态文件[关闭0 开启1] //默认关闭
	private int divisionValue=500;
	
	public static MakeStaticPage getMakeStaticPage() 
	{
		return makeStaticPage;
	}
	public int getStaticInit() 
	{
		return staticInit;
	}
	public void setStaticInit(int staticInit)
	{
		this.staticInit = staticInit;
	}
	
	/**初始化方法**/
	public void init(FilterConfig filterConfig) throws ServletException 
	{
		String staticInitStr = filterConfig.getInitParameter("staticInit");
		String divisionValueStr = filterConfig.getInitParameter("divisionValue");
		if (staticInitStr != null) 
			staticInit = Integer.parseInt(staticInitStr);
		if(divisionValueStr != null)
			this.divisionValue = Integer.parseInt(divisionValueStr);
		
		// Stored before super.init so other code can read the same value from the servlet context.
		filterConfig.getServletContext().setAttribute("divisionValue", this.divisionValue);
		if (staticInit > 0) 
		{
			logger.info("MakeCompanyPage start======");
			// Held in a static field, so a second filter instance would replace it; with capacity
			// 1000, add blocks once 1000 pages are waiting.
			makeStaticPage = new MakeStaticPage("MakeCompanyPage", 1000);
			makeStaticPage.start(2);//两个生成线程
		}
		super.init(filterConfig);
	}
	

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)throws IOException, ServletException 
	{
		String static_dir= request.getParameter("static_dir");
		String static_id = request.getParameter("static_id");
		FileUtil.delStaticFile(static_dir ,static_id, this.divisionValue);
		super.doFilter(request, response, chain);
	}
	/**销毁方法：停止生成线程**/
	public void destroy()
	{
		if (makeStaticPage != null)
			makeStaticPage.stop();
		super.destroy();
	}
	public static void main(String[] args)
	{
		System.out.println(333);
	}

}
