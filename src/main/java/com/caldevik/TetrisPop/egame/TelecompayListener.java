package com.caldevik.TetrisPop.egame;

/**
 * Called by LibChinatelecomutil with state 1, -1 or 0 respectively.
 */
public interface TelecompayListener {
	
	/**
	 * 
	 * @param state  携带结果字段
	 */
	public void pay_success(int state);

	/**
	 * 
	 * @param state  携带结果字段
	 */
	public void pay_failed(int state);
	
	/**
	 * 
	 * @param state  携带结果字段
	 */
	public void pay_cancel(int state);
	
}
