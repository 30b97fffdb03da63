package com.velberia.kim.kop.api.todo.service

import com.norvavio.woa.lib.meatframe.KIMFunConfig

class KIMTodoFunConfig(
    val todoEnable: Boolean = true,
): KIMFunConfig()
