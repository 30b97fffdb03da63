package com.norvavio.woa.lib.meatframe.linkup

/**
 * 表示“没有实现”的占位服务，KIM.service.getLinkUpService 用它缓存查不到的服务
 */
class SdkEmptyLinkupService : KIMISdkLinkupService
