package com.norvavio.woa.lib.meatframe

/**
 * 接入方传给 KIM.init 的功能配置；KIMFun 以直接继承 KIMFunConfig 的那一层类为键保存
 */
abstract class KIMFunConfig
