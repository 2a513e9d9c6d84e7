/*
 * One polling thread per native address. After a 20 ms delay, it loops every 20 ms until setQuit
 * is called. When its address is set, it asks native code whether a command is waiting and may be
 * taken. It then either runs the stored request through SendControl or, when offline, returns a
 * fixed code=11 reply, always through NWSncGRpe. The request text and type come from takeMessage,
 * which JniNWCtrl.NWSDt calls on another thread. SendControl needs takeMessage to have run first,
 * or tmpstring is null.
 */
package com.caldevik.JniNWCtrl;

import android.content.Context;

import com.caldevik.HappyMomoda.net.caldevik.ChangeUser;
import com.caldevik.HappyMomoda.net.caldevik.ChargingResult;
import com.caldevik.HappyMomoda.net.caldevik.ClientConfig;
import com.caldevik.HappyMomoda.net.caldevik.ClientSource;
import com.caldevik.HappyMomoda.net.caldevik.GetChargingPoint;
import com.caldevik.HappyMomoda.net.caldevik.GetOrder;
import com.caldevik.HappyMomoda.net.caldevik.Login;
import com.caldevik.HappyMomoda.net.caldevik.MarkRank;
import com.caldevik.HappyMomoda.net.caldevik.Prop;
import com.caldevik.HappyMomoda.net.caldevik.Regist;
import com.caldevik.HappyMomoda.net.caldevik.SelectFeededuction;

public class NW_Moniter extends Thread {

    /**
     * volatile, so a setQuit call from another thread is seen by the loop.
     */
    private volatile boolean exit = false;
	
	private String tmpstring;
	private String tmpurl;
	/**
	 * Stays -1 until setInit; a negative value makes watching skip the native queries.
	 */
	private int addr;
	private int refe;
	private String name;

	private Context nwcontext;
    public NW_Moniter (Context context){
    	nwcontext = context;
		addr = -1;
    }

    public void setQuit() {
        exit = true;
    }
    
    public void setContext(Context cont){
		nwcontext = cont;
	}
	
	public void setInit(int addr){
		this.addr = addr;
	}
	
	public int getSendaddr(){
		return this.addr;
	}
	
	public String taketake(){
		return "ok ok ok ok";
	}
	
	public void waitMessage(boolean b) throws InterruptedException{
	}
	
	public void takeMessage(int re, String data) throws InterruptedException{
		
		tmpstring = new String(data);
		refe = re;
		
	}
	
	public void send_getMessage(){
		
	}
	
	public String chartostring(char[] c,int b,int s){
		char[] aa= new char[s+1];
		int i;
		for(i=0;i<s;i++){
			aa[i]=c[i+b];
		}
		aa[i]=0;
		return String.valueOf(aa);
		
	}
    /**
     * Data has the form "f0&f1&f2&...@tail". Most cases pass f1, f0, f2, f3 and the tail.
     */
    public String SendControl(){
		String rp = "";
    	String [] prmt = tmpstring.split("@");
    	String [] prm = prmt[0].split("&");

    	switch (refe)
        {
		case 0:// 注册
			rp = Regist.regitHttp(prm[1], prm[0], prm[2], prm[3], prm[4], prmt[1]);
			break;
			
		case 1:// 登录
			// Login also stores f0, f1 and f2 in JniNWCtrl and records the start time that NWLgt
			// uses to compute minutes online.
			JniNWCtrl.NWsetString(prm[0], prm[1], prm[2]);
			rp = Login.loginHttp(prm[1], prm[0], prm[2], prm[3], prmt[1]);
			JniNWCtrl.NWsetTime(System.currentTimeMillis());
			break;
			
		// Type 2 returns an empty string. Types with no case, such as 9, get the default code=10
		// reply.
		case 2:
			break;
			
			
		case 3:// 切换用户
			rp = ChangeUser.changeUserHttp(prm[1], prm[0], prm[2], prm[3], prmt[1]);
			// Appends the fifth field; a response "r" with f4 "7" becomes "r&7".
			rp = rp + "&" + prm[4];
			break;
			
		case 4://排行榜
			// Types 4 and 5 read six '&' fields and no tail, so only these accept data without
			// '@'.
			rp = MarkRank.markRankHttp(prm[1], prm[0], prm[2], prm[3], prm[4], prm[5]);
			break;
			
		case 5:
			rp = MarkRank.markRankHttp(prm[1], prm[0], prm[2], prm[3], prm[4], prm[5]);
			break;
			
		case 6:// 获得客户端配置
			rp = ClientConfig.clientConfigHttp(prm[1], prm[0], prm[2], prm[3], prmt[1]);
			break;
			
		case 7:// 获得客户端资源
			rp = ClientSource.clientSourceHttp(prm[1], prm[0], prm[2], prm[3], prmt[1]);
			break;
			
		case 8:// 获得礼包配置
			rp = com.caldevik.HappyMomoda.net.caldevik.Package.packageHttp(prm[1], prm[0], prm[2], prm[3], prmt[1]);
			break;
				
		case 10:// 获取充值计费点
			rp = GetChargingPoint.getChargingPointHttp(prm[1], prm[0], prm[2], prm[3], prmt[1]);
			break;
			
		case 11:// 获取订单号
			rp = GetOrder.getOrderHttp(prm[1], prm[0], prm[2], prm[3], prmt[1]);
			break;
			
		case 12:
			rp = ChargingResult.chargingResultHttp(prm[1], prm[0], prm[2], prm[3], prmt[1]);
			break;
			
		case 13:
			rp = Prop.propHttp(prm[1], prm[0], prm[2], prm[3], prmt[1]);
			break;
			
		case 14:
			rp = SelectFeededuction.selectFeedeductionHttp(prm[1], prm[0], prm[2], prm[3], prmt[1]);
			break;
		default:
			rp = "code=10&cach=0&size=0&";
			break;
        }
		
		return rp;
    	}
    
    public void watching() throws InterruptedException{
    	while(!exit){
			if(addr < 0){
				//以此来代表地址集合不存在的情况
			}else{
				if(JniNWCtrl.NWCMge(addr) == 1){//如果存在有指令

					if(JniNWCtrl.NWTMge(addr) == 1){//判断添加是否被允许 允许
						//取得指令
						if(JniNWCtrl.NWAb("") == 1){
							//执行指令
							JniNWCtrl.NWSncGRpe(addr, refe, SendControl());
						}else{
							//网络连接不成功
							JniNWCtrl.NWSncGRpe(addr, refe, "code=11&cach=0&size=0&");
						}
					}else{
						//不被允许添加指令
						//result buffer ： 不添加
					}
				}else{
					//没有指令需要执行
					//result buffer ： 不添加
				}
			}
    		// Sleeps on every pass, even when idle. An interrupt is only printed; only the exit
    		// flag ends the loop.
    		try {
    			Thread.sleep(20);
    		} catch (InterruptedException e) {
    			e.printStackTrace();
    		}
    	}
    	return;
    }
    @Override
	public void run() {
		try{
			// If this first sleep is interrupted, watching never runs and the thread ends.
			sleep(20);
			watching();
		} catch (InterruptedException e){
			e.printStackTrace();
		}
	}

}
