/*
 * Rate-limits login attempts with sliding time windows. check() accepts a call only if every rule
 * has room, and only then records the current time in each rule's queue. With the two rules set up
 * here, at most 3 accepted calls fit in any span shorter than 10 seconds, and at most 8 in any
 * span shorter than 60 seconds. All of this state is static and shared across the process.
 */
package com.belrevex.open.fastaccess.channel.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 登录的防刷机制工具类
 */
public class LoginControlUtil {

	private static Set<Data> set = new HashSet<Data>();
	
	static{
		// The first argument is the window in milliseconds, and the second is the number of calls
		// allowed within it.
		set.add(new Data(1 * 10 * 1000, 3));
		set.add(new Data(1 * 60 * 1000, 8));
	}
	
	public static boolean check(){
		long curTime = System.currentTimeMillis();
		
		//第一个循环检测次数是否可用，避免了在两个循环中判断修改都可用造成的修改了一部分队列的问题
		for (Data data : set) {
			if(!check(curTime, data)){
				return false;
			}
		}
		
		for (Data data : set) {
			updateQueue(curTime, data);
			printQueue(curTime, data);
		}
		
		return true;
	}
	
	private static boolean check(long curTime,Data data){
		// Example: accepted calls at 0, 2 and 4 s fill the 10 s queue. A call at 9 s is refused
		// because 0 + 10 > 9, while a call at 10.5 s passes.
		if(data.queue.size() == data.limitTimes){
			Long oldTime = data.queue.peek();
			if(oldTime + data.timeInterval > curTime){
				return false;
			}
		} 
		return true;
	}
	
	private static void updateQueue(long curTime,Data data){
		// The deque's capacity equals limitTimes, so the oldest time must be removed first or
		// offer would reject the new one.
		if(data.queue.size() == data.limitTimes){
			data.queue.poll();
		}
		data.queue.offer(curTime);
	}
	
	private static void printQueue(long curTime,Data data){
		// "ss" prints only the seconds within the minute, which is enough to read the window in
		// the debug log.
		SimpleDateFormat format = new SimpleDateFormat("ss");
		StringBuilder sb = new StringBuilder();
		for (Long time : data.queue) {
			sb.append(format.format(new Date(time)) + ",");
		}
		LogUtil.d("ABCC",sb.toString() + " 当前时间:" + format.format(new Date(curTime)));
	}
	
	private static class Data{
		int timeInterval;
		int limitTimes;
		Queue<Long> queue;
		Data(int timeInterval, int limitTimes){
			this.timeInterval = timeInterval;
			this.limitTimes = limitTimes;
			// The bounded capacity keeps each queue at no more than the rule's limit.
			queue = new LinkedBlockingDeque<Long>(limitTimes);
		}
	}
}
