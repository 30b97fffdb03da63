/*
 * Receives statistics events from other processes through ContentProvider.call and forwards them
 * to a shared IStatisticsMaster. Until initSdkInMainProcess has set statMaster, call returns null
 * and does nothing. Each call decodes the extras into a KStatEvent, logs it, passes it to
 * AcceptanceTesting and then dispatches on the method name. The query, insert, update, delete and
 * getType methods hold no data and return null or -1.
 */
package cn.norvavio.moffice.common.statistics.core;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.text.TextUtils;

import cn.norvavio.moffice.common.statistics.InitAppParams;
import cn.norvavio.moffice.common.statistics.KStatAgent;
import cn.norvavio.moffice.common.statistics.KStatEvent;

import java.util.Map;

public class KStatProvider extends ContentProvider {

    public static final String TAG = "KStatProvider";

    /**
     * Volatile so that call(), which reads it without a lock, sees the master published by the
     * synchronized initializer.
     */
    private static volatile IStatisticsMaster statMaster;
    
    /**
     * An existing master is reused and initialized again with the new params. The field is
     * assigned only after init returns, so on first use a throwing init leaves it null.
     */
    synchronized public static void initSdkInMainProcess(Application app, InitAppParams params) {
   		IStatisticsMaster master = statMaster;
   		if (master == null) {
			master = new KingsoftDWStatMaster();
		}
   		master.init(app, params);
   		statMaster = master;
    }
    
    @Override
    public boolean onCreate() {
        KStatAgent.debugLog("KStatProvider onCreate!");
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (statMaster == null) {
            return null;
        }
        // Any throwable from decoding or dispatch is logged and swallowed, so the caller gets
        // null. A BadParcelableException is also recorded as the event "dw_stat_badparcelable".
        try {
            callInner(method, arg, extras);
        } catch (Throwable e) {
            KStatAgent.debugLog("KStatProvider call exception(" + e + ")!");
            if (e instanceof BadParcelableException) {
                statMaster.eventNormalSimple("dw_stat_badparcelable");
            }
        }
        return null;
    }
    
	private void log(KStatEvent event) {
		/** 日志: event */
		KStatAgent.debugLog("event received: " + event);
		
		/** 发送给数据统计工具 */
		Map<String, String> params = event.getParams();
		Bundle bundle = new Bundle();
		for (String key : params.keySet()) {
			bundle.putString(key, params.get(key));
		}
		AcceptanceTesting.sendToDataStatisticsTool(getContext(), event.getName(), bundle);
	}

    public void callInner(String event, String arg, Bundle extras) {
        if (TextUtils.isEmpty(event))
            return;
        // Decoding and logging happen before the switch, so unknown method names are still logged
        // and reach the statistics tool.
        KStatEvent statEvent = AcrossProtocol.bundle2Event(extras);
        
        /** 日志 */
        log(statEvent);
        
        switch (event) {
            case "eventOnResume":
                statMaster.eventOnResume(statEvent);
                break;

            case "eventOnPause":
                statMaster.eventOnPause(statEvent);
                break;

            case "eventOpenResult":
                statMaster.eventOpenResult(statEvent);
                break;

            case "eventNormal":
                statMaster.eventNormal(statEvent);
                AcceptanceTesting.throwWokInDebug(getContext(), statEvent);
                break;

            case "updateAccountId":
                // Here the extras carry an account id instead of an event; an empty or null id is
                // ignored.
                String accountId = AcrossProtocol.bundle2string(extras);
                if (!TextUtils.isEmpty(accountId))
                    statMaster.updateAccountId(accountId);
                break;

            case "eventAppExit":
                statMaster.eventAppExit(statEvent);
                break;

            case "eventRuntimeException":
                statMaster.eventRuntimeException(statEvent);
                break;

            case "customizeAppActive":
                statMaster.customizeAppActive();
                break;

            default:
                break;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return -1;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return -1;
    }

}
