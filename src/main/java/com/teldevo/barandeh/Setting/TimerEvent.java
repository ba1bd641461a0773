/*
 * Callbacks for ShowTimer: one formatted tick each second, then finish.
 */
package com.teldevo.barandeh.Setting;

public interface TimerEvent
{
	public void onTick(String time);
	public void onFinish();
}
