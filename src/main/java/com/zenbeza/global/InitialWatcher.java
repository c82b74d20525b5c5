/*
 * Static entry points that set up the app's runtime environment and per-owner account data.
 * initialEnvironment starts logging and crash capture, then notifications, files, database,
 * exercise data and the request scheduler, in that order. initialForOwner loads account data once,
 * guarded by a shared flag. deInitialForOwner clears the data and resets that flag, so the two
 * calls work as a pair.
 */
package com.zenbeza.global;

import android.content.Context;

import com.zenbeza.account.controller.AccountHolder;
import com.zenbeza.account.controller.DataBaseManager;
import com.zenbeza.account.controller.FileManager;
import com.zenbeza.adapter.Notifier;
import com.zenbeza.global.data.ExerciseAmountHolder;
import com.zenbeza.network.strategy.http.TaskSchedualer;
import com.zenbeza.tracer.CrashTracer;
import com.zenbeza.tracer.Tracer;

/**
 * 此类负责初始化SDK环境
 *
 */

public class InitialWatcher {

    /**
     * Set by initialForOwner and reset by deInitialForOwner, so account data is loaded or cleared
     * at most once per pairing.
     */
    private static boolean hasInitForOwner = false;

    private static final boolean PUBLISH = true;

    /**
     * Always returns 0, whatever happens during the load.
     */
    public static int initialAccountService(Context context, String owner) {        
        AccountHolder.LoadAllData(context);
       return 0;
    }

    public static int deInitialAccountService(Context context) {
        AccountHolder.ClearAllData();
        return 0;
    }

    // 初始化当前登录用户
    public static int initialLoginUser(Context context) { 

    	AccountHolder.restoreLoginAccount(context);
        return 0;
    }
 
    // 初始化基本环境
    public static int initialEnvironment(Context context) {
    	// Tracing starts first so the later steps, and the final done message, can be logged.
    	Tracer.init(context,null);      //初始化调试日志
    	CrashTracer.getInstance().init(context);
        
       Notifier.initial(context);               // 通知栏状态通知
        FileManager.prepare(context);            //初始化File
       
        DataBaseManager.init(context);    
        ExerciseAmountHolder.init(context);      // 今日饮食摄入列表(healthy数据库)
        
        TaskSchedualer.getInstance().init(context);	//初始化请求任务调度
        Tracer.i("InitialWatcher", "initialEnvironment done ");
        return 0;
    }
  
    // 暂无需要异步初始化的内容
    public static void initMapAsync(final Context context) {
    	
    }
    public static int initialForOwner(Context context, String ownerId) {
        // A second call before deInitialForOwner returns 0 without reloading, even for a different
        // ownerId.
        if(!hasInitForOwner) {
            initialAccountService(context, ownerId);
            hasInitForOwner = true;   
        }
        
        return 0;
    }
    
    public static int deInitialForOwner(Context context) {
        // With no prior initialForOwner this does nothing, so a repeated call is a no-op.
        if(hasInitForOwner) {
            deInitialAccountService(context);
            hasInitForOwner = false;
        }
        
        return 0;
    }
  
}
