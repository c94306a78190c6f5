/*
 * Shared constants for the download service: message codes, status codes, the database name,
 * version and table, a request code, string keys, and one mutable static user id.
 */
package com.elsaro.musicalmemory.downservice;

/**
 * Status values do not rise with progress (STATUS_END is 8, STATUS_STOP is 300), so compare them
 * by equality.
 */
public class Constants {
	/** 初始化 */
	public static final int MSG_INIT = 0x0001;
	/** 绑定成功 */
	public static final int MSG_BIND = 0x0002;
	/** 开始下载 */
	public static final int MSG_START = 0x0003;
	/** 下载进度更新 */
	public static final int MSG_UPDATE = 0x0004;
	/** 完成下载 */
	public static final int MSG_FINISH = 0x0005;
	/** 等待下载 */
	public static final int MSG_WAITTING = 0x0006;
	/**停止*/
	public static final int MSG_STOP = 0x0007;
	/**后台网络中断*/
	public static final int MSG_NETWORK_STOP = 0x0008;
	/**无网络连接*/
	public static final int MSG_NOTWORK = 0x0009;
	/**更新当前进度*/
	public static final int MSG_UPDATE_PROGRESS = 0x0010;
	/**出错了 */
	public static final int MSG_ERROR = 0x0011;
	
	/**
	 * 0x0301 is 769 decimal, clear of the single-download codes, which run 1 to 17 (0x0010 and
	 * 0x0011 are hex for 16 and 17).
	 */
	public static final int MSG_ALL_START = 0x0301;// 开始所有
	
	/**
	 * 0x0701 is 1793; its high byte 0x07 echoes MSG_STOP, as 0x03 in MSG_ALL_START echoes
	 * MSG_START.
	 */
	public static final int MSG_ALL_STOP = 0x0701;//停止所有

	// 状态
	/** 等待下载 */
	public static final int STATUS_WAITTING = 1;
	/** 下载中 */
	public static final int STATUS_DOWNLOADING = 2;
	/**停止*/
	public static final int STATUS_STOP = 300;
	/**后台网络中断*/
	public static final int STATUS_NETWORK_STOP = 500;
	/**失败*/
	public static final int STATUS_FAILED = 700;
	/**无网络连接*/
	public static final int STATUS_NOTWORK = 800;
	/**等待2*/
	public static final int STATUS_WAITTING2 = 900;
	/** 下载完毕 */
	public static final int STATUS_END = 8;
	/**出错了*/
	public static final int STATUS_ERROR = 16;
	
	/*数据库名称*/
	public final static String DATABASE_NAME = "info.db";
	/*数据库版本*/
	public final static int DATABASE_VERSION = 1;
	/*数据表名称*/
	public final static String TABLE_NAME="threadInfo";
	/**
	 * 106 matches none of the MSG_ or STATUS_ values.
	 */
	public static final int RQ_SV_RECORD = 106;// 录音动作

	/**
	 * 用户ID
	 */
	public static long Userid;
	
	/**
	 * Each string key's value equals its own constant name.
	 */
	public static final String DOWNLOAD_MODE = "DOWNLOAD_MODE";
	
	public static final String PRIORITY_SWITCH_STATUS = "PRIORITY_SWITCH_STATUS";
	
	public static final String YOUTOBE_GUIDE_SEARCH_FIRST = "YOUTOBE_GUIDE_SEARCH_FIRST";
	
	public static final String YOUTOBE_GUIDE_FIRST = "YOUTOBE_GUIDE_FIRST";
}
