/*
 * Contract for cancellable tasks: run does the work, and cancel sets a flag that isCancel reports.
 */
package org.elderio.web.filters.urlrewrite.task.base;

public interface AutoRun
{
    void run();
    
    void cancel();
    
    boolean isCancel();
}
