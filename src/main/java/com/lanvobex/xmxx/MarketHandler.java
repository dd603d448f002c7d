/*
 * Bridges game calls to the current market implementation. initMarketHandler must run first: it
 * creates the single handler and a MarketRealize as the current MarketInterface, then calls its
 * Init. Most static entry points pack their arguments into a Message with an integer code and post
 * it, so the matching MarketInterface call runs later on the thread whose Looper the handler was
 * bound to, not on the caller's thread. Getters, alarms and lifecycle hooks instead call straight
 * through and return at once. Several codes route results back into native static callbacks on
 * MarketInterface.
 */
package com.lanvobex.xmxx;

import android.os.Handler;
import android.os.Message;

public class MarketHandler extends Handler
{
	/**
	 * Every sender below dereferences this, so calling any of them before initMarketHandler throws
	 * NullPointerException.
	 */
	public static MarketHandler marketHandler;

	/**
	 * The target of every dispatched call and direct getter. It is set in initMarketHandler and
	 * read both from the handler's thread and from callers' threads.
	 */
	public static MarketInterface m_CurrMarket;

	
	/**
	 * Must run before any other static member is used. The no-argument Handler constructor binds
	 * to the Looper of the current thread, so this needs a thread that has one, and that thread
	 * then runs handleMessage.
	 */
	public static void initMarketHandler()
	{
		marketHandler =  new MarketHandler();
		m_CurrMarket = new MarketRealize();
		// Init runs synchronously here, before any message can be queued for the new instance.
		m_CurrMarket.Init();
	}
	
   /**
    * Maps each message code to one call, casting msg.obj to the type its sender stored. There is
    * no default branch, so an unknown code is ignored. If obj has a different type than the code
    * expects, the cast throws ClassCastException.
    */
   @Override
   public void handleMessage(Message msg) 
   {         
	   switch (msg.what) 
	   {
	   		case 70:
	   			m_CurrMarket.vsOpenLoginInterface();
	   			break;
	   		case 71:
	   			m_CurrMarket.vsInitMarket();
	   			break;
	   		case 75:
	   			m_CurrMarket.vsOpenMarketManageInterface();
	   			break;
	   		case 76:
	   			m_CurrMarket.vsOpenFeedback();
	   			break;
	   		case 77:
	   			m_CurrMarket.vsloginViewIsFinish();
	   			break;
	   		case 78:
	   		{
				String serverName = (String)msg.obj;
	   			m_CurrMarket.vsSendServerSelected(serverName);
	   		}
	   		break;
	   		case 79:
	   			// Codes 79, 92, 93 and 97 skip m_CurrMarket and invoke native static callbacks on
	   			// MarketInterface, so those callbacks run on the handler's thread.
	   			MarketInterface.LogOutCallBack();
	   			break;
	   		case 80:
	   			m_CurrMarket.vsMarketLogout();
	   			break;
	   		case 81:
	   		{
	   			CharMessageInfo info = (CharMessageInfo)(msg.obj);
	   			// Only the server and character ids and names are read, so the level "0" filled in
	   			// by sendEnterGame is not passed on.
	   			m_CurrMarket.vsSendEnterGame(info.mServerId,info.mServerName,info.mCharId,info.mCharName);
	   		}
	   		break;
	   		case 82:
	   		{
	   			CharMessageInfo info = (CharMessageInfo)(msg.obj);
	   			m_CurrMarket.vsSendCharCreate(info.mServerId,info.mServerName,info.mCharId,info.mCharName);
	   		}
	   		break;
	   		case 83:
	   		{
	   			CharMessageInfo info = (CharMessageInfo)(msg.obj);
	   			m_CurrMarket.vsSendCharInfo(info.mServerId,info.mServerName,info.mCharId,info.mCharName,info.mCharLevel,info.mVipLv,info.mLeftDiamond,info.mGuildId);
	   		}
	   		break;
	   		case 85:
	   		{
	   			BuyMessageInfo buyMsg = (BuyMessageInfo)(msg.obj);
	   			m_CurrMarket.buy(buyMsg.mSerial,buyMsg.mName,buyMsg.mID,buyMsg.mDiamond,buyMsg.mPrice);
	   		}
	   		break;  
	   		case 86:
	   		{
	   			BuyMessageInfo buyMsg = (BuyMessageInfo)(msg.obj);
	   			m_CurrMarket.randomBuy(buyMsg.mSerial);
	   		}
	   		break;
	   		case 90:
	   		{
	   			String url = (String)msg.obj;
	   			xmxx.getStaticNinjaActivity().openUrl(url);
	   			break;
	   		}
	   		case 91:
        	{
        		shareMessageInfo shareMessage = (shareMessageInfo)(msg.obj);
        		m_CurrMarket.ShareMessage(shareMessage.m_content, shareMessage.m_defaultContent, shareMessage.m_title,shareMessage.m_image,shareMessage.m_url);
        		break;
        	}
        	case 92:
        		MarketInterface.ShareMessageOKBack();
    			break;
        	case 93:
        		MarketInterface.ShareMessageCancelBack();
        		break;   
        	case 94:
        	{
        		String nowUrl = (String)msg.obj;
        		xmxx.openAnnouncementView(nowUrl);
        		break;
        	}
        	case 95:
        		m_CurrMarket.vsCheckNetworkStatus();
    			break;
        	case 96:
        	{
        		// The returned name is discarded here; FGGetGameName is the path that returns it
        		// to a caller.
        		m_CurrMarket.vsGetGameName();
        		break;
        	}
        	case 97:
	   			MarketInterface.ExitGameBox();
	   			break;
	   }
   }
   
