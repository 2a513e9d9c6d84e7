/*
 * Runnable holding one argument that run passes to myRun, which subclasses override.
 */
package com.caldevik.gwj_ext;

/*
 * my Runnable class
 */
class MyRunnable implements Runnable
{
	private Object	m_param;

	public MyRunnable( Object param )
	{
		m_param = param;
	}

	@Override
	public void run()
	{
		myRun( m_param );
	}

	public void myRun( Object param )
	{
	}
}
