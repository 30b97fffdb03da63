/*
 * Class annotation naming a container index and tab index, defaulting to INDEX_RIGHT and TAB_0.
 */
package com.norvavio.koa.multiscreen.annotation

@Deprecated("类注解的方式已经不生效，请使用 BaseFragment#getTabIndex/getContainerIndex 替代")
annotation class Container(val containerIndex: ContainerIndex = ContainerIndex.INDEX_RIGHT, val tabIndex: TabIndex = TabIndex.TAB_0)
