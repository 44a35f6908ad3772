/*
 * Default AutoRun whose run does nothing; cancel sets a private flag, after which isCancel returns
 * true.
 */
package org.elderio.web.filters.urlrewrite.task.base;

/**
 * 自动执行接口适配器
 */
public class AutoRunAdapter implements AutoRun
{

    public void cancel()
    {
        this.cancel = true;
    }

    private boolean cancel = false;

    public boolean isCancel()
    {
        return this.cancel;
    }

    public void run()
    {
        
    }
}
