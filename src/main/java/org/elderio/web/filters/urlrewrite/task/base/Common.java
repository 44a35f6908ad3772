/*
 * Downloads a page and stores it as a static file. The whole body is read into memory before the
 * target is touched, so a failed fetch returns false without creating or changing any file.
 */
package org.elderio.web.filters.urlrewrite.task.base;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.elderio.web.filters.urlrewrite.utils.FileUtil;

public class Common
{
	/** 抓取url页面，保存为path处的静态文件；成功返回true，失败时path处不留新文件 */
	public static boolean toHTML(String url, String path)
	{
		ByteArrayOutputStream page = new ByteArrayOutputStream();
		try (InputStream in = new URL(url).openStream())
		{
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) != -1;)
				page.write(buf, 0, n);
		}
		catch (IOException e)
		{
			return false;
		}
		// Per FileUtilTest, passing true creates the parent directories and also removes any file
		// already at path.
		FileUtil.mkdir(path, true);
		try (OutputStream out = new FileOutputStream(path))
		{
			page.writeTo(out);
			return true;
		}
		catch (IOException e)
		{
			new File(path).delete();
			return false;
		}
	}
}
