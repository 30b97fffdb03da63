/*
 * YunQing hands out request objects for a large set of service APIs, and each object is tied to
 * the module name given at construction. There are three routes. createApi builds an ApiRequest
 * subclass by reflection and stamps it with the module alias. Most getters store that first result
 * in a field, so later calls return the same object. Other getters go through buildApi, which
 * forwards to one lazily built ApiFactory wrapping this instance. A few getters use neither route
 * and construct or fetch their object directly.
 */
package cn.norvavio.yunkit;

import cn.norvavio.delegate.oversea.QingOverseaLinkApi;
import cn.norvavio.yunkit.api.ApiRequest;
import cn.norvavio.yunkit.api.DriveFileTagApi;
import cn.norvavio.yunkit.api.account.AccountPrivilegeOperatorApi;
import cn.norvavio.yunkit.api.card.CardApi;
import cn.norvavio.yunkit.api.company.CompanyFileAPi;
import cn.norvavio.yunkit.api.kdocs.KDTeamApi;
import cn.norvavio.yunkit.api.kdocs.KDocOfficeApi;
import cn.norvavio.yunkit.api.kdocs.KDocOfficeV3Api;
import cn.norvavio.yunkit.api.kdocs.KDocsApi;
import cn.norvavio.yunkit.api.kdocs.KfcApi;
import cn.norvavio.yunkit.api.newshare.NewShareApi;
import cn.norvavio.yunkit.api.plus.AccessApi;
import cn.norvavio.yunkit.api.plus.CompanyDriveApi;
import cn.norvavio.yunkit.api.plus.CompanyGroupApi;
import cn.norvavio.yunkit.api.plus.CompanyPrivilegeV2;
import cn.norvavio.yunkit.api.plus.OpsApi;
import cn.norvavio.yunkit.api.plus.OrderAdmApi;
import cn.norvavio.yunkit.api.plus.PlusApi;
import cn.norvavio.yunkit.api.plus.TemplateApi;
import cn.norvavio.yunkit.api.plussvr.NewPlussvrApi;
import cn.norvavio.yunkit.api.plussvr.PlusLinksRangesApi;
import cn.norvavio.yunkit.api.plussvr.PlusLinksRangesApiV2;
import cn.norvavio.yunkit.api.plussvr.PlussvrApi;
import cn.norvavio.yunkit.api.qing.QingDeviceApi;
import cn.norvavio.yunkit.api.qing.QingFileApi;
import cn.norvavio.yunkit.api.qing.QingFileViewApi;
import cn.norvavio.yunkit.api.qing.QingFolderApi;
import cn.norvavio.yunkit.api.qing.QingGroupApi;
import cn.norvavio.yunkit.api.qing.QingLightlinkApi;
import cn.norvavio.yunkit.api.qing.QingLoginApi;
import cn.norvavio.yunkit.api.qing.QingMessageApi;
import cn.norvavio.yunkit.api.qing.QingNoteApi;
import cn.norvavio.yunkit.api.qing.QingOpversionApi;
import cn.norvavio.yunkit.api.qing.QingOverseaSend2PCApi;
import cn.norvavio.yunkit.api.qing.QingRecoverFileApi;
import cn.norvavio.yunkit.api.qing.QingRecycleApi;
import cn.norvavio.yunkit.api.qing.QingRemarkApi;
import cn.norvavio.yunkit.api.qing.QingSearchApi;
import cn.norvavio.yunkit.api.qing.QingUserInfoApi;
import cn.norvavio.yunkit.api.qing.QingUserResourceApi;
import cn.norvavio.yunkit.api.v3.CommonUseApi;
import cn.norvavio.yunkit.api.v3.FileLinkApi;
import cn.norvavio.yunkit.api.v3.FileTagApi;
import cn.norvavio.yunkit.api.v3.GroupV3Api;
import cn.norvavio.yunkit.api.v3.QingV3Api;
import cn.norvavio.yunkit.api.v3.SecretGroupApi;
import cn.norvavio.yunkit.api.v5.CompanyApi;
import cn.norvavio.yunkit.api.v5.CompanyFolderLinksApi;
import cn.norvavio.yunkit.api.v5.ContactsApi;
import cn.norvavio.yunkit.api.v5.DeviceV5Api;
import cn.norvavio.yunkit.api.v5.FileHistoryApi;
import cn.norvavio.yunkit.api.v5.FileLinkApiV5;
import cn.norvavio.yunkit.api.v5.FileLinkApiV5New;
import cn.norvavio.yunkit.api.v5.FileTagV5Api;
import cn.norvavio.yunkit.api.v5.FileV5Api;
import cn.norvavio.yunkit.api.v5.GenerateMacApi;
import cn.norvavio.yunkit.api.v5.GroupMessageApi;
import cn.norvavio.yunkit.api.v5.GroupV5Api;
import cn.norvavio.yunkit.api.v5.GroupsApi;
import cn.norvavio.yunkit.api.v5.InviteEditLinkApi;
import cn.norvavio.yunkit.api.v5.QingFileV5Api;
import cn.norvavio.yunkit.api.v5.QingV5Api;
import cn.norvavio.yunkit.api.v5.QuickAccessApi;
import cn.norvavio.yunkit.api.v5.RoamingV5Api;
import cn.norvavio.yunkit.api.v5.SearchV5Api;
import cn.norvavio.yunkit.api.v5.SecureFileApi;
import cn.norvavio.yunkit.api.v5.TagV5Api;
import cn.norvavio.yunkit.api.v5.TempStoreApi;
import cn.norvavio.yunkit.api.v6.LinkV6Api;
import cn.norvavio.yunkit.api.v6.SearchV6Api;
import cn.norvavio.yunkit.url.UrlResolver;

