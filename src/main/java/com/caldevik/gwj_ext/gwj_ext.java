/*
 * Static helpers for the Cocos2d-x activity: vibration, phone dialing, package name and device
 * model, one background HTTP download with optional resume, and zip extraction into an existing
 * folder. downloadStart spawns a thread that streams the response into the local file and updates
 * byte counters, which downloadGetTotal and downloadGetDownloaded read. downloadStop clears the
 * shared flag and disconnects. When the thread ends it passes a code to onDownloadFinish, which
 * queues ndkOnDownloadFinish onto the GL thread: 0 for a complete download, 1 when stopped, 1000
 * on an exception.
 */
package com.caldevik.gwj_ext;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class gwj_ext
{
	public static final String			m_tag				= "gwj_ext";
	/**
	 * Connection of the running download, or null, kept here so downloadStop on the caller's
	 * thread can disconnect it.
	 */
	private static HttpURLConnection	m_conn;
	/**
	 * downloadStart sets this, and downloadStop clears it to end the copy loop; the thread also
	 * clears it when done. It is volatile because both threads read and write it.
	 */
	private static volatile boolean		m_bDownloading		= false;
	/**
	 * Expected final file size; with an unknown server length getContentLength gives -1, which
	 * carries into this value.
	 */
	private static long					m_nByteTotalDownload	= 0;
	private static long					m_nByteDownloaded	= 0;

	public static void
	vibrateStart( long ms )
	{
		Context ctx = Cocos2dxActivity.getContext();
		Vibrator v = (Vibrator) ctx.getSystemService( Context.VIBRATOR_SERVICE );
		v.vibrate( ms );
	}

	public static void
	vibrateStop()
	{
		Context ctx = Cocos2dxActivity.getContext();
		Vibrator v = (Vibrator) ctx.getSystemService( Context.VIBRATOR_SERVICE );
		v.cancel();
	}

	public static void
	makeCall( String phoneNumber, boolean bCall )
	{
		Context ctx = Cocos2dxActivity.getContext();
		// ACTION_CALL places the call directly, while ACTION_DIAL only opens the dialer with the
		// number filled in.
		Intent intent = new Intent( bCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse( "tel:" + phoneNumber ) );
		ctx.startActivity( intent );
	}

	public static String
	getPackageName()
	{
		Context ctx = Cocos2dxActivity.getContext();
		return ctx.getPackageName();
	}

	public static String
	getPhoneModel()
	{
		return Build.MODEL;
	}

	public static void
	downloadStart( final String url, final String localfile, boolean bResume )
	{
		Log.v( m_tag, String.format( Locale.US, "url=%s,localfile=%s,resume=%s", url, localfile, ( bResume ? "true" : "false" ) ) );
		// A start while the flag is set is ignored, and no finish callback fires for it.
		if( m_bDownloading )
		{
			Log.w( m_tag, "already downloading" );
			return;
		}
		// Counters are reset before the thread starts so early polls see zero, not the previous
		// download's values.
		m_nByteDownloaded = 0;
		m_nByteTotalDownload = 0;
		m_bDownloading = true;
		MyHashMap map = new MyHashMap();
		map.put( "url", url );
		map.put( "localfile", localfile );
		// Only the key's presence matters, because the thread tests the value for null.
		if( bResume )
			map.put( "resume", "true" );
		gwj_downloadThread thr = new gwj_downloadThread( "thr-down", map )
		{
			public void
			myRun( Object param )
			{
				MyHashMap map = (MyHashMap) param;
				String sUrl = map.get( "url" );
				String sLocalfile = map.get( "localfile" );
				boolean bResume = ( map.get( "resume" ) != null ? true : false );
				Log.v( m_tag, String.format( Locale.US, "download thread started,url=%s,localfile=%s", sUrl, sLocalfile ) );
				int nCode = 0;
				BufferedInputStream bis = null;
				RandomAccessFile fos = null;
				byte[] buf = new byte[32768];
				try
				{
					File f = new File( sLocalfile );
					// File.length is 0 for a missing file, so resuming without a local file
					// requests "bytes=0-", the whole file.
					long nLenLocalFile = f.length();
					m_conn = (HttpURLConnection) new URL( sUrl ).openConnection();
					m_conn.setConnectTimeout( 5000 );
					m_conn.setReadTimeout( 50000 );
					m_conn.setAllowUserInteraction( true );
					if( bResume )
					{
						// For example, a 1000-byte local file gives "bytes=1000-", asking for
						// everything after the bytes already saved.
						String sProp = String.format( Locale.US, "bytes=%d-", nLenLocalFile );
						Log.v( m_tag, "resume," + sProp );
						m_conn.setRequestProperty( "RANGE", sProp );
					}
					m_conn.connect();
					if( bResume && m_conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL )
						bResume = false; // the server sent the whole file, not the rest of it
					if( bResume )
					{
						// For example, 1000 bytes on disk plus a 4000-byte partial response gives
						// a total of 5000.
						m_nByteTotalDownload = nLenLocalFile + m_conn.getContentLength();
					}
					else
					{
						m_nByteTotalDownload = m_conn.getContentLength();
					}
					// The file is opened only after the response arrives, so a failed connection
					// leaves the existing file untouched; "rwd" writes content synchronously to
					// storage.
					fos = new RandomAccessFile( sLocalfile, "rwd" );
					if( !bResume )
						fos.setLength( 0 ); // if not resume, truncate to zero,slow operation
					else
						fos.seek( nLenLocalFile );
					InputStream is = m_conn.getInputStream();
					bis = new BufferedInputStream( is, 32768 );
					if( bResume )
					{
						m_nByteDownloaded = nLenLocalFile;
					}
					else
					{
						m_nByteDownloaded = 0;
					}
					Log.v( m_tag, String.format( Locale.US, "local size:%d", nLenLocalFile ) );
					// The loop ends at end of stream or when downloadStop clears the flag between
					// reads.
					while( m_bDownloading )
					{
						int len = bis.read( buf, 0, buf.length );
						if( len == -1 )
							break;
						m_nByteDownloaded += len;
						fos.write( buf, 0, len );
					}
					m_conn.disconnect();
					m_conn = null;
					bis.close();
					bis = null;
					fos.close();
					fos = null;
					// A cleared flag means downloadStop ended the loop early, so 1 marks a stopped
					// download.
					nCode = ( m_bDownloading ? 0 : 1 );
				}
				catch( Exception e )
				{
					// Each close is guarded on its own so one failure does not skip the others;
					// the code is then 1000.
					try
					{
						if( m_conn != null )
							m_conn.disconnect();
					}
					catch( Exception e2 )
					{
					}
					m_conn = null;
					if( bis != null )
						try
						{
							bis.close();
						}
						catch( Exception e2 )
						{
						}
					if( fos != null )
						try
						{
							fos.close();
						}
						catch( Exception e2 )
						{
						}
					e.printStackTrace();
					nCode = 1000;
				}
				// Cleared before the callback so the native handler can start another download at
				// once.
				m_bDownloading = false;
				gwj_ext.onDownloadFinish( nCode );
				Log.v( m_tag, "download thread ended" );
			}
		};
		thr.start();
	}

	public static void
	downloadStop()
	{
		m_bDownloading = false;
		// Copied to a local because the download thread may set m_conn to null between the check
		// and the call.
		HttpURLConnection conn = m_conn;
		if( conn != null )
			conn.disconnect();
	}

	private static void
	onDownloadFinish( final int code )
	{
		// queueEvent runs the callback on the GL thread instead of the download thread.
		Cocos2dxGLSurfaceView view = Cocos2dxGLSurfaceView.getInstance();
		view.queueEvent( new Runnable()
		{
			@Override
			public void
			run()
			{
				gwj_ext.ndkOnDownloadFinish( code );
			}
		} );
	}

	public static long
	downloadGetTotal()
	{
		return m_nByteTotalDownload;
	}

	public static long
	downloadGetDownloaded()
	{
		return m_nByteDownloaded;
	}

	/*
	 * unzip file to dst folder
	 */
	public static void
	unzip( String sPathZip, String sFolderOut )
	{
		InputStream is = null;
		ZipInputStream zis = null;
		// The destination must be an existing directory; otherwise the method logs and returns
		// without reading the zip.
		File f = new File( sFolderOut );
		if( f.isFile() )
		{
			Log.e( m_tag, "unzip: dst is file:" + sFolderOut );
			return;
		}
		if( !f.exists() )
		{
			Log.e( m_tag, "unzip: dst not exist:" + sFolderOut );
			return;
		}
		long t1 = System.currentTimeMillis();
		try
		{
			is = new FileInputStream( sPathZip );
			zis = new ZipInputStream( new BufferedInputStream( is ) );
			ZipEntry ze;
			byte[] buffer = new byte[1024];
			int count;
			// The trailing separator stops a sibling such as "/data/out2" from matching the prefix
			// "/data/out".
			String sCanonOut = f.getCanonicalPath() + File.separator;

			while( ( ze = zis.getNextEntry() ) != null )
			{
				String sPath = sFolderOut + "/" + ze.getName();
				// skip entries that would land outside the destination folder
				if( !new File( sPath ).getCanonicalPath().startsWith( sCanonOut ) )
					continue;
				String sFolder;
				// Cuts the name back to its parent folder: "a/b.txt" gives sFolderOut + "/a"; a
				// directory entry "a/" also gives sFolderOut + "/a".
				int idx = sPath.lastIndexOf( '/' );
				if( idx != -1 )
					sFolder = sPath.substring( 0, idx );
				else
					sFolder = sPath;
				File f1 = new File( sFolder );
				f1.mkdirs();
				if( !ze.isDirectory() )
				{
					try( FileOutputStream os = new FileOutputStream( sPath ) )
					{
						// zis.read returns -1 at the end of the current entry, so each file gets
						// only its own entry's bytes.
						while( ( count = zis.read( buffer ) ) != -1 )
							os.write( buffer, 0, count );
					}
				}
			}
		}
		catch( Exception e )
		{
			// An error stops extraction at the failing entry, and entries already written stay on
			// disk.
			e.printStackTrace();
		}
		try
		{
			if( zis != null )
				zis.close();
			if( is != null )
				is.close();
		}
		catch( Exception e2 )
		{
		}
		long t2 = System.currentTimeMillis();
		Log.v( m_tag, String.format( Locale.US, "unzip elapsed:%d ms", t2 - t1 ) );
	}

	/**
	 * Implemented in native code and called with the download result code on the GL thread.
	 */
	public static native void
	ndkOnDownloadFinish( int code );
}