    public static void onEnterForeground(String isInGame) 
    {
    }
   
 	   public static void initMarket()
 	   {
 		   marketHandler.sendEmptyMessage(71);
 	   }
 	   
 	   public static void openLoginInterface()
 	   {
 		   marketHandler.sendEmptyMessage(70);
 	   }
 	   
 	   public static void marketLogout()
 	   {
 		   marketHandler.sendEmptyMessage(80);
 	   }
 	   
 	   /**
 	    * Unlike the senders, these getters call m_CurrMarket synchronously on the caller's thread
 	    * rather than the handler's.
 	    */
 	   public static int getMarketCID()
 	   {
 		  return  m_CurrMarket.vsGetMarketCID();
 	   }
 	   
 	   public static String getDeviceMACAddress()
 	   {
 		   return m_CurrMarket.vsGetDeviceMACAddress();
 	   }
 	   
 	   public static String getDeviceType()
 	   {
 		   return m_CurrMarket.vsGetDeviceType();
 	   }
 	   
 	   public static String getDeviceSysVerSion()
 	   {
 		   return m_CurrMarket.vsGetDeviceSysVerSion();
 	   }
 	   
 	   public static String getAppID()
 	   {
 		   return m_CurrMarket.vsGetAppID();
 	   }
 	   
 	   public static String getCurrencyType()
 	   {
 		   return m_CurrMarket.vsGetCurrencyType();
 	   }
 	   
 	   public static void openMarketInterface()
 	   {
 		   marketHandler.sendEmptyMessage(75);
 	   }
 	   
 	   public static void openFeedback()
 	   {
 		   marketHandler.sendEmptyMessage(76);
 	   }
 	   
 	   public static void loginViewIsFinish()
 	   {
 		   marketHandler.sendEmptyMessage(77);
 	   }

 	   /**
 	    * Packs the purchase into a BuyMessageInfo and returns immediately; the purchase itself
 	    * starts when the handler processes code 85.
 	    */
 	   public static void buy(String serial,String nName,int nID,int nDiamond,int nPrice)
 	   {
 		   Message msg = new Message();
 		   msg.what = 85;
 		   msg.obj = new BuyMessageInfo(serial,nName,nID,nDiamond,nPrice);
 		   marketHandler.sendMessage(msg);
 	   }
 	   
 	  public static void randomBuy(String serial)
	   {
		   Message msg = new Message();
		   msg.what = 86;
		   // An empty name and zero id, diamond and price fill the shared message type; case 86
		   // reads only mSerial.
		   msg.obj = new BuyMessageInfo(serial,"",0,0,0);
		   marketHandler.sendMessage(msg);
	   }
 	   
 	   public static void openSystemUrl(String url)
 	   {
 		   Message msg = new Message();
 		   msg.what = 90;
 		   msg.obj = url;
 		   marketHandler.sendMessage(msg);
 	   }
 	   
 	   public static void ShareMessage(String content, String defaultContent, String title, String image, String url)
 	   {
 		   Message msg = new Message();
 		   msg.what = 91;
 		   msg.obj = new shareMessageInfo(content,defaultContent,title,image,url); 
 		   marketHandler.sendMessage(msg);
 	   }
 	   
 	  /**
 	   * Posting code 92 makes the native share-success callback run on the handler's thread rather
 	   * than the thread that reported the result.
 	   */
 	  public static void ShareMassageOKBack()
 	   {
 		  marketHandler.sendEmptyMessage(92);
 	   }
 	   
 	  public static void ShareMassageCancelBack()
 	   {
 		  marketHandler.sendEmptyMessage(93);
 	   }
 	   
 	  /**
 	   * Queues code 79, so the native logout callback runs on the handler's thread.
 	   */
 	  public static void SSLogOutCallBack()
 	  {
 		 marketHandler.sendEmptyMessage(79);
 	  }
 	  
 	 public static void openAnnouncementView(String url)
	   {
		   Message msg = new Message();
		   msg.what = 94;
		   msg.obj = url;
		   marketHandler.sendMessage(msg);
	   }
 	 
 	  public static void sendServerSelected(String serverName)
 	   {
 		   Message msg = new Message();
 		   msg.what = 78;
 		   msg.obj = serverName;
 		   marketHandler.sendMessage(msg);
 	   }
 	   