/**
 * The module name is given to YunBase through super and also kept here, because createApi and
 * getModuleName read it from this class.
 */
public class YunQing extends YunBase {
    /**
     * The alias given to every object made by createApi. It is null when the no-argument
     * constructor was used.
     */
    private String mModuleName;

    /**
     * Delegates with a null module, so every API built through createApi gets a null alias.
     */
    public YunQing() {
        this(null);
    }

    /**
     * The same string goes to the superclass and to mModuleName. There is no setter, so the alias
     * cannot change after construction.
     */
    public YunQing(String module) {
        super(module);
        mModuleName = module;
    }

    /**
     * Uses no instance state. It joins host and path through UrlResolver.toUrl, passing an empty
     * string as the third argument.
     */
    public String resolveHost(String host, String path) {
        return UrlResolver.toUrl(host, path, "");
    }

    /**
     * Returns a new object on every call. Caching is done only by the getters that store the
     * result in a field.
     */
    @Override
    public <T extends ApiRequest> T createApi(Class<T> apiClass) {
        try {
            // Makes the first entry of getDeclaredConstructors accessible. Class.newInstance on
            // the next line always calls the no-argument constructor, so the target class must
            // declare one.
            apiClass.getDeclaredConstructors()[0].setAccessible(true);
            // Any exception thrown by the constructor propagates through newInstance and is caught
            // below, together with the reflection errors.
            ApiRequest api = apiClass.newInstance();
            // The alias is set after construction finishes, so the API's constructor cannot see it
            // yet.
            api.setModuleAlias(mModuleName);
            // The cast cannot fail, because the object was created from apiClass itself.
            return (T) api;
        } catch (Exception e) {
            // Every failure becomes null. Examples are an abstract class, a missing no-argument
            // constructor, or an empty constructor array, where index 0 throws. A caching getter
            // then stores null, so its next call tries createApi again.
            return null;
        }
    }

