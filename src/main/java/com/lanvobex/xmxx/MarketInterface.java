/*
 * Defines the methods a market implementation must provide and the native callbacks it uses to
 * report back. MarketHandler invokes the abstract methods, either from handleMessage or directly.
 * The protected native static methods are implemented in a loaded native library. Subclasses, and
 * MarketHandler in the same package, call them to push login, logout, recharge, share, network and
 * exit results into the game.
 */
package com.lanvobex.xmxx;

public abstract class MarketInterface 
{
	/**
	 * Captured from xmxx.getStaticNinjaActivity() when each instance is constructed.
	 * setStaticActivity can replace it afterwards.
	 */
	protected xmxx staticNinjaActivity = xmxx.getStaticNinjaActivity();
	
	public void setStaticActivity(xmxx m_act)
	{
		staticNinjaActivity = m_act;
	}
	
	/**
	 * Calling any native method before its library is loaded throws UnsatisfiedLinkError.
	 */
	protected native static void onSwitchAccount(String userId,String userName) ;
	protected native static void AndroidNetworkstatusBack(int status);
	protected native static void outGame();
	protected native static void LogOutCallBack();
	protected native static void LoginCallBack(String userID,String tokenKey);
	
	/**
	 * MarketHandler.initMarketHandler calls this right after construction, before any message is
	 * queued.
	 */
	public abstract void Init();
	public abstract void vsInitMarket();
	public abstract void vsOpenLoginInterface();
	public abstract void vsMarketLogout();
	/**
	 * MarketHandler calls these getters directly on the caller's thread, while most void methods
	 * here are invoked from handleMessage.
	 */
	public abstract int vsGetMarketCID();
	public abstract String vsGetDeviceMACAddress();
	public abstract String vsGetDeviceType();
	public abstract String vsGetDeviceSysVerSion();
	public abstract String vsGetAppID();
	public abstract String vsGetCurrencyType();
	public abstract void vsOpenMarketManageInterface();
	public abstract void vsOpenFeedback();
	public abstract void vsloginViewIsFinish();
	public abstract void vsSendServerSelected(String serverName);
	public abstract void vsSendEnterGame(String serverId,String serverName,String charId,String charname);
	public abstract void vsSendCharCreate(String serverId,String serverName,String charId,String charname);
	public abstract void vsSendCharInfo(String serverId,String serverName,String charId,String charname,String charlv,String vipLv,String leftDiamond,String guildId);
	protected native static void RechargeSucessBack(int amount);
	protected native static void RechargeCancelBack();
	protected native static void ExitGameBox();
	public abstract void buy(String serial,String name,int id,int diamond,int price);
	public abstract void randomBuy(String serial);
	public abstract void ShareMessage(String content, String defaultContent, String title, String image, String url);
	protected native static void ShareMessageOKBack();
	protected native static void ShareMessageCancelBack();
	protected native static void colseAnnouncementView();
	public abstract void vsCheckNetworkStatus();
	/**
	 * MarketHandler returns this value from FGGetGameName, and also calls it for code 96, where
	 * the result is ignored.
	 */
	public abstract String vsGetGameName();
	public abstract void exitGameHandle();
	protected native static int AndroidGetSceneType();
	protected native static String getCharName();
	protected native static String getServerName();	
	public abstract void vsOnActResume();
	public abstract void vsOnActStop();
	public abstract void vsOnGameDestroy();
}
