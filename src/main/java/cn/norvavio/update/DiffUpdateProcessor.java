/*
 * Updates a project's module configuration by downloading a diff from bean.diff_url and applying
 * it through ProjectPatchHelper to the locally kept previous version. The merged JSON is then
 * parsed into target.data. After the null check the reporter gets onPatchStart. Every later
 * failure goes to onPatchFail with a reason, then hands the same arguments to the processor from
 * fallback.getFallback(). These failures are a missing old file, a failed request, an empty
 * download, an unparseable merge or any exception.
 */
package cn.norvavio.update;

import android.text.TextUtils;

import cn.norvavio.comb.bean.ConfigBean;
import cn.norvavio.comb.bean.ContentWrapper;
import cn.norvavio.comb.bean.ModuleGroupBean;
import cn.norvavio.comb.bean.ProjectBean;
import cn.norvavio.comb.impl.helper.ProjectPatchHelper;

import cn.norvavio.app.HttpExecutor;
import cn.norvavio.model.NetConfig;
import cn.norvavio.model.NetConfigBuilder;
import cn.norvavio.module.Cipher;
import cn.norvavio.module.ProjectConfig;
import cn.norvavio.util.CombLog;
import cn.norvavio.util.GsonHelper;
import cn.wpsx.support.base.net.request.HttpRequest;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class DiffUpdateProcessor implements Processor {
    private ProjectPatchHelper patchHelper;
    private ProcessorProvider fallback;
    private Cipher cipher;

    public DiffUpdateProcessor(Cipher cipher, ProjectPatchHelper patchHelper, ProcessorProvider fallback) {
        this.cipher = cipher;
        this.patchHelper = patchHelper;
        this.fallback = fallback;
    }

    @Override
    public void process(final String param, final ConfigBean bean, final ConfigBean<ProjectConfig> target, final ResultCallback<ConfigBean<ProjectConfig>> callback) {
        // Without a patch helper or a fallback provider nothing can be tried, so the call fails at
        // once with target unchanged and no reporter events.
        if (patchHelper == null || fallback == null) {
            callback.onResult(false, target);
            return;
        }
        patchHelper.getReporter().onPatchStart(bean);
        if (!patchHelper.isOldFileAvailable(bean)) {
            patchHelper.getReporter().onPatchFail(bean, "cannot patch");
            fallback.getFallback().process(param, bean, target, callback);
            return;
        }

        // Connect, read and write timeouts are each set to 1000 * 60 = 60000 for the diff
        // download.
        NetConfig netConfig = new NetConfigBuilder().build();
        netConfig.setConnectTimeout(1000 * 60);
        netConfig.setReadTimeout(1000 * 60);
        netConfig.setWriteTimeout(1000 * 60);

        // DecryptedRequest with a String type delivers the decrypted diff text to onResult and
        // forwards the received response bytes to the outer callback through onRawContent.
        HttpRequest httpRequest = new HttpRequest.HttpRequestBuilder()
                .setUrl(bean.diff_url)
                .setMethod(0)
                .setNetConfig(netConfig)
                .setListener(new DecryptedRequest<String>(new ResultCallback<String>() {
                    @Override
                    public void onRawContent(String contentStr, byte[] contentBytes) {
                        callback.onRawContent(contentStr, contentBytes);
                    }

                    @Override
                    public void onResult(boolean success, Object o) {
                        String content = (String) o;
                        try {
                            // The downloaded content only decides whether patching goes ahead.
                            // applyPatch itself takes bean and the raw (still encoded) diff the callback received.
                            if (success && !TextUtils.isEmpty(content) && patchHelper != null) {
                                String retStr = patchHelper.applyPatch(bean, callback.getRawBytes());
                                ContentWrapper<List<ModuleGroupBean>> contentWrapper =
                                        (ContentWrapper<List<ModuleGroupBean>>) GsonHelper.fromJson(retStr, new ModuleGroupTypeToken(this).getType());
                                if (contentWrapper != null) {
                                    // The merged text, re-encrypted with the same cipher, is
                                    // reported as raw content, so the last raw content sent for
                                    // this update is the merged configuration rather than the
                                    // diff.
                                    callback.onRawContent(retStr, cipher.encrypt(retStr));
                                    target.data = new ProjectBean(target.ids, contentWrapper.content);
                                    patchHelper.getReporter().onPatchSuccess(bean);
                                    callback.onResult(true, target);
                                    return;
                                } else {
                                    CombLog.logInfo(0, "CDNDiffProcessor-process-error:contentWrapper == null");
                                }
                            }
                            // Reached when the request failed (onCancel and onFailure both give
                            // onResult(false, null)) or when the merge produced no wrapper. An
                            // empty download with success true is also reported as a merge
                            // failure. The reason string tells the two cases apart.
                            patchHelper.getReporter().onPatchFail(bean, success ? "merge diff fail" : "request diff fail");
                            fallback.getFallback().process(param, bean, target, callback);
                        } catch (Exception throwable) {
                            CombLog.logInfoWithError(0, "CDNDiffProcessor-process-Exception:", throwable);
                            patchHelper.getReporter().onPatchFail(bean, "diff exception");
                            fallback.getFallback().process(param, bean, target, callback);
                        }
                    }
                }, new TypeToken<String>() {
                }.getType(), this.cipher))
                .build();
        HttpExecutor.execute(httpRequest);
    }
}