    /**
     * The cache fields below start as null and are filled by their getters on first use. Nothing
     * resets them, so one YunQing keeps each cached API for its whole lifetime.
     */
    private QingDeviceApi deviceApi;
    private DeviceV5Api deviceV5Api;
    private QingFileApi fileApi;
    private QingFolderApi folderApi;
    private QingGroupApi groupApi;
    private QingLightlinkApi lightlinkApi;
    private QingLoginApi loginApi;
    private QingMessageApi messageApi;
    private QingNoteApi noteApi;
    private QingOpversionApi opversionApi;
    private QingRecycleApi recycleApi;
    private QingRemarkApi remarkApi;
    private QingSearchApi searchApi;
    private QingV3Api v3Api;
    private QingUserInfoApi userInfoApi;
    private QingUserResourceApi userResourceApi;
    private QingOverseaLinkApi overseaLinkApi;
    private FileLinkApi fileLinkApi;
    private FileLinkApiV5 fileLinkApiV5;
    private InviteEditLinkApi inviteEditLinkApi;
    private CompanyFileAPi companyFileAPi;
    private QingRecoverFileApi recoverFileApi;
    private QingFileViewApi fileViewApi;
    private FileTagApi fileTagApi;
    private SecretGroupApi secretGroupApi;
    private ContactsApi contactsApi;
    private GroupMessageApi groupMessageApi;
    private GroupsApi groupsApi;
    private CompanyApi companyApi;
    private QingV5Api qingV5Api;
    private TempStoreApi tempStoreApi;
    private RoamingV5Api roamingV5Api;
    private SearchV5Api searchV5Api;
    private QingFileV5Api qingFileV5Api;
    private DriveFileTagApi driveFileTagApi;
    private CardApi kdocs;
    private QingOverseaSend2PCApi qingSend2PCApi;
    private FileTagV5Api tagV5Api;
    private CompanyFolderLinksApi mCompanyFolderLinksApi;
    private FileHistoryApi fileHistoryApi;


    /**
     * Check-then-create cache: the first call runs createApi and stores the result, and later
     * calls return the stored object. If creation returned null, each call repeats the attempt.
     * The getters that follow with the same shape behave the same way.
     */
    public QingDeviceApi getDeviceApi() {
        if (deviceApi == null) {
            deviceApi = createApi(QingDeviceApi.class);
        }
        return deviceApi;
    }

    /**
     * Same lazy cache as getDeviceApi, for the device V5 client.
     */
    public DeviceV5Api getDeviceV5Api() {
        if (deviceV5Api == null) {
            deviceV5Api = createApi(DeviceV5Api.class);
        }
        return deviceV5Api;
    }

    /**
     * Lazily creates the file API once and then reuses it.
     */
    public QingFileApi getFileApi() {
        if (fileApi == null) {
            fileApi = createApi(QingFileApi.class);
        }
        return fileApi;
    }

    public QingFolderApi getFolderApi() {
        if (folderApi == null) {
            folderApi = createApi(QingFolderApi.class);
        }
        return folderApi;
    }

    public QingGroupApi getGroupApi() {
        if (groupApi == null) {
            groupApi = createApi(QingGroupApi.class);
        }
        return groupApi;
    }

    public QingLightlinkApi getLightlinkApi() {
        if (lightlinkApi == null) {
            lightlinkApi = createApi(QingLightlinkApi.class);
        }
        return lightlinkApi;
    }

    /**
     * Lazily creates the login API once. Every caller of this YunQing shares that one object.
     */
    public QingLoginApi getLoginApi() {
        if (loginApi == null) {
            loginApi = createApi(QingLoginApi.class);
        }
        return loginApi;
    }

    public QingMessageApi getMessageApi() {
        if (messageApi == null) {
            messageApi = createApi(QingMessageApi.class);
        }
        return messageApi;
    }

    public QingNoteApi getNoteApi() {
        if (noteApi == null) {
            noteApi = createApi(QingNoteApi.class);
        }
        return noteApi;
    }

    public QingOpversionApi getOpversionApi() {
        if (opversionApi == null) {
            opversionApi = createApi(QingOpversionApi.class);
        }
        return opversionApi;
    }

    public QingRecycleApi getRecycleApi() {
        if (recycleApi == null) {
            recycleApi = createApi(QingRecycleApi.class);
        }
        return recycleApi;
    }

