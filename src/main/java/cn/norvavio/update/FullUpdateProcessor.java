/*
 * Downloads a full module configuration from bean.url, decrypts it with the cipher and parses it
 * into ContentWrapper<List<ModuleGroupBean>>. It then stores the list in target.data and reports
 * onResult(success, target). When an UpdateCallback is set and bean.retType is 3, it also brackets
 * the request with onRequestStart and onRequestFinish. Raw content from the response reaches the
 * caller's callback unchanged.
 */
package cn.norvavio.update;

import cn.norvavio.comb.bean.ConfigBean;
import cn.norvavio.comb.bean.ContentWrapper;
import cn.norvavio.comb.bean.ModuleGroupBean;
import cn.norvavio.comb.bean.ProjectBean;

import cn.norvavio.app.HttpExecutor;
import cn.norvavio.callback.UpdateCallback;
import cn.norvavio.model.NetConfig;
import cn.norvavio.model.NetConfigBuilder;
import cn.norvavio.module.Cipher;
import cn.norvavio.module.ProjectConfig;
import cn.wpsx.support.base.net.request.HttpRequest;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class FullUpdateProcessor implements Processor {
    private UpdateCallback listener;
    private Cipher cipher;

    public FullUpdateProcessor(Cipher cipher, UpdateCallback listener) {
        this.cipher = cipher;
        this.listener = listener;
    }

    @Override
    public void process(String projectIdsStr, final ConfigBean bean, final ConfigBean<ProjectConfig> target, final ResultCallback<ConfigBean<ProjectConfig>> callback) {
        // retType 3 is the only value that triggers listener events; the same check guards the
        // finish call.
        if (listener != null && bean != null && bean.retType == 3) {
            listener.onRequestStart(bean);
        }

        // Connect, read and write timeouts are each 60000, matching the diff download.
        NetConfig netConfig = new NetConfigBuilder().build();
        netConfig.setConnectTimeout(1000 * 60);
        netConfig.setReadTimeout(1000 * 60);
        netConfig.setWriteTimeout(1000 * 60);

        HttpRequest httpRequest = new HttpRequest.HttpRequestBuilder()
                .setUrl(bean.url)
                .setMethod(0)
                .setNetConfig(netConfig)
                .setListener(new DecryptedRequest<ContentWrapper<List<ModuleGroupBean>>>(new ResultCallback<ContentWrapper<List<ModuleGroupBean>>>() {
                    @Override
                    public void onRawContent(String contentStr, byte[] contentBytes) {
                        callback.onRawContent(contentStr, contentBytes);
                    }

                    @Override
                    public void onResult(boolean success, Object o) {
                        ContentWrapper<List<ModuleGroupBean>> contentWrapper = (ContentWrapper<List<ModuleGroupBean>>) o;
                        // target.data changes only on a successful, non-empty parse; on failure
                        // the callback still gets target, carrying whatever data it held before.
                        if (success && contentWrapper != null && contentWrapper.content != null) {
                            target.data = new ProjectBean(target.ids, contentWrapper.content);
                        }
                        callback.onResult(success, target);
                        // onRequestFinish follows the caller's callback, so listeners see the
                        // finish only after the result has been handed over.
                        if (FullUpdateProcessor.this.listener != null && bean != null && bean.retType == 3) {
                            FullUpdateProcessor.this.listener.onRequestFinish(success, bean);
                        }
                    }

                }, new TypeToken<ContentWrapper<List<ModuleGroupBean>>>() {
                }.getType(), this.cipher))
                .build();
        HttpExecutor.execute(httpRequest);
    }
}
