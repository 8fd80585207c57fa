/*
 * Builds request URLs for the service by joining a base address, a relative path and a fixed query
 * string. Each path constant is a relative "api/..." string, and its matching static getter
 * returns APP_HOME + path + APP_HEAD, so every built URL shares the same base and the same App
 * parameter. APP_HOME is a static final, so it takes Config.OpenUrl's value once, when this class
 * is initialized, and later changes to that setting are not picked up. The class holds no other
 * state.
 */
package com.elvetec.newcare.bean;

import com.elvetec.newcare.util.Config;

public class RequestUrl {
	/**
	 * Keep the trailing slash, because none of the paths below start with one. The same server as
	 * Config.OpenUrl ("https://careservice.example/care/" unless a setting points it elsewhere).
	 */
	public static final String APP_HOME = Config.OpenUrl + "/";
	/**
	 * Starts with "?", so it must be the first query part of a URL; a caller adding parameters to
	 * a getter's result has to join them with "&", not another "?".
	 */
	public static final String APP_HEAD = "?App=Care";


	/**
	 * These paths carry neither the base address nor the query string; a caller using a constant
	 * directly, instead of its getter, gets a URL without both.
	 */
	public static final String MNurse_Add = "api/MNurse_Add";
	public static final String MNurse_GetPlayingInfo = "api/MNurse_GetPlayingInfo";
	public static final String MNurse_GetPlayList = "api/MNurse_GetPlayList";
	public static final String MNurse_GetDownloadList = "api/MNurse_GetDownloadList";
	public static final String MNurse_GetFMList = "api/MNurse_GetFMList";
	public static final String MNurse_SendOrder = "api/MNurse_SendOrder";
	public static final String MNurse_UpdateNurseInfo = "api/MNurse_UpdateNurseInfo";
	public static final String MNurse_Order = "api/MNurse_Order";
	public static final String MNurse_SwitchFM = "api/MNurse_SwitchFM";
	public static final String MNurse_AllPlay = "api/MNurse_AllPlay";
	public static final String MNurse_AddMusicPlayList = "api/MNurse_AddMusicPlayList";
	public static final String MNurse_GetDeviceInfo = "api/MNurse_GetDeviceInfo";
	public static final String MNurse_Delete = "api/MNurse_Delete";
	public static final String MNurse_Upgrade = "api/MNurse_GetDeviceInfo";

	public static final String MNurse_UploadWifiInfo = "api/MNurse_UploadWifiInfo";
	public static String getMNurse_Add(){
		return APP_HOME + MNurse_Add + APP_HEAD;
	}
	public static String getMNurse_GetPlayingInfo(){
		return APP_HOME + MNurse_GetPlayingInfo + APP_HEAD;
	}


	public static String getMNurse_GetDownloadList(){
		return APP_HOME + MNurse_GetDownloadList + APP_HEAD;
	}
	public static String getMNurse_GetPlayList(){
		return APP_HOME + MNurse_GetPlayList + APP_HEAD;
	}


	public static String getMNurse_GetFMList(){
		return APP_HOME + MNurse_GetFMList + APP_HEAD;
	}

	public static String getMNurse_SendOrder(){
		return APP_HOME + MNurse_SendOrder + APP_HEAD;
	}

	public static String getMNurse_UpdateNurseInfo(){
		return APP_HOME + MNurse_UpdateNurseInfo + APP_HEAD;
	}


	public static String getMNurse_Order(){
		return APP_HOME + MNurse_Order + APP_HEAD;
	}

	public static String getMNurse_SwitchFM(){
		return APP_HOME + MNurse_SwitchFM + APP_HEAD;
	}

	public static String getMNurse_AllPlay(){
		return APP_HOME + MNurse_AllPlay + APP_HEAD;
	}

	public static String getMNurse_AddMusicPlayList(){
		return APP_HOME + MNurse_AddMusicPlayList + APP_HEAD;
	}
	public static String getMNurse_GetDeviceInfo(){
		return APP_HOME + MNurse_GetDeviceInfo + APP_HEAD;
	}
	public static String getMNurse_Delete(){
		return APP_HOME + MNurse_Delete + APP_HEAD;
	}

	public static String getMNurse_Upgrade(){
		return APP_HOME + MNurse_Upgrade + APP_HEAD;
	}
	public static String getMNurse_UploadWifiInfo(){
		return APP_HOME + MNurse_UploadWifiInfo + APP_HEAD;
	}

	public static final String GetMessageCenterPassword = "api/GetMessageCenterPassword";

	public static String getGetMessageCenterPassword(){
		return APP_HOME + GetMessageCenterPassword + APP_HEAD;
	}

	public static final String GetLoginUserInfo = "api/GetLoginUserInfo";

	public static String getGetLoginUserInfo(){
		return APP_HOME + GetLoginUserInfo + APP_HEAD;
	}



	public static final String GetNeedDisposeAddRequest = "api/GetNeedDisposeAddRequest";

	public static String getGetNeedDisposeAddRequest(){
		return APP_HOME + GetNeedDisposeAddRequest + APP_HEAD;
	}

	public static final String CheckIsHasReplacer = "api/CheckIsHasReplacer";

	public static String getCheckIsHasReplacer(){
		return APP_HOME + CheckIsHasReplacer + APP_HEAD;
	}

	public static final String GetRelationShipUser = "api/GetRelationShipUser";

	public static String getGetRelationShipUser(){
		return APP_HOME + GetRelationShipUser + APP_HEAD;
	}
	public static final String GetMeUnReadMessage = "api/GetMeUnReadMessage";
	public static String getGetMeUnReadMessage(){
		return APP_HOME + GetMeUnReadMessage + APP_HEAD;
	}
	public static final String GetCareMyselfUserCount = "api/GetCareMyselfUserCount";
	public static String getGetCareMyselfUserCount(){
		return APP_HOME + GetCareMyselfUserCount + APP_HEAD;
	}
	public static final String GetCareMyselfUser = "api/GetCareMyselfUser";
	public static String getGetCareMyselfUser(){
		return APP_HOME + GetCareMyselfUser + APP_HEAD;
	}
	/**
	 * Unlike every other entry, this is already a complete URL with its own query string; no
	 * getter joins it to APP_HOME or APP_HEAD, so it doesn't follow Config.OpenUrl.
	 */
	public static final String CHECK_VER = "https://updateservice.example/api/check_ver?App=Abc";
	public static final String GetMeMessageHistory_Nurse = "api/GetMeMessageHistory_Nurse";
	public static String getGetMeMessageHistory_Nurse(){
		return APP_HOME + GetMeMessageHistory_Nurse + APP_HEAD;
	}

}
