/*
 * Configures the overseas service entry table by loading an EntryApplications set from a URL, JSON
 * text or a local file and binding the named services to fields. It then pushes an uppercased
 * registration zone into each service so each picks its serving address. initService runs after
 * every successful load and reapplies the current zone. containsAccountZone and clear depend on a
 * table having been loaded. initRegZoneForOversea fills a missing zone from a session check, under
 * a lock shared by the whole class.
 */
package cn.norvavio.yunkit.entry;

import cn.norvavio.yunkit.YunAccount;
import cn.norvavio.yunkit.YunConfig;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.account.CheckSession;
import cn.norvavio.yunkit.util.TextUtil;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;

class OverseaEntryConfig extends EntryConfig {
    protected OverseaEntryConfig() {
    }

    /**
     * Uppercases the zone so that it matches the form containsAccountZone compares against, then
     * forwards it, null included, to each bound service so that service recomputes its address.
     */
    @Override
    public EntryConfig setRegZone(String regZone) {
        if (regZone != null) {
            regZone = regZone.toUpperCase();
        }
        this.regZone = regZone;
        if (accountService != null) {
            accountService.setRegZone(regZone);
        }
        if (driveService != null) {
            driveService.setRegZone(regZone);
        }
        if (roamingService != null) {
            roamingService.setRegZone(regZone);
        }
        if (plusService != null) {
            plusService.setRegZone(regZone);
        }
        if (plussvrService != null) {
            plussvrService.setRegZone(regZone);
        }
        if (kdocsService != null) {
            kdocsService.setRegZone(regZone);
        }
        if (workService != null) {
            workService.setRegZone(regZone);
        }
        return this;
    }

    private void initService(EntryApplications entryApplications) {
        mEntryApplications = entryApplications;
        accountService = entryApplications.getService("account");
        driveService = entryApplications.getService("drive");
        // A missing roaming entry reuses the drive service object, so both share one address and
        // zone. The optional plus, plussvr, kdocs and work entries get a blank EntryService
        // instead of null.
        roamingService = entryApplications.hasService("roaming") ? entryApplications.getService("roaming") : driveService;
        plusService = entryApplications.hasService("plus") ? entryApplications.getService("plus") : EntryService.newInstance();
        plussvrService = entryApplications.hasService("plussvr") ? entryApplications.getService("plussvr") : EntryService.newInstance();
        kdocsService = entryApplications.hasService("kdocs") ? entryApplications.getService("kdocs") : EntryService.newInstance();
        workService = entryApplications.hasService("work") ? entryApplications.getService("work") : EntryService.newInstance();
        // Reapplies the zone held before this load so the freshly read services resolve addresses
        // for it.
        setRegZone(regZone);
    }

    @Override
    public EntryConfig setEntryUrl(String url) throws YunException {
        try {
            EntryApplications entryApplications = new EntryApplications();
            entryApplications.readWithCache(url);
            initService(entryApplications);
        } catch (IOException | JSONException e) {
            if (YunConfig.instance().isSupportEntryCache()) {
                YunConfig.instance().getCacheMgr().clearCache();
            }
            throw new YunException(e);
        } catch (Exception e) {
            cn.norvavio.yunkit.log.YunLog.getInstance().e(e.toString());
            throw new YunException(e);
        }
        return this;
    }

    @Override
    public EntryConfig setEntryJsonContent(String jsonContent) throws YunException {
        EntryApplications entryApplications = new EntryApplications();
        try {
            entryApplications.readFromJson(jsonContent);
        } catch (IOException | JSONException e) {
            throw new YunException(e);
        } catch (Exception e) {
            cn.norvavio.yunkit.log.YunLog.getInstance().e(e.toString());
            throw new YunException(e);
        }
        // Runs only when reading succeeded.
        try {
            initService(entryApplications);
        } catch (Exception e) {
            cn.norvavio.yunkit.log.YunLog.getInstance().e(e.toString());
        }
        return this;
    }

    @Override
    public EntryConfig setEntryPath(String localPath) throws YunException {
        EntryApplications entryApplications = new EntryApplications();
        try {
            entryApplications.readFromLocal(localPath);
        } catch (IOException | JSONException e) {
            throw new YunException(e);
        } catch (Exception e) {
            cn.norvavio.yunkit.log.YunLog.getInstance().e(e.toString());
            throw new YunException(e);
        }
        // Same split as setEntryJsonContent: read errors throw, binding errors are only logged.
        try {
            initService(entryApplications);
        } catch (Exception e) {
            cn.norvavio.yunkit.log.YunLog.getInstance().e(e.toString());
        }
        return this;
    }

    /**
     * Returns null when no table has been loaded or the lookup throws. Otherwise the service gets
     * the current zone on every call, so a zone set later still reaches it.
     */
    @Override
    public EntryService getEntryService(String name) {
        try {
            if (null != mEntryApplications) {
                EntryService es = mEntryApplications.getService(name);
                es.setRegZone(regZone);
                return es;
            }
        } catch (Exception e) {
            cn.norvavio.yunkit.log.YunLog.getInstance().e(e.toString());
        }
        return null;
    }

    @Override
    public String getRegZone() {
        return regZone;
    }

    /**
     * A null or empty zone yields false. The zone is uppercased to match the form setRegZone
     * stores, and true means the account service's zone groups map it to a group.
     */
    @Override
    public boolean containsAccountZone(String zone) {
        if (TextUtil.isEmpty(zone)) {
            return false;
        }
        zone = zone.toUpperCase();
        return accountService.getZoneGroups() != null && accountService.getZoneGroups().getZoneGroup(zone) != null;
    }

    /**
     * Does nothing outside the overseas build or once a zone is known. The second check inside the
     * lock, taken on EntryConfig.class and so shared by all instances, lets only the first of
     * several concurrent callers run the session check.
     */
    @Override
    public void initRegZoneForOversea(String sid) throws YunException {
        if (YunConfig.instance().isOverseaVersion()) {
            if (!TextUtil.isEmpty(regZone)) {
                return;
            }
            synchronized (EntryConfig.class) {
                if (!TextUtil.isEmpty(regZone)) {
                    return;
                }
                // Resets the zone and the service addresses before asking the server. If
                // checkSession returns nothing or an empty uzone, the config is left with no zone
                // and services resolve addresses without one.
                clear();
                CheckSession checkSession = new YunAccount().getLoginApi().checkSession(sid);
                String regZone = null;
                if (checkSession != null) {
                    regZone = checkSession.uzone;
                }
                if (TextUtil.isEmpty(regZone)) {
                    return;
                }
                setRegZone(regZone);
            }
        }
    }

    /**
     * Clears the zone here and each loaded service's address state through clearAddress. Any
     * exception, such as when no table has been loaded yet, is logged rather than thrown.
     */
    @Override
    public void clear() {
        try {
            regZone = null;
            if (null != mEntryApplications.getServiceMap()) {
                for (Map.Entry<String, EntryService> stringEntryServiceEntry : mEntryApplications.getServiceMap().entrySet()) {
                    stringEntryServiceEntry.getValue().clearAddress();
                }
            }
        } catch (Exception e) {
            cn.norvavio.yunkit.log.YunLog.getInstance().e(e.toString());
        }
    }
}
