package com.velberia.kim.kit.extension.router

/**
 * 应用内链接（xz:// 等 deeplink）的拦截器: each module registers its handlers under KUrlInterceptor, and a handler
 * ends the chain for the links it opens.
 */
abstract class KDeeplinkInterceptor : KUrlInterceptor()
