package com.velberia.kim.kit.extension.config

/**
 * A feature module of the kit (chat, contacts, docs, search, workspace); KIM.moduleMap keeps one of each by class name.
 */
interface FuncModule
