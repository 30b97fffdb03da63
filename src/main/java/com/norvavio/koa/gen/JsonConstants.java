/*
 * Holds a tree of default feature settings as public static fields grouped in nested classes. Most
 * groups pair a `_desc` label with an `Enable` switch, and some add a few extra options. No field
 * is final, so these values are only the starting state, which any code may read or reassign at
 * run time. Groups with repeated records declare a small entry class and fill a final ArrayList in
 * a static initializer, which the JVM runs once, under its class-initialization lock, the first
 * time that nested class is used. Fields given no initializer start at false or 0.
 */
package com.norvavio.koa.gen;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves only as a namespace: it has no instance members, and all configuration sits in its static
 * nested classes.
 */
public final class JsonConstants {

    /**
     * 移动端导航栏配置
     */
    public static final class Mobile_navigation_bar {
        /**
         * 导航栏tab
         */
        public static class TabEntry {
            /**
             * TABS holds a tab whether or not its Enable is true; in this class the flag is only
             * data, and nothing here filters on it.
             */
            public String _desc;
            public boolean Enable;

            /** 导航栏名称 */
            public String key;

            /** 国际化名称-英文 */
            public String En_US;
            /** 国际化名称-繁体 */
            public String Zh_TW;
            /** 国际化名称-简体 */
            public String Zh_CN;
            /** 开启tab的动作 */
            public String Action;
            /** 开启tab的url */
            public String Url;
            /** tab未被选中的图片 */
            public String Image_key;
            /** tab被选中的图片 */
            public String Image_key_selected;
            /** 用于tab排序 */
            public String Order;
        }

        /**
         * Tabs appear in insertion order, which the static block below makes match Order 1 through
         * 5. The reference is final, but the ArrayList itself is mutable and unsynchronized, so
         * adding or removing entries after startup changes what every reader sees.
         */
        public static final List<TabEntry> TABS = new ArrayList<TabEntry>();

        /**
         * Group-level switch for the whole bar, independent of each TabEntry.Enable; nothing here
         * makes one follow the other.
         */
        public static boolean Enable = true;
        /**
         * Must stay below the TABS declaration: static initializers run top to bottom, and a block
         * placed above it would call add on a null list and fail class initialization. Each entry
         * is added before its fields are set, which is harmless because no other code can read
         * TABS until this block finishes.
         */
        static
        {
            // Every tab uses Action inner_tab, with Url naming its page and Image_key plus the
            // _selected key naming the two icon states. Order is kept as text, so compared as
            // strings a value such as 10 would sort before 2.
            TabEntry _cTABS0 = new TabEntry();
            TABS.add(_cTABS0);
            _cTABS0.key = "tab1";
            _cTABS0._desc = "导航栏1";
            _cTABS0.Action = "inner_tab";
            _cTABS0.En_US = "Messages";
            _cTABS0.Enable = true;
            _cTABS0.Image_key = "tab_message";
            _cTABS0.Image_key_selected = "tab_message_selected";
            _cTABS0.Order = "1";
            _cTABS0.Url = "message";
            _cTABS0.Zh_CN = "消息";
            _cTABS0.Zh_TW = "消息";
            TabEntry _cTABS1 = new TabEntry();
            TABS.add(_cTABS1);
            _cTABS1.key = "tab2";
            _cTABS1._desc = "导航栏2";
            _cTABS1.Action = "inner_tab";
            _cTABS1.En_US = "Docs";
            _cTABS1.Enable = true;
            _cTABS1.Image_key = "tab_doc";
            _cTABS1.Image_key_selected = "tab_doc_selected";
            _cTABS1.Order = "2";
            _cTABS1.Url = "doc";
            _cTABS1.Zh_CN = "文档";
            _cTABS1.Zh_TW = "文檔";
            TabEntry _cTABS2 = new TabEntry();
            TABS.add(_cTABS2);
            _cTABS2.key = "tab3";
            _cTABS2._desc = "导航栏3";
            _cTABS2.Action = "inner_tab";
            _cTABS2.En_US = "Shortcut";
            _cTABS2.Enable = true;
            _cTABS2.Image_key = "tab_more";
            _cTABS2.Image_key_selected = "tab_more_selected";
            _cTABS2.Order = "3";
            _cTABS2.Url = "more";
            _cTABS2.Zh_CN = "捷径";
            _cTABS2.Zh_TW = "捷徑";
            TabEntry _cTABS3 = new TabEntry();
            TABS.add(_cTABS3);
            _cTABS3.key = "tab4";
            _cTABS3._desc = "导航栏4";
            _cTABS3.Action = "inner_tab";
            _cTABS3.En_US = "Work";
            _cTABS3.Enable = true;
            _cTABS3.Image_key = "tab_app";
            _cTABS3.Image_key_selected = "tab_app_selected";
            _cTABS3.Order = "4";
            _cTABS3.Url = "app";
            _cTABS3.Zh_CN = "工作台";
            _cTABS3.Zh_TW = "工作區";
            TabEntry _cTABS4 = new TabEntry();
            TABS.add(_cTABS4);
            _cTABS4.key = "tab5";
            _cTABS4._desc = "导航栏5";
            _cTABS4.Action = "inner_tab";
            _cTABS4.En_US = "Me";
            _cTABS4.Enable = true;
            _cTABS4.Image_key = "tab_me";
            _cTABS4.Image_key_selected = "tab_me_selected";
            _cTABS4.Order = "5";
            _cTABS4.Url = "me";
            _cTABS4.Zh_CN = "我的";
            _cTABS4.Zh_TW = "我";
        }
        /**
         * Declared after the static block, which is fine because the block never reads it.
         */
        public static String _desc = "移动端导航栏配置";
    }


