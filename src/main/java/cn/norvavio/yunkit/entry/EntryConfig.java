/*
 * Holds the process-wide set of entry services and keeps each one pointed at the current
 * registration zone. setEntryUrl, setEntryJsonContent or setEntryPath loads an EntryApplications,
 * and initService copies its services into one field per service name. initService then pushes the
 * stored regZone into them, so setRegZone may be called before or after a load. The named
 * accessors fall back to a second EntryApplications, set by setDefault, when the loaded one has no
 * service under that name. setRegZone, initService and getOrDefault all lock on the instance.
 */
package cn.norvavio.yunkit.entry;

import cn.norvavio.yunkit.YunConfig;
import cn.norvavio.yunkit.exception.YunException;

import java.io.IOException;

import org.json.JSONException;

public class EntryConfig extends BaseEntryConfig {
    /**
     * Created once when the class loads, so the YunConfig oversea flag is read only at that
     * moment; changing the flag later does not replace this object.
     */
    private static final EntryConfig instance = YunConfig.instance().isOverseaVersion() ? overseaInstance() : new EntryConfig();

    /**
     * These names are the keys passed to EntryApplications.getService and hasService; the private
     * ones are reachable only through the accessors below.
     */
    public static final String SERVICE_ACCOUNT = "account";
    public static final String SERVICE_DRIVE = "drive";
    public static final String SERVICE_ROAMING = "roaming";
    public static final String SERVICE_PLUS = "plus";
    public static final String SERVICE_PLUSSVR = "plussvr";
    public static final String SERVICE_KDOCS = "kdocs";
    public static final String SERVICE_WORK = "work";
    private static final String SERVICE_QING = "qing";
    private static final String SERVICE_PUSHLOGIN = "ksopush-login-web";
    private static final String SERVICE_MOMSG = "momsg";
    private static final String SERVICE_WEBOFFICE = "weboffice";
    private static final String SERVICE_DOCTEAMREST = "docteamrest";
    private static final String SERVICE_FORM = "form";
    public static final String SERVICE_SECURITYDOC = "securitydoc";
    public static final String SERVICE_QR = "qr";
    public static final String SERVICE_OPEN = "open";
    public static final String SERVICE_CARD = "card";
    public static final String SERVICE_YUNAPI = "yun-api";

    /**
     * Fallback applications used only when the loaded set yields null for a name; setRegZone never
     * pushes the zone into services that come from here.
     */
    private EntryApplications mDefault;
    protected EntryApplications mEntryApplications;
    /**
     * Kept so that initService can reapply the zone after each reload; it stays null until
     * setRegZone is called.
     */
    protected String regZone = null;

    /**
     * Each field is null before the first load or when the loaded applications lack that service,
     * and the accessors then consult mDefault.
     */
    protected EntryService accountService = null;
    protected EntryService driveService = null;
    protected EntryService roamingService = null;
    protected EntryService plusService = null;
    protected EntryService plussvrService = null;
    protected EntryService kdocsService = null;
    protected EntryService webofficeService = null;
    protected EntryService workService = null;
    protected EntryService qingService = null;
    protected EntryService securitydocService = null;
    protected EntryService ksopushLoginWebServices = null;
    protected EntryService momsgServices = null;
    protected EntryService docteamrestService = null;
    protected EntryService formService = null;

    @Override
    public EntryConfig setRegZone(String regZone) {
        // Holding the lock stops a concurrent initService from swapping the fields while the zone
        // is being pushed into them.
        synchronized (this) {
            this.regZone = regZone;
            // The null checks skip services absent from the loaded config; EntryService only
            // re-resolves its address once it has zone groups, and otherwise just stores the zone.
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
            if (webofficeService != null) {
                webofficeService.setRegZone(regZone);
            }
            if (workService != null) {
                workService.setRegZone(regZone);
            }
            if (qingService != null) {
                qingService.setRegZone(regZone);
            }
            if (securitydocService != null) {
                securitydocService.setRegZone(regZone);
            }
            if (ksopushLoginWebServices != null) {
                ksopushLoginWebServices.setRegZone(regZone);
            }
            if (momsgServices != null) {
                momsgServices.setRegZone(regZone);
            }
            if (docteamrestService != null) {
                docteamrestService.setRegZone(regZone);
            }
            if (formService != null) {
                formService.setRegZone(regZone);
            }
        }
        return this;
    }

    @Override
    public EntryConfig setEntryUrl(String entryUrl) throws YunException {
        try {
            // A fresh object is filled first and handed to initService only after reading
            // succeeds, so a failed read leaves the previous services in place.
            EntryApplications applications = new EntryApplications();
            applications.read(entryUrl);
            initService(applications);
            return this;
        } catch (IOException e) {
            throw new YunException(e);
        } catch (JSONException e) {
            throw new YunException(e);
        }
    }

    @Override
    public EntryConfig setEntryJsonContent(String jsonContent) throws YunException {
        try {
            EntryApplications applications = new EntryApplications();
            applications.readFromJson(jsonContent);
            initService(applications);
            return this;
        } catch (IOException e) {
            throw new YunException(e);
        } catch (JSONException e) {
            throw new YunException(e);
        }
    }

