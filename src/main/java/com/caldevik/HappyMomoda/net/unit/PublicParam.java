package com.caldevik.HappyMomoda.net.unit;

/**
 * 公共连接类
 */
public interface PublicParam {

	// 公共连接
	public static final String PUBLICURL = "http://api.example:49567/mmd/v1/";

}
