/*
 * Runs one bracelet job picked by intent extras: a data sync, a firmware upgrade or a parameter
 * sync. Progress is shown on a connection animation view. startAnimation builds a fresh
 * PhoneConnectBracelet bound to mHandler and starts the job. The bracelet and the firmware tasks
 * report back as messages, which mHandler turns into status text; the success cases call
 * finishActivity, which posts EXITSYNC after 500 ms. For an upgrade, onEvent takes the server's
 * firmware reply from EventBus, compares versions, then either starts a download whose result
 * returns as GETNEWROMOVER or reports NONEEDEDUPDATE or GETNEWROMFAIL. A full wake lock is held
 * from onCreate to onDestroy.
 */
package com.zenbeza.healthy.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;

import com.zenbeza.healthy.account.HealthyAccountHolder;
import com.zenbeza.healthy.business.http.pojo.GetBraceletRomReponse;
import com.zenbeza.healthy.business.http.pojo.SubError;
import com.zenbeza.healthy.business.http.session.HealthyGetNewRomSession;
import com.zenbeza.healthy.database.entity.SyncRecord;
import com.zenbeza.healthy.database.op.HealthyDBOperate;
import com.zenbeza.healthy.database.op.HealthyDBSyncRecordOperate;
import com.zenbeza.healthy.task.DownLoadBraceleteRomTask;
import com.zenbeza.healthy.task.UploadBraceletDataTask;
import com.zenbeza.healthy.util.DateTimeUtil;
import com.zenbeza.healthy.util.DebugUtil;
import com.zenbeza.healthy.view.BaseRemindDialog;
import com.zenbeza.healthy.view.BluetoothConnAnimView;
import com.zenbeza.healthy.view.TitleBarRelativeLayout;
import com.zenbeza.movnow.healthy.R;
import com.zenbeza.network.strategy.http.SimpleHttpSchedualer;
import com.zenbeza.string.StringUtil;

import de.greenrobot.event.EventBus;

