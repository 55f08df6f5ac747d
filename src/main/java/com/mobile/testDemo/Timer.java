package com.mobile.testDemo;

import android.os.Handler;

/**
 * A timer class
 */
public class Timer {

	/** 
     * Description:  handler 
     */  
    private Handler    handler   = null;  
  
    /** 
     * Description:  task flag 
     */  
    private boolean    running   = false;  
  
    /** 
     * Description:  task 
     */  
    private Runnable   task      = null;  
  
    /** 
     * Description:  The delay of the task in milliseconds 
     */  
    private int delay;  
  
    /** 
     * Description: cancel the task 
     */  
    public void cancel() {  
        // Only pending posts are removed. running and the stored task are kept, so resume can post
        // again.
        if (handler != null)  
            handler.removeCallbacks(task);  
    }  
  
    /** 
     * Description: 重新开始计时器 
     *  
     * @param runnable the task 
     * @param delay the delay in milliseconds 
     */  
    public void schedule(Runnable runnable, int delay) {  
        // A null task or a negative delay is ignored.
        if (runnable == null || delay < 0)  
            return;  
  
        if (handler == null) {  
            // The no-argument Handler binds to the calling thread's looper, so that thread must
            // have one, and the task runs on it.
            handler = new Handler();  
            // Only the first call stores the task. Later calls repost that task with the new
            // delay.
            task = runnable;  
            this.delay = delay;  
            running = true;  
        }  
  
        if (running)  
            handler.postDelayed(task, delay);  
        else  
            handler.postDelayed(null, 0);  
    }  
  
    /** 
     * Description: 停止计时器 
     */  
    public void stop() {  
        running = false;  
  
        if (handler != null) {  
            // The handler is cleared, so the next schedule stores a fresh task and delay.
            handler.removeCallbacks(task);  
            handler = null;  
        }  
    }  
  
    /** 
     * Description: 启动计时器 
     */  
    public void resume() {  
        // Reposts the stored task with the stored delay; after stop, or before any schedule, there
        // is no handler and nothing is posted.
        if (running)  
            handler.postDelayed(task, delay);  
        else if (handler != null)  
            handler.postDelayed(null, 0);  
    }  

}
