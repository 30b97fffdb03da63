package com.velberia.kim.kit.contacts.service.config

/**
 * 通讯录模块的配置，由 KIMContactsModule 持有
 */
class KIMContactsConfig
