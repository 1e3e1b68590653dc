/*
 * Holds fixed version fields and exposes only the version string, through getVersion.
 */
package com.nortania.bali.engine;

public class VersionInfo {
	
	/** 版本号 */
	private String version = "2.7";
	/** 版本名称 */
    private String versionName = "2.7";
    /** 版本发布日期 */
    private String releaseDate = "2018-09-13";
    public VersionInfo(){}
    public String getVersion(){
    	return version;
    }

}