    /**
     * Both switches in this group default to false because neither has an initializer.
     */
    public static final class AsReview {

        public static String _desc = "AppStore审核开关";
        public static boolean Enable;
        public static boolean ShowAccPassLogin;
    }

    public static final class Kdocs {

        public static final class DocReview {

            public static String _desc = "文档评审开关";
            public static boolean Enable;
            /**
             * Support holds a single type here, while DocChat below lists several in one string.
             */
            public static String Support = "doc";
        }

        public static final class DocChat {

            public static String _desc = "文档会话";
            public static boolean Enable;
            /**
             * Support is one comma-separated string; splitting on commas gives four types: otl,
             * xls, log and ksheet.
             */
            public static String Support = "otl,xls,log,ksheet";
        }
        public static String _desc = "在线文档（PC）";
        /**
         * Parent switch for the online-document group. Each nested group carries its own Enable,
         * and nothing in this class ties them together, so a child can read true while this reads
         * false.
         */
        public static boolean Enable = true;

        public static final class DocNative {

            public static String _desc = "是否启用文档原生化";
            public static boolean Enable;
        }

        public static final class Otl {
            public static String _desc = "fp开关";
            public static boolean Enable = true;
        }

        public static final class Pom {
            public static String _desc = "流程图开关";
            public static boolean Enable = true;
        }

        public static final class Pof {
            public static String _desc = "思维导图开关";
            public static boolean Enable = true;
        }

        public static final class OpenByBrowser {

            public static String _desc = "云文档打开方式";
            public static boolean Enable = true;
            /**
             * Type is free text read alongside Enable; external is the only value set here.
             */
            public static String Type = "external";
        }

        public static final class OpenByMainFrameSinceUpgrade {
            public static String _desc = "4.0文档打开方式";
            /**
             * Separate from OpenByBrowser, so both opening-mode switches can be true at once;
             * nothing here makes them exclusive.
             */
            public static boolean Enable = true;
        }

    }

    public static final class SpeechToText {
        public static String _desc = "语音转文字";
        public static boolean Enable;
    }

    public static final class Ntls {
        public static String _desc = "国密登录开关";
        public static boolean Enable;
    }

    public static final class ScanLogin {

        /**
         * DisplayByDefault has its own Enable, so it can stay true even after the outer
         * ScanLogin.Enable is set to false.
         */
        public static final class DisplayByDefault {
            public static String _desc = "是否优先显示扫描登录";
            public static boolean Enable = true;
        }
        public static String _desc = "扫描二维码登录";
        public static boolean Enable = true;
    }

    public static final class LoginDialog {
        public static String _desc = "登录弹窗控制，私网控制整个弹窗，公网控制sso登录弹窗（仅PC）";
        public static boolean Enable;
        public static int Height = 560;
        public static int Width = 765;
    }

    public static final class LoginSkipCode {
        public static String _desc = "登录自动跳过录入企业代码";
        public static boolean Enable;
    }

    /**
     * Each login method has its own boolean, all true by default, instead of the single Enable
     * switch most groups use.
     */
    public static final class LoginOptions {
        public static String _desc = "公网登录项配置（仅公网，私网不生效）";
        public static boolean Account = true;
        public static String DefaultLoginMode = "";
        public static boolean Phone = true;
        public static boolean Sso = true;
        public static boolean Wechat = true;
    }

    public static final class LoginFrame {
        public static String _desc = "嵌入页面登录框大小";
        public static int Height = 510;
        /**
         * Fullscreen defaults to false and sits beside the fixed Height and Width, so any code
         * reading it decides which one wins.
         */
        public static boolean Fullscreen;
        public static int Width = 400;
    }

