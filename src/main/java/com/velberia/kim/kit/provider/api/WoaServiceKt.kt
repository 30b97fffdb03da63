package com.velberia.kim.kit.provider.api

//虚拟身份 token 请求头名
const val VIRTUAL_IDENTITY_TOKEN = "Virtual-Identity-Token"