 	  public static void sendEnterGame(String serverId,String serverName,String charId,String charname)
 	   {
 		   Message msg = new Message();
 		   msg.what = 81;
 		   // The five-argument constructor sets the level to "0" and leaves vipLv, leftDiamond and
 		   // guildId null.
 		   msg.obj = new CharMessageInfo(serverId,serverName,charId,charname,"0");
 		   marketHandler.sendMessage(msg);
 	   }
 	 
 	  public static void sendCharCreate(String serverId,String serverName,String charId,String charname)
 	   {
 		   Message msg = new Message();
 		   msg.what = 82;
 		   msg.obj = new CharMessageInfo(serverId,serverName,charId,charname,"0");
 		   marketHandler.sendMessage(msg);
 	   }
 	 
 	  public static void sendCharInfo(String serverId,String serverName,String charId,String charname,String charlv,String vipLv,String leftDiamond,String guildId)
 	   {
 		   Message msg = new Message();
 		   msg.what = 83;
 		   msg.obj = new CharMessageInfo(serverId,serverName,charId,charname,charlv,vipLv,leftDiamond,guildId);
 		   marketHandler.sendMessage(msg);
 	   }
 	  
 	 /**
 	  * Alarm and notification calls bypass the handler and reach the activity directly on the
 	  * caller's thread.
 	  */
 	 public static void FGsetOneAlarm(int pushId,int time,String text)
 	 {
 		xmxx.getStaticNinjaActivity().setOneAlarm(pushId, time, text);
 	 }
 	 
 	  public static void FGcancelOneAlarm(int pushId)
 	 {
 		 xmxx.getStaticNinjaActivity().cancelOneAlarm(pushId);
 	 }
 	  
 	 public static void FGcancelAllNotification()
 	 {
 		xmxx.getStaticNinjaActivity().cancelAllNotification();
 	 }
 	 
 	public static void FGcheckNetworkStatus()
   	{
   		marketHandler.sendEmptyMessage(95);
   	}
 	
 	public static String FGGetGameName()
  	{
  		return m_CurrMarket.vsGetGameName();
  	}
 	
 	public static void sendExitGame()
   	{
   		marketHandler.sendEmptyMessage(97);
   	}
   	
   	/**
   	 * Runs exitGameHandle synchronously, unlike sendExitGame, which queues code 97 for the native
   	 * ExitGameBox callback.
   	 */
   	public static void FGAndroidExitGameHandle()
  	{
   		m_CurrMarket.exitGameHandle();
  	}
   	
	/**
	 * Lifecycle hooks forward straight to m_CurrMarket, so each takes effect before it returns.
	 */
	public static void onActResume()
	{
		m_CurrMarket.vsOnActResume();
	}
	
	public static void onActStop()
	{
		m_CurrMarket.vsOnActStop();
	}

	public static void onGameDestroy()
	{
		m_CurrMarket.vsOnGameDestroy();
	}
 	   
 	public static class shareMessageInfo
 	{
 		String m_content;
 		String m_defaultContent;
 		String m_title;
 		String m_image;
 		String m_url;
 		
 		public shareMessageInfo(String content, String defaultContent, String title, String image, String url)
 		{
 			m_content = content;
 			m_defaultContent = defaultContent;
 			m_title = title;
 			m_image = image;
 			m_url = url;
 		}
 	}
 	   
 	  /**
 	   * Carries the fields for codes 81, 82 and 83. The five-argument form is enough for 81 and
 	   * 82, which read only ids and names, while 83 reads all eight fields and so needs the
 	   * eight-argument form.
 	   */
 	  public static class CharMessageInfo
 	   {
 		String mServerId;
 		String mServerName;
 		String mCharId;
 		String mCharName;
 		String mCharLevel;
 		String mVipLv;
 		String mLeftDiamond;
 		String mGuildId;
 		
 		public CharMessageInfo(String serverId,String serverName,String charId,String charName,String charLevel)
 		{
 			mServerId = serverId;
 			mServerName = serverName;
 			mCharId = charId;
 			mCharName = charName;
 			mCharLevel = charLevel;
 		}
 		
 		public CharMessageInfo(String serverId,String serverName,String charId,String charName,String charLevel,String vipLv,String leftDiamond,String guildId)
 		{
 			mServerId = serverId;
 			mServerName = serverName;
 			mCharId = charId;
 			mCharName = charName;
 			mCharLevel = charLevel;
 			mVipLv = vipLv;
 			mLeftDiamond = leftDiamond;
 			mGuildId = guildId;
 		}
 	   }
 	  
 	 /**
 	  * Carries the arguments for codes 85 and 86.
 	  */
 	 public static class BuyMessageInfo
 	   {
 		String mSerial;
 		String mName;
 		int mID;
 		int mDiamond;
 		int mPrice;
 		
 		public BuyMessageInfo(String serial,String name,int nID,int nDiamond,int nPrice)
 		{
 			mSerial = serial;
 			mName = name;
 			mID = nID;
 			mDiamond = nDiamond;
 			mPrice = nPrice;
 		}
 	   }
}