    /**
     * Unlike the other loaders, this does not call initService or touch regZone; it only replaces
     * the fallback, and it wraps any exception.
     */
    public EntryConfig setDefault(String jsonContent) throws YunException {
        try {
            EntryApplications applications = new EntryApplications();
            applications.readFromJson(jsonContent);
            mDefault = applications;
            return this;
        } catch (Exception e) {
            throw new YunException(e);
        }
    }

    @Override
    public EntryConfig setEntryPath(String entryPath) throws YunException {
        try {
            EntryApplications applications = new EntryApplications();
            applications.readFromLocal(entryPath);
            initService(applications);
            return this;
        } catch (IOException e) {
            throw new YunException(e);
        } catch (JSONException e) {
            throw new YunException(e);
        }
    }

    public EntryService accountService() {
        return getOrDefault(accountService, SERVICE_ACCOUNT);
    }

    public EntryService driveService() {
        return getOrDefault(driveService, SERVICE_DRIVE);
    }

    public EntryService roamingService() {
        return getOrDefault(roamingService, SERVICE_ROAMING);
    }

    public EntryService plusService() {
        return getOrDefault(plusService, SERVICE_PLUS);
    }

    public EntryService plussvrService() {
        return getOrDefault(plussvrService, SERVICE_PLUSSVR);
    }

    /**
     * Despite its name, this returns the kdocs service, or the default's kdocs service when none
     * was loaded.
     */
    public EntryService kdocsServer() {
        return getOrDefault(kdocsService, SERVICE_KDOCS);
    }

    public EntryService webofficeService() {
        return getOrDefault(webofficeService, SERVICE_WEBOFFICE);
    }

    public EntryService workService() {
        return getOrDefault(workService, SERVICE_WORK);
    }

    public EntryService qingService() {
        return getOrDefault(qingService, SERVICE_QING);
    }

    public EntryService securitydocService() {
        return getOrDefault(securitydocService, SERVICE_SECURITYDOC);
    }

    public EntryService getKsopushLoginWebServices() {
        return getOrDefault(ksopushLoginWebServices, SERVICE_PUSHLOGIN);
    }

    public EntryService getMomsgServices() {
        return getOrDefault(momsgServices, SERVICE_MOMSG);
    }

    public EntryService getDocteamrestService() {
        return getOrDefault(docteamrestService, SERVICE_DOCTEAMREST);
    }

    public EntryService getFormService() {
        return getOrDefault(formService, SERVICE_FORM);
    }

    @Override
    public EntryService getEntryService(String name) {
        // Looks the name up directly rather than through the fields, so names without a field,
        // such as SERVICE_CARD or SERVICE_YUNAPI, also resolve here.
        EntryService service = mEntryApplications != null ? mEntryApplications.getService(name) : null;
        if (service != null) {
            return service;
        }
        return mDefault != null ? mDefault.getService(name) : null;
    }

    /**
     * Protected so that only this class and its subclasses can create instances; everyone else
     * goes through instance().
     */
    protected EntryConfig() {}

    /**
     * Runs under the instance lock, so readers in getOrDefault never see a mix of old and new
     * services.
     */
    private synchronized void initService(EntryApplications applications) {
        this.mEntryApplications = applications;
        accountService = applications.getService(SERVICE_ACCOUNT);
        driveService = applications.getService(SERVICE_DRIVE);

        qingService = applications.getService(SERVICE_QING);

        // These five use hasService to store null explicitly when the service is absent; the
        // others keep whatever getService returns.
        roamingService = applications.hasService(SERVICE_ROAMING) ? applications.getService(SERVICE_ROAMING) : null;
        plusService = applications.hasService(SERVICE_PLUS) ? applications.getService(SERVICE_PLUS) : null;
        plussvrService = applications.hasService(SERVICE_PLUSSVR) ? applications.getService(SERVICE_PLUSSVR) : null;
        kdocsService = applications.hasService(SERVICE_KDOCS) ? applications.getService(SERVICE_KDOCS) : null;

        workService = applications.hasService(SERVICE_WORK) ? applications.getService(SERVICE_WORK) : null;

        securitydocService = applications.getService(SERVICE_SECURITYDOC);


        webofficeService = applications.getService(SERVICE_WEBOFFICE);

        ksopushLoginWebServices = applications.getService(SERVICE_PUSHLOGIN);

        momsgServices = applications.getService(SERVICE_MOMSG);

        formService = applications.getService(SERVICE_FORM);


        // Pushes the previously stored zone into the new services. The call re-enters the same
        // monitor, which Java allows, so it cannot deadlock.
        setRegZone(this.regZone);
    }

    /**
     * Example: driveService is null and mDefault has "drive", so the default's service is
     * returned; if mDefault is null too, the result is null.
     */
    private synchronized EntryService getOrDefault(EntryService service, String serviceName) {
        if (service == null && mDefault != null) {
            return mDefault.getService(serviceName);
        }
        return service;
    }

    public static EntryConfig instance() {
        return instance;
    }
}