    public QingRemarkApi getRemarkApi() {
        if (remarkApi == null) {
            remarkApi = createApi(QingRemarkApi.class);
        }
        return remarkApi;
    }

    /**
     * Same caching shape; the blank line before the return changes nothing.
     */
    public QingSearchApi getSearchApi() {
        if (searchApi == null) {
            searchApi = createApi(QingSearchApi.class);
        }

        return searchApi;
    }

    /**
     * Lazily creates the V3 API once through createApi, with the module alias set.
     */
    public QingV3Api getV3Api() {
        if (v3Api == null) {
            v3Api = createApi(QingV3Api.class);
        }
        return v3Api;
    }

    public QingUserInfoApi getUserInfoApi(){
        if (userInfoApi == null) {
            userInfoApi = createApi(QingUserInfoApi.class);
        }
        return userInfoApi;
    }

    public QingUserResourceApi getUserResourceApi(){
        if (userResourceApi == null) {
            userResourceApi = createApi(QingUserResourceApi.class);
        }
        return userResourceApi;
    }

    /**
     * Uses the static QingOverseaLinkApi.instance() instead of createApi, so no module alias is
     * set here. The result is cached in this field like the others.
     */
    public QingOverseaLinkApi getOverseaLinkApi(){
        if (overseaLinkApi == null) {
            overseaLinkApi = QingOverseaLinkApi.instance();
        }
        return overseaLinkApi;
    }

    /**
     * Lazily creates the file-link API through createApi and caches it.
     */
    public FileLinkApi getFileLinkApi(){
        if (fileLinkApi == null) {
            fileLinkApi = createApi(FileLinkApi.class);
        }
        return fileLinkApi;
    }

    /**
     * Built with new, not createApi, so setModuleAlias is not called here. It is still cached
     * after the first call.
     */
    public FileLinkApiV5 getFileLinkApiV5() {
        if (fileLinkApiV5 == null) {
            fileLinkApiV5 = new FileLinkApiV5();
        }
        return fileLinkApiV5;
    }

    /**
     * The getter name and the field name differ, but it is the same lazy createApi cache.
     */
    public InviteEditLinkApi getInviteEditApi() {
        if (inviteEditLinkApi == null) {
            inviteEditLinkApi = createApi(InviteEditLinkApi.class);
        }
        return inviteEditLinkApi;
    }

    /**
     * Like getFileLinkApiV5, this uses a direct constructor call and sets no alias.
     */
    public CompanyFileAPi getCompanyFileAPi() {
        if (companyFileAPi == null) {
            companyFileAPi = new CompanyFileAPi();
        }
        return companyFileAPi;
    }

    /**
     * Cached after the first successful createApi call.
     */
    public QingRecoverFileApi getRecoverFileApi() {
        if (recoverFileApi == null) {
            recoverFileApi = createApi(QingRecoverFileApi.class);
        }

        return recoverFileApi;
    }

    public QingFileViewApi getFileViewApi() {
        if (fileViewApi == null) {
            fileViewApi = createApi(QingFileViewApi.class);
        }

        return fileViewApi;
    }

    public FileTagApi getFileTagApi() {
        if (fileTagApi == null) {
            fileTagApi = createApi(FileTagApi.class);
        }

        return fileTagApi;
    }

    /**
     * Lazily creates the secret-group API through createApi.
     */
    public SecretGroupApi getSecretGroupApi() {
        if (secretGroupApi == null) {
            secretGroupApi = createApi(SecretGroupApi.class);
        }

        return secretGroupApi;
    }

    public ContactsApi getContactsApi() {
        if (contactsApi == null) {
            contactsApi = createApi(ContactsApi.class);
        }
        return contactsApi;
    }

    public GroupMessageApi getGroupMessageApi() {
        if (groupMessageApi == null) {
            groupMessageApi = createApi(GroupMessageApi.class);
        }
        return groupMessageApi;
    }

