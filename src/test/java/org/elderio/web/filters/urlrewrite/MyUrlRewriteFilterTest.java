/*
 * Integration tests for the URL rewrite filter: rewriting, purging of cached static files, values
 * published by the filter's init, the background page maker and MakeHtml jobs. The server and
 * webapp are static and shared by every test: they are started once before the class and stopped
 * after it. Static files are created and checked under the configured static-file base.
 */
package org.elderio.web.filters.urlrewrite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Scanner;

import org.elderio.web.filters.urlrewrite.task.base.AbstractMakeHtml.UrlPath;
import org.elderio.web.filters.urlrewrite.task.base.MakeHtml;
import org.elderio.web.filters.urlrewrite.utils.PathConfig;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** 在嵌入的Jetty中运行src/main/webapp，地址即测试urlrewrite.properties的siteHost */
public class MyUrlRewriteFilterTest
{
	private static final String HOST = PathConfig.getSiteHost();
	private static final String BASE = PathConfig.getStaticFilePath();
	private static Server server;
	private static WebAppContext webapp;

	@BeforeClass
	public static void start() throws Exception
	{
		// Only the port of HOST is used, and Jetty listens on it locally, so HOST must point at
		// this machine for the requests to reach it.
		server = new Server(new URL(HOST).getPort());
		webapp = new WebAppContext("src/main/webapp", "/");
		server.setHandler(webapp);
		server.start();
	}

	@AfterClass
	public static void stop() throws Exception
	{
		server.stop();
	}

	private static String get(String uri) throws Exception
	{
		HttpURLConnection conn = (HttpURLConnection) new URL(HOST + uri).openConnection();
		assertEquals(200, conn.getResponseCode());
		try (InputStream in = conn.getInputStream(); Scanner s = new Scanner(in, "UTF-8"))
		{
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// body as a single token.
			return s.useDelimiter("\\A").next();
		}
	}

	private static File touch(String name) throws Exception
	{
		File file = new File(BASE, name);
		file.getParentFile().mkdirs();
		file.createNewFile();
		return file;
	}

	@Test
	public void rewritesUserUrlToUserPage() throws Exception
	{
		assertTrue(get("/user/u-12345").contains("user page"));
	}

	@Test
	public void purgesShtmlThenHtmlButNotForEmptyDir() throws Exception
	{
		File shtml = touch("company/234/1234.shtml");
		File html = touch("company/234/1234.html");
		// The first request removes only the .shtml copy; the .html copy must survive until the
		// next request.
		assertTrue(get("/user/u-1?static_dir=company&static_id=1234").contains("user page"));
		assertFalse(shtml.exists());
		assertTrue(html.exists());
		get("/user/u-1?static_dir=company&static_id=1234");
		assertFalse(html.exists());
		html = touch("company/234/1234.html");
		get("/user/u-1?static_dir=&static_id=1234");
		assertTrue(html.exists());
	}

	@Test
	public void initPublishesDivisionValueAndStartsMaker()
	{
		assertEquals(500, webapp.getServletContext().getAttribute("divisionValue"));
		assertNotNull(MyUrlRewriteFilter.getMakeStaticPage());
	}

	@Test
	public void queuedPageIsSavedAndFailedOneIsNot() throws Exception
	{
		File good = new File(BASE, "company/7/7.html");
		File bad = new File(BASE, "company/8/8.html");
		good.delete();
		// The failing entry is queued first, so the good file appearing proves the maker carries
		// on after a failed fetch.
		MyUrlRewriteFilter.getMakeStaticPage().add(new UrlPath("/no-such-page", "/company/8/8.html"));
		MyUrlRewriteFilter.getMakeStaticPage().add(new UrlPath("/user/u-7", "/company/7/7.html"));
		// Polls up to 100 times at 100 ms, about 10 seconds, for the file to appear; the extra 500
		// ms gives writing time to finish before the file is read.
		for (int i = 0; i < 100 && !good.exists(); i++)
			Thread.sleep(100);
		Thread.sleep(500);
		assertEquals(get("/user/u-7"), new String(Files.readAllBytes(good.toPath()), "UTF-8"));
		assertFalse(bad.exists());
	}

	@Test
	public void makeHtmlSavesListReportsFailuresAndHonoursCancel() throws Exception
	{
		File good = new File(BASE, "list/1.html");
		File bad = new File(BASE, "list/2.html");
		good.delete();
		MakeHtml job = new MakeHtml("job");
		// MakeHtml takes absolute URLs and file paths, whereas the queued UrlPath entries above
		// use a site-relative URI and a path under the static base.
		job.setUrlPathList(Arrays.asList(new UrlPath(HOST + "/user/u-1", good.getPath()),
				new UrlPath(HOST + "/no-such-page", bad.getPath())));
		job.run();
		assertTrue(good.exists());
		assertFalse(bad.exists());
		// After the header line, each failure is reported as url->path followed by \r.
		assertEquals("错误信息：\r" + HOST + "/no-such-page->" + bad.getPath() + "\r", job.getErrorMsg().toString());
		good.delete();
		// After cancel, run must save nothing, so the file deleted just before stays absent.
		job.cancel();
		job.run();
		assertFalse(good.exists());
	}
}
