/*
 * String-to-string HashMap carrying the download parameters into the download thread.
 */
package com.caldevik.gwj_ext;

import java.util.HashMap;

class MyHashMap extends HashMap<String, String>
{

	private static final long serialVersionUID = 1L;

}