    /**
     * Lazily creates the groups API and returns the same object afterwards.
     */
    public GroupsApi getGroupsApi() {
        if (groupsApi == null) {
            groupsApi = createApi(GroupsApi.class);
        }
        return groupsApi;
    }

    public CompanyApi getCompanyApi() {
        if (companyApi == null) {
            companyApi = createApi(CompanyApi.class);
        }
        return companyApi;
    }

    public QingV5Api getQingV5Api() {
        if (qingV5Api == null) {
            qingV5Api = createApi(QingV5Api.class);
        }
        return qingV5Api;
    }

    public TempStoreApi getTempStoreApi() {
        if (tempStoreApi == null) {
            tempStoreApi = createApi(TempStoreApi.class);
        }
        return tempStoreApi;
    }

    public RoamingV5Api getRoamingV5Api() {
        if (roamingV5Api == null) {
            roamingV5Api = createApi(RoamingV5Api.class);
        }
        return roamingV5Api;
    }

    public SearchV5Api getSearchV5Api() {
        if (searchV5Api == null) {
            searchV5Api = createApi(SearchV5Api.class);
        }
        return searchV5Api;
    }

    /**
     * Lazily creates the V5 file API once through createApi.
     */
    public QingFileV5Api getQingFileV5Api(){
        if(qingFileV5Api == null){
            qingFileV5Api = createApi(QingFileV5Api.class);
        }
        return qingFileV5Api;
    }

    public DriveFileTagApi getDriveFileTagApi() {
        if (driveFileTagApi == null) {
            driveFileTagApi = createApi(DriveFileTagApi.class);
        }
        return driveFileTagApi;
    }

    /**
     * Uses createApi with the alias, unlike getOverseaLinkApi, which takes a static instance.
     */
    public QingOverseaSend2PCApi getQingSend2PCApi() {
        if (qingSend2PCApi == null) {
            qingSend2PCApi = createApi(QingOverseaSend2PCApi.class);
        }
        return qingSend2PCApi;
    }

    /**
     * The field is named tagV5Api but holds a FileTagV5Api. getTagV5Api further down returns a
     * different type, TagV5Api.
     */
    public FileTagV5Api getFileTagV5Api() {
        if (tagV5Api == null) {
            tagV5Api = createApi(FileTagV5Api.class);
        }

        return tagV5Api;
    }

    /**
     * Not cached. Every call runs createApi and returns a new CardApi, or null on failure.
     */
    public CardApi getCardApi(){
        return createApi(CardApi.class);
    }

    /**
     * From here on, most getters forward to buildApi. This class keeps no reference to what they
     * return, and whether ApiFactory reuses objects depends on that class.
     */
    public QuickAccessApi getQuickAccessApi() {
        return buildApi(QuickAccessApi.class);
    }

    public CommonUseApi getCommonUseApi() {
        return buildApi(CommonUseApi.class);
    }

    public GroupV3Api getGroupV3Api() {
        return buildApi(GroupV3Api.class);
    }

    public TagV5Api getTagV5Api() {
        return buildApi(TagV5Api.class);
    }

    public KDocsApi getKDocsApi() {
        return buildApi(KDocsApi.class);
    }

    public KDTeamApi getKDTeamApi() {
        return buildApi(KDTeamApi.class);
    }

    public CompanyGroupApi getCompanyGroupApi() {
        return buildApi(CompanyGroupApi.class);
    }

    /**
     * The getter name is spelled as it stands. It builds an AccountPrivilegeOperatorApi through
     * buildApi.
     */
    public AccountPrivilegeOperatorApi getPrividegeOperatorApi() {
        return buildApi(AccountPrivilegeOperatorApi.class);
    }

    public CompanyDriveApi getCompanyDriveApi() {
        return buildApi(CompanyDriveApi.class);
    }

    /**
     * Built through buildApi each time. It does not read or write the fileHistoryApi field above.
     */
    public FileHistoryApi getFileHistoryApi() {
        return buildApi(FileHistoryApi.class);
    }