public class SlidingMenuConSynActivity extends HealthyBaseActivity {
    public BluetoothConnAnimView mConnAnimView;
    private TitleBarRelativeLayout titleBarRelativeLayout;
    private static final String TAG = "SlidingMenuConSynActivity";
    /**
     * Set from the "upgrade" extra; initView and startAnimation check syncdata first, then
     * upgrade, then syncParams, so only the first true flag picks the job.
     */
    public boolean mUpgrade = false; // 是否升级
    public boolean mSyncData = false; // 是否同步数据
    public boolean mSyncParams = false; // 是否显示同步参数
    private PhoneConnectBracelet pBracelet;
    private Context mContext;
    private boolean firstLogin;
    /**
     * Own message codes handled by mHandler beside the PhoneConnectBracelet codes; for
     * GETNEWROMOVER, msg.obj carries the download result.
     */
    public static final int GETNEWROMOVER = 0x8991;
    public static final int GETNEWROMFAIL = 0x8992;
    public static final int NONEEDEDUPDATE = 0x8993;
    public static final int NONETWORK = 0x8994;
    public static final int EXITSYNC = 0x8995;
    PowerManager powerManager = null;
	PowerManager.WakeLock wakeLock = null;
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {            
            case PhoneConnectBracelet.MSG_SEARCH_FAIL:
            	// Failure cases make the view clickable again, so a tap can start a new job
            	// through the control listener in initView.
            	mConnAnimView.setClickable(true);
    			mConnAnimView.stopWaveAnimation();
                mConnAnimView.setConnectMessage(getString(R.string.str_search_device_fail));
            	break;// 设备查找并连接失败
            case PhoneConnectBracelet.MSG_CONNECT_FAIL:
            	mConnAnimView.setClickable(true);
    			mConnAnimView.stopWaveAnimation();
                mConnAnimView.setConnectMessage(getString(R.string.str_search_device_fail));
            	break;// 设备查找并连接失败
            case PhoneConnectBracelet.MSG_SYNC_RUNNING:
            	mConnAnimView.setConnectMessage(getString(R.string.str_is_sync_data_running));
            	break;// 设备处于同步数据中状态
            case PhoneConnectBracelet.MSG_UPGRADE_RUNNING:
            	mConnAnimView.setConnectMessage(getString(R.string.str_is_update_running));
            	break;//设备处于升级中状态
            case 5666969:
            	mConnAnimView.setConnectMessage(getString(R.string.str_is_downing));
            	break;//设备处于下载中状态
            case PhoneConnectBracelet.MSG_UPGRADE_FAIL:
            	mConnAnimView.setClickable(true);
    			mConnAnimView.stopWaveAnimation();
    			mConnAnimView.setConnectMessage(getString(R.string.str_update_fail));
            	break;//升级失败
            case PhoneConnectBracelet.MSG_SYNC_FAIL:
            	mConnAnimView.setClickable(true);
    			mConnAnimView.stopWaveAnimation();
    			mConnAnimView.setConnectMessage(getString(R.string.str_sync_data_fail));
            	break;// 同步失败
            case PhoneConnectBracelet.MSG_SYNC_FAIL_REMIND:
            	mConnAnimView.setConnectMessage(getString(R.string.str_sync_data_fail));
            	// Unlike the plain failure above, the view stays unclickable and mDragging is
            	// cleared, and the remind dialog is shown instead of offering a retry.
            	mConnAnimView.setClickable(false);
            	mConnAnimView.mDragging = false;
    			mConnAnimView.stopWaveAnimation();
    			BaseRemindDialog updatedialog = new BaseRemindDialog(mContext);
    			updatedialog.show();
            	break;// 同步失败并弹出提醒
            case PhoneConnectBracelet.MSG_UPGRADE_OK:
            	// Stores the server version that onEvent put in newFirmwareVersion, so the next
            	// version check compares against the new firmware.
            	HealthyAccountHolder.setDeviceRomVersion(mContext,String.valueOf(pBracelet.newFirmwareVersion));
            	mConnAnimView.setConnectMessage(getString(R.string.str_update_done));
            	mConnAnimView.setClickable(false);
    			mConnAnimView.stopWaveAnimation();
    			finishActivity();
    			break;// 升级成功
            case PhoneConnectBracelet.MSG_SYNC_PARAMS_OK:
            	mConnAnimView.setConnectMessage(getString(R.string.str_synchronous_done));
            	mConnAnimView.setClickable(false);
    			mConnAnimView.stopWaveAnimation();
    			finishActivity();
    			break;// 同步完成
            case 5666966:
            	Log.d(TAG, "mHandler---9527");
    			mConnAnimView.stopWaveAnimation();
    			break;
            case PhoneConnectBracelet.MSG_SYNC_DATA_OK:
            	// pBracelet is null once onPause has run, so a late success message does nothing.
            	if (pBracelet != null) {
            		if (mSyncData) {
            			//1.保存同步历史记录
                		//2.上传数据
                		String userId = HealthyAccountHolder.getUserId(mContext);
    					String deviceId = HealthyAccountHolder.getDeviceId(mContext);
    					// The record id joins the two ids, for example "u1" and "d7" give "u1d7",
    					// so it depends only on the user and device pair.
    					String id = userId+deviceId;
    					SyncRecord syncrecord = new SyncRecord(id,userId,deviceId,DateTimeUtil.getNowTime(),DateTimeUtil.getNowTime());
    					// The record is saved before the step data; its presence makes the next
    					// data-sync run in startAnimation take the incremental path.
    					HealthyDBSyncRecordOperate.addSyncRecord(mContext, syncrecord);
    					HealthyDBOperate.addOriginDdataList(mContext,pBracelet.mStepCountData.originDataList);
    					// Without a network no upload task is started here; the data has still
    					// been written to the database above.
    					if (StringUtil.isNetworkAvailable(mContext)) {
    						UploadBraceletDataTask uploadtask = new UploadBraceletDataTask(mContext);
    						uploadtask.execute("");
    					}
            		}
            		mConnAnimView.setConnectMessage(getString(R.string.str_synchronous_done));
            		mConnAnimView.stopWaveAnimation();
    				finishActivity();
            	}
            	break;// 同步成功
            case GETNEWROMOVER:
    			// msg.obj must be non-null; its text is handed to StartUpgrade. A download that ends
    			// after onPause finds no bracelet, and its image is not sent.
    			String updateUrl = msg.obj.toString();
				mConnAnimView.setConnectMessage(getString(R.string.str_search_devices));
    			if (pBracelet != null) {
    				pBracelet.StartUpgrade(updateUrl);
    			}
    			break;
            case GETNEWROMFAIL:
    			mConnAnimView.setClickable(true);
    			mConnAnimView.setConnectMessage(getString(R.string.str_update_fail));
				mConnAnimView.stopWaveAnimation();
    			break;
            case NONEEDEDUPDATE:
			mConnAnimView.setConnectMessage(getString(R.string.str_is_newest));
			mConnAnimView.setClickable(true);
			mConnAnimView.stopWaveAnimation();
			finishActivity();

    			break;
            case NONETWORK:
			mConnAnimView.setConnectMessage(getString(R.string.str_no_network));
			mConnAnimView.setClickable(true);
			mConnAnimView.stopWaveAnimation();

    			break;
            case EXITSYNC:
    			// Finishes first, then, for data or parameter sync, calls showContent on the
    			// static main-activity reference when one exists.
    			finish();
    			if (mSyncData || mSyncParams) {
					//直接回调事件
					HealthyMainActivity mainActivity = HealthyMainActivity.healthyActivity;
					if (mainActivity != null) {
						mainActivity.showContent();

					}
				}
    			break;
            default:
                 break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_con_syn);
        powerManager= (PowerManager) getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK is acquired with no timeout, keeping the device awake during the
        // Bluetooth job; only releaseWakeLock in onDestroy ends it.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
        wakeLock.acquire();
        mContext = this;
        mUpgrade = getIntent().getBooleanExtra("upgrade", false);
        mSyncData = getIntent().getBooleanExtra("syncdata", false);
        mSyncParams = getIntent().getBooleanExtra("syncParams", false);
        firstLogin = getIntent().getBooleanExtra("firstLogin", false);
        // Called after the extras are read, because initView picks the title and message from
        // those flags.
        initView();
    }
    
    @Override
    protected void  onResume(){
    	super.onResume();
    	// Starts a job on every resume; since onPause finishes the activity, each instance
    	// normally runs one job.
    	startAnimation();
    }

    private void initView(){
    	//判断是否是注册以后，登陆时候的连接同步，如果是，则需要添加头部的返回按钮
    	this.titleBarRelativeLayout = (TitleBarRelativeLayout)findViewById(R.id.rel_title);
        this.mConnAnimView = (BluetoothConnAnimView) findViewById(R.id.conn_anim_view);
        this.mConnAnimView.setControListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap restarts the job unless the view reports a drag in progress.
                if (!mConnAnimView.mDragging) {
                    startAnimation();
                }
            }
        });
    	// Only the first-login path gets a back button, and it opens the main activity instead of
    	// just closing this screen.
    	if (firstLogin) {
			//设置头部的返回按钮事件
    		titleBarRelativeLayout.setLefttButtonListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intentHealthyMainActivity = new Intent(mContext,HealthyMainActivity.class);
					startActivity(intentHealthyMainActivity);
					finish();
				}
			});
		}

        if (mSyncData) {
        		titleBarRelativeLayout.setTitleText(getString(R.string.str_slidingnemu_connection_and_synchronization));
                this.mConnAnimView.setConnectMessage(getString(R.string.str_search_devices));
        } else if (mUpgrade) {
            	titleBarRelativeLayout.setTitleText(getString(R.string.str_settings_update));
            	mConnAnimView.setConnectMessage(getString(R.string.str_settings_update));
        } else if (mSyncParams) {
        		titleBarRelativeLayout.setTitleText(getString(R.string.str_sync_params));
            	mConnAnimView.setConnectMessage(getString(R.string.str_search_devices));
        }
    }

    public void startAnimation() {
    	// The old bracelet is destroyed before a new one is made, so one connection at a time
    	// reports to mHandler.
    	if (pBracelet != null) {
    	 	pBracelet.onDestroy();
    	 	pBracelet = null;
    	}
    	if (mUpgrade) {
    		// The constructor flag is true only in upgrade mode; other modes also reset the status
    		// text to searching.
    		pBracelet = new PhoneConnectBracelet(mContext,mHandler,true);
    	}else{
			pBracelet = new PhoneConnectBracelet(mContext,mHandler,false);
			mConnAnimView.setConnectMessage(getString(R.string.str_search_devices));
    	}
		mConnAnimView.setClickable(false);
		mConnAnimView.startWaveAnimation();
		if (mSyncData) {
			// These checks only log; the job goes on whatever the flags say.
			if (pBracelet.isUpgradeStart) {
				Log.i(TAG, "upgrading ...!");
			}else if (pBracelet.isSyncStart) {
				Log.i(TAG, "syncing data ...!");
			}
			Log.i(TAG, "start sync data !");
			pBracelet.isSyncStart = true;
			SyncRecord record = HealthyDBSyncRecordOperate.loadLastSyncRecord(mContext);
			// With no saved sync record all step data is fetched; otherwise only data after the
			// last sync time.
			if (record == null) {
				pBracelet.syncAllStepCountData();
			} else {
				pBracelet.syncStepCountDataAfterLastSyncTime();
			}
		} else if (mUpgrade) {
			if (pBracelet.isUpgradeStart) {
				Log.i(TAG, "upgrading ...!");
			}else if (pBracelet.isSyncStart) {
				Log.i(TAG, "syncing data ...!");
			}
			Log.i(TAG, "start upgrade toast!");
			
            	//no network: show the hint only
    		    if (!StringUtil.isNetworkAvailable(mContext)) {
    		    	mHandler.sendEmptyMessage(NONETWORK);
    		    }else {
    		    	//mark the upgrade as started
    		    	pBracelet.isUpgradeStart = true;
    		    	//regist eventbus rec message
    		    	EventBus.getDefault().unregister(this, GetBraceletRomReponse.class);
    		    	EventBus.getDefault().register(this, GetBraceletRomReponse.class);
    		    	//request the session
    		    	HealthyGetNewRomSession session = new HealthyGetNewRomSession(mContext);
    		    	// The request runs asynchronously; its reply arrives in onEvent through
    		    	// EventBus.
    		    	SimpleHttpSchedualer.ansycSchedual(this, session);
    		    	
    		    }
		} else if (mSyncParams) {
			pBracelet.isSyncStart = true;
			pBracelet.syncParameter();
		}
    }
    
    @Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen tears down the connection, stops waiting for the firmware reply and
		// ends the activity, so a run never continues in the background.
		pBracelet.onDestroy();
		pBracelet = null;
		EventBus.getDefault().unregister(this, GetBraceletRomReponse.class);
		finish();
		
	}
    
    /**
     * Unregisters at once, so each request is handled by one reply. An error value of "0" means
     * success.
     */
    public void onEvent(GetBraceletRomReponse response){
        EventBus.getDefault().unregister(this, GetBraceletRomReponse.class);
        Message msg = new Message();
        DebugUtil.logv("GetBraceletRomReponse", response.toString());
        if (response.getError().equals("0")) { 
        	int oldversion = 0,newVersion = 0;
        	// Both version strings must parse as integers. If the stored one fails, both stay 0
        	// and GETNEWROMFAIL is kept. If only the server's fails, say stored 12, newVersion
        	// stays 0, 0 > 12 is false, and GETNEWROMFAIL is kept too.
        	try {
                //判断目前rom包和服务器的理论rom包
                oldversion = Integer.parseInt(HealthyAccountHolder.getDeviceRomVersion(mContext));
                newVersion = Integer.parseInt(response.getVersion());
                pBracelet.newFirmwareVersion = newVersion;
                System.out.println("current rom version："+oldversion);
                System.out.println("server rom version："+newVersion);
			} catch (Exception e) {
				msg.what = GETNEWROMFAIL;
			}
        	 //服务端的版本号大于现在手环的版本号
            if (newVersion > oldversion) {
            	//下载升级包
            	{
            	 	DownLoadBraceleteRomTask task = new DownLoadBraceleteRomTask(mHandler);
            	 	task.execute(new String[]{response.getUrl(),response.getToken()});	
				}
            } else if (msg.what != GETNEWROMFAIL) {
            	//已是最新版本
            	msg.what = NONEEDEDUPDATE;
            }
        
        } else {
        	if (response.getSubErrors()!=null) {
        		// Only the first sub-error is looked at; the NO_FIRMWARE code counts as already up
        		// to date, and any other code as a failure.
        		SubError subError = response.getSubErrors().get(0);
        		 if(subError != null && subError.getCode().equals("isv.bracelet-firmwareupgrade-service-error:NO_FIRMWARE"))
        	        {
        	         	//已是最新版本
        	        	msg.what = NONEEDEDUPDATE;
        	        }else {
        	         	//获取数据失败
        	        	msg.what = GETNEWROMFAIL;
    				}
        	}else {
           	 	//获取数据失败
           	msg.what = GETNEWROMFAIL;
    		}
		}

    	// The result goes through mHandler so the view changes run on the handler's thread, not
    	// the EventBus delivery thread.
    	mHandler.sendMessage(msg);
    }

	private void finishActivity() {
		// The 500 ms delay keeps the final status text visible before EXITSYNC closes the screen.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(EXITSYNC);
				
			}
		}, 500);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseWakeLock();
	}
	private void releaseWakeLock()
	  {
		// Null check, since onDestroy calls this once the activity is being torn down.
		if (wakeLock != null) {
			wakeLock.release();
		}
	  }
	}
