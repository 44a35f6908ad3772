/*
 * Concrete AbstractMakeHtml with no added behaviour: prepare does nothing, getRunTime returns
 * null, and isCancel returns the inherited flag.
 */
package org.elderio.web.filters.urlrewrite.task.base;

public class MakeHtml extends AbstractMakeHtml
{

	public MakeHtml(String jobName)
	{
		super(jobName);
	}

	public void prepare() 
	{
		
	}

	public Integer getRunTime() 
	{
		return null;
	}

	@Override
	public boolean isCancel() 
	{
		return cancel;
	}
}