    public NewShareApi getNewShareApi() {
        return buildApi(NewShareApi.class);
    }

    /**
     * Forwards to buildApi like its neighbours.
     */
    public SecureFileApi getSecureFileApi(){
        return buildApi(SecureFileApi.class);
    }

    /**
     * Uses createApi without caching, so each call gives a new object with the module alias.
     */
    public PlussvrApi getPlussvrApi() {
        return createApi(PlussvrApi.class);
    }

    /**
     * Same as getPlussvrApi: a new aliased instance on every call, or null on failure.
     */
    public PlusApi getPlusApi() {
        return createApi(PlusApi.class);
    }

    /**
     * Created on the first buildApi call and shared by every buildApi-based getter afterwards.
     */
    private ApiFactory mApiFactory;

    /**
     * T is not bounded by ApiRequest, so the types built here do not need to extend it. The
     * factory gets this YunQing, which gives it access to getModuleName and the other public
     * methods.
     */
    private <T> T buildApi(Class<T> apiClass) {
        if (mApiFactory == null) {
            mApiFactory = new ApiFactory(this);
        }
        return mApiFactory.createApi(apiClass);
    }

    /**
     * Goes through the shared ApiFactory, which is created first if needed.
     */
    public FileV5Api getFileV5Api() {
        return buildApi(FileV5Api.class);
    }

    public FileLinkApiV5New getFileLinkApiV5New() {
        return buildApi(FileLinkApiV5New.class);
    }

    public GroupV5Api getGroupV5Api() {
        return buildApi(GroupV5Api.class);
    }

    public TemplateApi getTemplateApi() {
        return buildApi(TemplateApi.class);
    }

    public OpsApi getOpsApi() {
        return buildApi(OpsApi.class);
    }

    /**
     * Built through buildApi. The mCompanyFolderLinksApi field is not touched.
     */
    public CompanyFolderLinksApi getCompanyFolderLinksApi() {
        return buildApi(CompanyFolderLinksApi.class);
    }

    public GenerateMacApi getGenerateMacApi() {
        return buildApi(GenerateMacApi.class);
    }

    public PlusLinksRangesApi getPlusLinksRangesApi() {
        return buildApi(PlusLinksRangesApi.class);
    }

    /**
     * Another buildApi getter; NewPlussvrApi is separate from the PlussvrApi made by createApi
     * above.
     */
    public NewPlussvrApi getNewPlussvrApi() {
        return buildApi(NewPlussvrApi.class);
    }

    public CompanyPrivilegeV2 getCompanyPrivilegeV2() {
        return buildApi(CompanyPrivilegeV2.class);
    }

    public OrderAdmApi getOrderAdmApi() {
        return buildApi(OrderAdmApi.class);
    }

    /**
     * The V2 ranges API also goes through buildApi, like PlusLinksRangesApi.
     */
    public PlusLinksRangesApiV2 getPlusLinksRangesApiV2() {
        return buildApi(PlusLinksRangesApiV2.class);
    }

    public SearchV6Api getSearchV6Api() {
        return buildApi(SearchV6Api.class);
    }

    public LinkV6Api getLinkV6Api() {
        return buildApi(LinkV6Api.class);
    }

    /**
     * Forwards to buildApi.
     */
    public KfcApi getKfcApi() {
        return buildApi(KfcApi.class);
    }

    public KDocOfficeApi getKDocOfficeApi() {
        return buildApi(KDocOfficeApi.class);
    }

    /**
     * The getter adds "Plus" to its name, but it returns AccessApi from the plus package.
     */
    public AccessApi getPlusAccessApi() {
        return buildApi(AccessApi.class);
    }

    /**
     * The last buildApi getter; this is the V3 variant of getKDocOfficeApi.
     */
    public KDocOfficeV3Api getKDocOfficeV3Api() {
        return buildApi(KDocOfficeV3Api.class);
    }

    /**
     * Returns the module string given to the constructor, which is null for the no-argument
     * constructor.
     */
    public String getModuleName() {
        return mModuleName;
    }
}