    public static final class PrivateAccountLogin {
        public static String _desc = "已配置单点时支持后台自建账密登录（仅私网）";
        public static boolean Enable;
    }

    public static final class PersonalMeMenu {
        public static String _desc = "我的tab定制菜单";
        public static boolean Enable;

        /**
         * Order here is an int, unlike TabEntry.Order, which is a String, so the two lists cannot
         * share one comparator unchanged.
         */
        public static class Entry {
            public String _desc;
            public boolean Enable;
            public String Icon;
            public int Order;
            public String Tip;
            public String Tip_i18n_key;
            public String Url;
        }

        public static final List<Entry> ENTRIES = new ArrayList<Entry>();

        /**
         * Builds both entries fully before adding either, the reverse of the navigation-tab block.
         * Both are disabled, with Order 1 and 2 and empty text fields.
         */
        static
        {
            Entry _cENTRIES0 = new Entry();
            _cENTRIES0._desc = "入口一";
            _cENTRIES0.Enable = false;
            _cENTRIES0.Icon = "";
            _cENTRIES0.Order = 1;
            _cENTRIES0.Tip = "";
            _cENTRIES0.Tip_i18n_key = "";
            _cENTRIES0.Url = "";
            Entry _cENTRIES1 = new Entry();
            _cENTRIES1._desc = "入口二";
            _cENTRIES1.Enable = false;
            _cENTRIES1.Icon = "";
            _cENTRIES1.Order = 2;
            _cENTRIES1.Tip = "";
            _cENTRIES1.Tip_i18n_key = "";
            _cENTRIES1.Url = "";
            // This add order leaves ENTRIES in Order sequence, 1 then 2.
            ENTRIES.add(_cENTRIES0);
            ENTRIES.add(_cENTRIES1);
        }
    }

    /**
     * tab项文字标题
     */
    public static final class TabTitle {
        public static String _desc = "tab项文字标题";
        public static boolean Enable = true;
    }

    public static final class Workbench {
        public static String _desc = "工作台入口开关";
        public static boolean Enable = true;
    }

    public static final class UploadSlice {
        public static String _desc = "分块上传开关";
        public static boolean Enable = true;
    }

    public static final class RemoteControl {
        public static String _desc = "远程控制（仅示例项目试用功能）";
        public static boolean Enable;
    }

    public static final class Todo {
        public static String _desc = "待办开关";
        public static boolean Enable;
    }

    public static final class Shortcut {
        public static String _desc = "捷径开关";
        public static boolean Enable = true;
    }

    public static final class QuickReply {
        public static String _desc = "快捷回复";
        public static boolean Enable = true;
    }

    /**
     * 顶部标签栏配置
     */
    public static final class TabBar {
        public static String _desc = "顶部标签栏配置";

        /**
         * Each nested switch under TabBar is its own class, so reading one initializes only that
         * class and not the others.
         */
        public static final class ShowNavigationControl {
            public static String _desc = "平台级返回";
            public static boolean Enable;
        }

        public static final class LogoClickable {
            public static String _desc = "logo是否可点击";
            public static boolean Enable;
        }

        public static final class ShowDesktopName {
            public static String _desc = "是否显示应用名称";
            public static boolean Enable = true;
        }
        public static int Height = 40;
    }

    public static final class Location {
        public static String _desc = "位置消息开关";
        public static boolean Enable = true;
    }

    public static final class Calendar {
        public static String _desc = "日历";
        public static boolean Enable = true;
    }

    public static final class GroupNotice {
        public static String _desc = "群公告";
        public static boolean Enable = true;
    }

    public static final class Meeting {
        public static String _desc = "会议";
        public static boolean Enable;
        /**
         * Service is a plain string beside Enable, which defaults to false, so the service name is
         * set even while the feature is off.
         */
        public static String Service = "agora";
        public static boolean SidebarTab;
    }

    public static final class JsApiAuthorization {
        public static String _desc = "JSAPI是否需要鉴权";
        public static boolean Enable = true;
    }

    public static final class Note {

        public static final class MessageToNote {
            public static String _desc = "消息转笔记";
            public static boolean Enable = true;
        }
        public static String _desc = "笔记功能";
        public static boolean Enable = true;
    }

    public static final class InviteEntry {
        public static String _desc = "个人中心邀请入口";
        public static boolean Enable = true;
    }

    public static final class LoginSwitchClusters {
        public static String _desc = "切换集群环境";
        public static boolean Enable;

        public static class Option {
            public String _desc;
            public boolean Enable;
            public String Name;
            public String Origin;
        }

