/*
 * Runs each GET or POST on the shared pool but delivers every listener callback through a Handler
 * made on the calling thread, so the caller needs a Looper. onPreExecute is queued before the task
 * is submitted, then the worker queues doInBackground, then onPostExecute with the task's result
 * or onError. One Handler delivers its messages in order, so the callbacks run in that order too.
 */
package com.zw.hotvideos.net.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zw.hotvideos.net.HttpTaskFactory;
import com.zw.hotvideos.net.IHttpController;
import com.zw.hotvideos.net.IHttpTask;
import com.zw.hotvideos.net.OnHttpTaskListener;
import com.zw.hotvideos.net.ThreadPoolFactory;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * 描述: 交互在汇报线程里的接口实现代码
 * 判断请求是否回来的几个状态 与界面的关系，什么时候才去强耦合细节处理
 * 如果在主线程和线程池线程中有关联，无法耦合化，而实际通讯结果永远都是在界面线程去出现啊，但是有时候需要等待所有通讯结束后再在主界面得到回调
 * 
 * 整体的通讯结果有的时候是看得到一些状态的，如果需要通过主界面来获取子线程的状态，那么在写IController的时候需要通过一个侦听值，线程池中的侦听值
 *
 */
public class ThreadSafeHttpControllerImpl implements IHttpController {
	
	/**
	 * Message codes that the per-call Handler maps to listener callbacks.
	 */
	public static final int WHAT_ON_PRE = 1000;
	public static final int WHAT_ON_POST = 1001;
	public static final int WHAT_ON_INBACK = 1002;
	public static final int WHAT_ERROR = 1003;
	
	@SuppressLint("HandlerLeak")
	private Handler initHandler(final OnHttpTaskListener listener){
	    Handler handler = new Handler(){
	        public void handleMessage(Message msg) {
	            if(msg != null){
	                switch (msg.what){
	                case WHAT_ON_PRE:
	                	if(listener != null){
	                		listener.onPreExecute();
	                	}
	                    break;
	                case WHAT_ON_POST:
	                    if(listener != null){
	                		listener.onPostExecute(msg.obj);
	                	}
	                    break;
	                // doInBackground runs here, on the Handler's thread, not on the worker.
	                case WHAT_ON_INBACK:
	                    if(listener != null){
	                		listener.doInBackground();
	                	}
	                    break;
	                case WHAT_ERROR:
	                    if(listener != null){
	                		listener.onError();
	                	}
	                default:
	                    //nothing to do
	                    break;
	                }
	            }
	        }
	    };
	    return handler;
	}

	@Override
	public void execForGet(final Context ctx, 
			final String url,
			final ArrayList<BasicNameValuePair> params,
			final int httptype,
			final OnHttpTaskListener listener) {
		final Handler handler = initHandler(listener);
		// Posted before submission, so onPreExecute is queued even if the pool rejects the task
		// and execute throws.
		handler.sendEmptyMessage(WHAT_ON_PRE);
		ThreadPoolFactory.execute(new Runnable(){
			@Override
			public void run() {
				try{
					handler.sendEmptyMessage(WHAT_ON_INBACK);
					IHttpTask ihttptask = HttpTaskFactory.instance(ctx,httptype);
					Object obj = ihttptask.doGet(url,params);
					// The result may be a String body, an Integer status code or an Exception, and
					// all of them go to onPostExecute.
					Message msg = new Message();
	                msg.what = WHAT_ON_POST;
	                msg.obj = obj;
	                handler.sendMessage(msg);
				}catch(Exception e){
					// Only exceptions thrown on the worker land here; exceptions from the
					// callbacks happen on the Handler's thread.
					handler.sendEmptyMessage(WHAT_ERROR);
				}
			}
		});
	}

	@Override
	public void execForPost(final Context ctx, 
			final String url, 
			final ArrayList<BasicNameValuePair> params,
			final int httptype,
			final OnHttpTaskListener listener) {
		final Handler handler = initHandler(listener);
		handler.sendEmptyMessage(WHAT_ON_PRE);
		ThreadPoolFactory.execute(new Runnable(){
			@Override
			public void run() {
				try{
					handler.sendEmptyMessage(WHAT_ON_INBACK);
					IHttpTask ihttptask = HttpTaskFactory.instance(ctx,httptype);
					Object obj = ihttptask.doPost(url,params);
					Message msg = new Message();
	                msg.what = WHAT_ON_POST;
	                msg.obj = obj;
	                handler.sendMessage(msg);
				}catch(Exception e){
					handler.sendEmptyMessage(WHAT_ERROR);
				}
			}
		});
	}
}
