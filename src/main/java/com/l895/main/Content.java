/*
 * Holds constants used by MainActivity: the address that checkServerVo requests, a second address,
 * the texts for its failure, retry, exit and update dialogs, and the JSON keys that checkUpdate
 * reads.
 */
package com.l895.main;

public class Content {
	public static final String app_url = "https://resource.example/get_resource_url.html?tqZoneId=13";
	public static final String ip_url = "https://api.ipify.org";
	public static final String STR_INIT_FAIL = "初始化失败";
	public static final String STR_TITLE = "提示";
	public static final String STR_GO_SET = "去设置";
	public static final String STR_EXIT = "退出";
	public static final String STR_RETRY = "重试";
	public static final String STR_UPDATE_TITLE = "更新";
	public static final String STR_UPDATE = "新版本上线，请下载最新版本，继续体验吧！";
	public static final String STR_GO_UPDATE = "去更新";
	/**
	 * checkUpdate reads these keys from the server's data object and removes them before the rest
	 * is handed to the game page.
	 */
	public static final String update_version_key = "updateVersion";
	public static final String update_url_key = "updateUrl";
}
