/*
 * Three download states, plus a lookup that returns a given fallback for an unknown name.
 */
package com.syrivel.android.updater.service.domain;

public enum DownloadState {
	IDLE, DOWNLOADING, UPDATE_DOWNLOADED;

	public static DownloadState valueOf(String value,DownloadState defaultValue) {
		try{
			return DownloadState.valueOf(value);
		}catch (IllegalArgumentException e){
			return defaultValue;
		}
	}

}
