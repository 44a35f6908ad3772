/*
 * Unit checks of FileUtil's static helpers: age-based expiry in minutes, file name extraction,
 * mapping to the static base, spider detection from the User-Agent, and mkdir with and without
 * deletion of the target file.
 */
package org.elderio.web.filters.urlrewrite.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

public class FileUtilTest
{
	/** 只回答User-Agent的请求 */
	private static HttpServletRequest agent(final String userAgent)
	{
		// The handler returns userAgent for every method, so only calls that expect a String give
		// a meaningful result.
		return (HttpServletRequest) Proxy.newProxyInstance(FileUtilTest.class.getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> userAgent);
	}

	@Test
	public void rules() throws Exception
	{
		long now = System.currentTimeMillis();
		// With a 10-minute limit, 11 minutes old counts as expired and 9 minutes old does not.
		assertTrue(FileUtil.expiredFile(now - 11 * 60 * 1000L, 10));
		assertFalse(FileUtil.expiredFile(now - 9 * 60 * 1000L, 10));

		// The returned name keeps its leading slash.
		assertEquals("/c.html", FileUtil.getFileName("a/b/c.html"));

		// Relative paths resolve under target/test-static, the static base configured for the
		// tests.
		assertEquals(new File("target/test-static/a/b.html"), FileUtil.getIndexFile("a/b.html"));

		assertTrue(FileUtil.isSpider(agent("Mozilla/5.0 (compatible; Googlebot/2.1)")));
		assertTrue(FileUtil.isSpider(agent("Baiduspider")));
		assertFalse(FileUtil.isSpider(agent("Mozilla/5.0 Firefox")));
		assertFalse(FileUtil.isSpider(agent(null)));

		File file = new File("target/test-static/mkdir/a/b.html");
		FileUtil.mkdir(file.getPath(), true);
		assertTrue(file.getParentFile().isDirectory());
		assertTrue(file.createNewFile());
		// false only ensures the directories and keeps the file; true also deletes it.
		FileUtil.mkdir(file.getPath(), false);
		assertTrue(file.exists());
		FileUtil.mkdir(file.getPath(), true);
		assertFalse(file.exists());
	}
}
