/*
 * Holds fixed version fields; only the version string is readable, through getVersion.
 */
package com.nortania.bali.engine;

public class PreviousVersionInfo {
	/**上个版本号 */
	private String version = "2.5";
	/**上个版本名称 */
    private String versionName = "2.5";
    /**版本发布日期 */
    private String releaseDate = "2018-2-27";
    public PreviousVersionInfo(){}
    public String getVersion(){
    	return version;
    }

}
