// Stand-in for Huawei AppGallery's update info (the update SDK is served by no registry here): without the store none is ever made.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
}
