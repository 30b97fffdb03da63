package com.norvavio.woa.lib.wrouter;

/**
 * 可通过 {@link WRouter} 登记和查找的服务接口的基接口；实现类需有公开的无参构造方法
 */
public interface IWRouterService {
}
