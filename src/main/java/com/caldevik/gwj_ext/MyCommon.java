package com.caldevik.gwj_ext;

/*
 * my common stuffs
 */
class MyCommon
{
/**
 * Log tag shared by the purchase listener and gwj_purchase.
 */
public static final String m_tag = "gwj_purchase";
}
