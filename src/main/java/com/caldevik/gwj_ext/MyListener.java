/*
 * Forwards the purchase SDK's init and billing results to a Handler as messages, with the result
 * code in arg1, arg2 set to zero, and the info map dropped. The other callbacks do nothing.
 * Messages carry gwj_purchase's MSG_INIT_FINISH and MSG_PURCHASE_FINISH codes, which its MyHandler
 * dispatches.
 */
package com.caldevik.gwj_ext;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;

/*
 * OnPurchaseListener implementation
 */
class MyListener implements OnPurchaseListener
{
	private Handler			m_handler;

	MyListener( Handler handler )
	{
		m_handler = handler;
	}

	@Override
	public void
	onAfterApply()
	{
	}

	@Override
	public void
	onAfterDownload()
	{

	}

	@Override
	public void
	onBeforeApply()
	{

	}

	@Override
	public void
	onBeforeDownload()
	{

	}

	@Override
	public void
	onBillingFinish( int code, HashMap info )
	{
		Log.v( MyCommon.m_tag, "onBillingFinish,code=" + code );
		// Sending rather than handling here moves the result onto the handler's thread.
		Message msg = m_handler.obtainMessage( gwj_purchase.MSG_PURCHASE_FINISH, code, 0 );
		m_handler.sendMessage( msg );
	}

	@Override
	public void
	onInitFinish( int code )
	{
		Log.v( MyCommon.m_tag, "onInitFinish,code=" + code );
		Message msg = m_handler.obtainMessage( gwj_purchase.MSG_INIT_FINISH, code, 0 );
		m_handler.sendMessage( msg );
	}

	@Override
	public void
	onQueryFinish( int code, HashMap info )
	{

	}

	@Override
	public void
	onUnsubscribeFinish( int code )
	{

	}

}
