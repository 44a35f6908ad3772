/*
 * Runs a bounded queue of page jobs that daemon Maker threads consume, each turning a queued
 * UrlPath into a static HTML file through Common.toHTML. Producers call add, which blocks while
 * the queue is full, and start or start(n) launch the workers. stop clears the shared running flag
 * and interrupts every worker so that it leaves take and ends its loop.
 */
package org.elderio.web.filters.urlrewrite.task;

import java.io.File;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;
import org.elderio.web.filters.urlrewrite.task.base.AbstractMakeHtml;
import org.elderio.web.filters.urlrewrite.task.base.Common;
import org.tuckey.web.filters.urlrewrite.utils.Log;
import org.elderio.web.filters.urlrewrite.utils.PathConfig;

public class MakeStaticPage
{
  private static Log log = Log.getLog(MakeStaticPage.class);
  private ArrayBlockingQueue<AbstractMakeHtml.UrlPath> dataQueue; // 需要生成的职位队列
  private volatile boolean running = true;
  private List<Maker> makers = new CopyOnWriteArrayList<Maker>();

  private static final Logger logger = Logger.getLogger(MakeStaticPage.class);

  public MakeStaticPage(String jobName, int queueCapacity)
  {
    // The fairness flag gives blocked producers and consumers access in FIFO order.
    this.dataQueue = new ArrayBlockingQueue<AbstractMakeHtml.UrlPath>(queueCapacity, true);
  }

  public void start()
  {
    Maker maker = new Maker();
    makers.add(maker);
    System.out.printf("--MakeStaticPage.maker[%s] start...", maker);
    maker.start();

  }

  public void start(int makerCount)
  {
    for (int i = 0; i < makerCount; i++)
    {
      Maker maker = new Maker();
      makers.add(maker);
      maker.start();
      System.out.printf("--MakeStaticPage.maker[%s] start...1", maker);
      System.out.println();
    }
  }

  public void stop()
  {
    this.running = false;
    for (Maker maker : makers)
      maker.interrupt(); // 唤醒阻塞在take()上的线程

  }

  public void add(AbstractMakeHtml.UrlPath urlPath)
  {
    try
    {
      // put waits for free space; an interrupt while waiting is swallowed and the job is dropped.
      dataQueue.put(urlPath);
    } catch (Exception ignored)
    {
    }
  }

  class Maker extends Thread
  {
    public Maker()
    {
      // Daemon threads do not keep the JVM alive at shutdown.
      super.setDaemon(true);
    }

    @Override
    public void run()
    {
      while (running)
      {
        try
        {

          // After stop, take throws InterruptedException, which is caught below, and the loop test
          // then sees running as false.
          AbstractMakeHtml.UrlPath urlPath = dataQueue.take();
          String host = PathConfig.getSiteHost();// 主机域名
          String url = host + urlPath.getUrl();
          String basepath = PathConfig.getStaticFilePath();
          // 添加根路径 - 格式
          urlPath.setPath(basepath + urlPath.getPath());
          log.info("urlPath.getPath():" + urlPath.getPath());
          log.info("url:" + url);
          if (Common.toHTML(url, urlPath.getPath()))
          {
            logger.info(Thread.currentThread().getName() + 
					" create html:" + url + " success @ok");
          } else
          {
            logger.info(Thread.currentThread().getName() + 
					" create html:" + url + " @false");
          }
        } catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    private boolean ageWithinSec(String path, int sec) 
    {
		try 
		{
			File file = new File(path);
			if (!file.exists())
				return false;
			// Returns true only for an existing file whose modification time is within 5000 ms of
			// now; any exception yields false.
			if (file.lastModified() + 5000L >= System.currentTimeMillis())
				return true;
			return false;
		} 
		catch (Exception e)
		{
			return false;
		}

	}
  }

}
