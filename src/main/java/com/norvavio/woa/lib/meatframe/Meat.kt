package com.norvavio.woa.lib.meatframe

/**
 * 扩展点（骨架上的“肉”）：一个接口或基类作为扩展点，各模块在 KIMSdkApplication.confMeatsOnBone
 * 里用 confTo(扩展点, 实现类) 登记实现。实现类需有公开的无参构造方法。
 */
interface Meat
