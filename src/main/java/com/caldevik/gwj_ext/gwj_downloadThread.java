/*
 * Named Thread holding one argument that run passes to myRun; subclasses override myRun to do the
 * work.
 */
package com.caldevik.gwj_ext;

/*
 * download thread
 */
class gwj_downloadThread extends Thread
{
	private Object	m_param;

	public gwj_downloadThread( String threadName, Object param )
	{
		super( threadName );
		m_param = param;
	}

	@Override
	public void
	run()
	{
		myRun( m_param );
	}

	public void myRun( Object param )
	{

	}

}
