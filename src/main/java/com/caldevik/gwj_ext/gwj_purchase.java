/*
 * Wraps the Purchase singleton from mm.purchasesdk. init registers app info and a MyListener, and
 * purchase posts an order onto the handler's thread. SDK results come back through MyHandler,
 * which queues them onto the Cocos2d-x GL thread, dispatching by message code to ndkOnInitFinish
 * or ndkOnPurchaseFinish with arg1 as the result. init must run before purchase; repeat init calls
 * return early.
 */
package com.caldevik.gwj_ext;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class gwj_purchase
{

	static class MyHandler extends Handler
	{
		@Override
		public void
		handleMessage( Message msg )
		{
			// The original Message is recycled once handleMessage returns, so a copy is passed to
			// the GL thread.
			final Message msg2 = obtainMessage( msg.what, msg.arg1, msg.arg2, msg.obj );
			Cocos2dxGLSurfaceView view = Cocos2dxGLSurfaceView.getInstance();
			view.queueEvent( new MyRunnable( msg2 )
			{
				public void
				myRun( Object param )
				{
					Message msg = (Message) param;
					switch( msg.what )
					{
					case MSG_INIT_FINISH:
						ndkOnInitFinish( msg.arg1 );
						break;
					case MSG_PURCHASE_FINISH:
						ndkOnPurchaseFinish( msg.arg1 );
						break;
					}
				}
			} );
		}
	}

	public static final int	MSG_INIT_FINISH		= 5;
	public static final int	MSG_PURCHASE_FINISH	= 10;

	private static boolean				m_bInited	= false;
	private static Context				m_ctxApp;
	private static MyHandler			m_handler	= null;
	private static MyListener			m_listener;

	public static void
	init( Context ctx )
	{
		Log.v( MyCommon.m_tag, "init" );
		if( m_bInited )
			return;
		m_ctxApp = ctx;
		// The no-argument Handler binds to the Looper of the thread calling init, so later orders
		// run on that thread.
		m_handler = new MyHandler();
		m_listener = new MyListener( m_handler );
		Purchase purchase = Purchase.getInstance();
		purchase.setAppInfo( "my app id2", "my app key2" );
		purchase.init( ctx, m_listener );
		m_bInited = true;
	}

	public static void
	uninit()
	{
	}

	public static void
	purchase( final String paycode )
	{
		Log.v( MyCommon.m_tag, "purchase:paycode=" + paycode );
		if( !m_bInited )
		{
			Log.e( MyCommon.m_tag, "Please invoke gwj_purchase.init()" );
			return;
		}
		m_handler.post( new MyRunnable( paycode )
		{
			public void
			myRun( Object param )
			{
				String paycode = (String) param;
				Purchase purchase = Purchase.getInstance();
				purchase.order( m_ctxApp, paycode, m_listener );
			}
		} );
	}

	public static native void
	ndkOnInitFinish( int code );

	public static native void
	ndkOnPurchaseFinish( int code );

}
