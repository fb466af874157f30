package com.qm.ns.network;

import com.qm.ns.interfaces.TaskCallback;

/**
 * 执行结果：
 * 		1、是否成功；
 * 		2、异常； 
 * 		3、执行完毕回调主线程执行方法 。
 * 
 */
public class MsgResult {
	// 是否成功
	public boolean successed;
	// 主线程回调处理程序
	public Runnable finishRunnable;
	// 主线程回调，作为参数例如Toast
	public String message;
	// 沟通异常
	public Exception exception;
	// 成功后何时行方法回调
	public TaskCallback taskCallback;

}