        public static final List<Option> OPTIONS = new ArrayList<Option>();

        /**
         * Creates seven options, all disabled with empty Name and Origin, then adds them in index
         * order 0 to 6, so OPTIONS.get(i) is the one whose _desc ends in i+1. For example, get(3)
         * is the fourth option.
         */
        static
        {
            Option _cOPTIONS0 = new Option();
            _cOPTIONS0._desc = "选项1";
            _cOPTIONS0.Enable = false;
            _cOPTIONS0.Name = "";
            _cOPTIONS0.Origin = "";
            Option _cOPTIONS1 = new Option();
            _cOPTIONS1._desc = "选项2";
            _cOPTIONS1.Enable = false;
            _cOPTIONS1.Name = "";
            _cOPTIONS1.Origin = "";
            Option _cOPTIONS2 = new Option();
            _cOPTIONS2._desc = "选项3";
            _cOPTIONS2.Enable = false;
            _cOPTIONS2.Name = "";
            _cOPTIONS2.Origin = "";
            Option _cOPTIONS3 = new Option();
            _cOPTIONS3._desc = "选项4";
            _cOPTIONS3.Enable = false;
            _cOPTIONS3.Name = "";
            _cOPTIONS3.Origin = "";
            Option _cOPTIONS4 = new Option();
            _cOPTIONS4._desc = "选项5";
            _cOPTIONS4.Enable = false;
            _cOPTIONS4.Name = "";
            _cOPTIONS4.Origin = "";
            Option _cOPTIONS5 = new Option();
            _cOPTIONS5._desc = "选项6";
            _cOPTIONS5.Enable = false;
            _cOPTIONS5.Name = "";
            _cOPTIONS5.Origin = "";
            Option _cOPTIONS6 = new Option();
            _cOPTIONS6._desc = "选项7";
            _cOPTIONS6.Enable = false;
            _cOPTIONS6.Name = "";
            _cOPTIONS6.Origin = "";
            OPTIONS.add(_cOPTIONS0);
            OPTIONS.add(_cOPTIONS1);
            OPTIONS.add(_cOPTIONS2);
            OPTIONS.add(_cOPTIONS3);
            OPTIONS.add(_cOPTIONS4);
            OPTIONS.add(_cOPTIONS5);
            OPTIONS.add(_cOPTIONS6);
        }
    }

    /**
     * This group has no Enable switch: it holds only identification strings plus
     * ExclusiveClientLogin, which defaults to false.
     */
    public static final class Channel {
        public static String _desc = "渠道号，对应交付平台（企业代号）";
        public static String Code = "examplecorp";
        public static String CorpCode = "";
        public static String CropId = "";
        public static boolean ExclusiveClientLogin;
        public static String PrivateVersionBaseline = "";
        public static String UpdateLogUrl = "https://docs.example/l/update-log";
    }

    public static final class ClearCache {
        public static String _desc = "自动清理缓存";
        public static boolean Enable = true;
        /**
         * Size has no stated unit and no range check in this class; only the default of 2 is fixed
         * here.
         */
        public static int Size = 2;
    }

    public static final class AddressBookPosition {
        public static String _desc = "通讯录展示位置（PC）";

        /**
         * The mobile placement lives in its own nested class, so its Me flag initializes apart
         * from the PC flags Menu and Tab below.
         */
        public static final class MobileaddressBookPosition {
            public static String _desc = "通讯录展示位置（移动）";
            public static boolean Me = true;
        }
        /**
         * Menu and Tab are independent booleans, so both can be true or both false; nothing here
         * enforces a single placement.
         */
        public static boolean Menu = true;
        public static boolean Tab;
    }

    public static final class AddressBookStructure {
        public static String _desc = "通讯录树状结构";
        public static boolean Enable;
    }

    public static final class DisableTrayFlash {
        public static String _desc = "禁止Windows、Linux托盘闪动";
        public static boolean Enable = true;
    }

    public static final class CloseBootStart {
        public static String _desc = "关闭开机自启（仅影响windows安装程序）";
        public static boolean Enable;
    }

    public static final class LockScreen {

        public static String _desc = "移动端锁屏保护";
        public static boolean Enable;
        public static boolean AppBlur;
        /**
         * LockTime has no stated unit here and keeps its value of 3 even while Enable and AppBlur
         * default to false.
         */
        public static int LockTime = 3;
    }

    /**
     * Like most single-switch groups, holds only a label and an Enable that starts true.
     */
    public static final class ModifyAvatarEntrance {
        public static String _desc = "设置修改头像入口显隐";
        public static boolean Enable = true;
    }
}
