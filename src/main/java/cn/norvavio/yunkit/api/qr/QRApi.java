/*
 * Calls the QR channel service: it fetches a channel's label, posts a notification to a channel
 * and asks for an available channel id. Each request is built with a QrReqBuilder aimed at the
 * server that YunConfig names, and is signed with one shared key pair made from YunConfig's access
 * id and secret key. Replies come back as a ChannelLabel model, as the raw JSON text, or as a
 * single string field.
 */
package cn.norvavio.yunkit.api.qr;

import cn.norvavio.yunkit.YunConfig;
import cn.norvavio.yunkit.api.ApiSignRequest;
import cn.norvavio.yunkit.api.sign.QrReqBuilder;
import cn.norvavio.yunkit.api.sign.SignReqBuilder;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.qr.ChannelLabel;
import cn.norvavio.yunkit.model.session.SignKeyPair;

public class QRApi extends ApiSignRequest {
    /**
     * A static final field, so it is built once when the class loads; later changes to YunConfig's
     * access id or secret key are not picked up.
     */
    public static final SignKeyPair KEY_PAIR = new SignKeyPair(YunConfig.instance().getAccessId(),
            YunConfig.instance().getSecretKey());

    @Override
    protected String getServer() {
        return YunConfig.instance().getQrServer();
    }

    /**
     * 获取渠道上的标签信息
     * @param channelId 渠道ID
     * @return 标签信息
     */
    public ChannelLabel getChannelLabel(String channelId) throws YunException {
        // Unlike the other calls here, this one sets no API alias, and the reply is turned into a
        // model by ChannelLabel.fromJsonObject.
        SignReqBuilder builder = new QrReqBuilder(getServer(), KEY_PAIR, 0);
        builder.addPath("/api/v3/channel/label");
        builder.addParameter("channel_id", channelId);
        return ChannelLabel.fromJsonObject(execute(builder.buildRequest()));
    }

    /**
     * 获取渠道上的标签信息
     * @deprecated  use getChannelLabel return ChannelLabel instead
     * @param channelId 渠道ID
     * @return 标签信息，JSON格式
     */
    @Deprecated
    public String label(String channelId) throws YunException {
        SignReqBuilder builder = new QrReqBuilder(getServer(), KEY_PAIR, 0);
        builder.addApiAlias("label");
        builder.addPath("/api/v3/channel/label");
        builder.addParameter("channel_id", channelId);
        // Same request as getChannelLabel, plus the "label" alias; the reply JSON is returned as
        // text.
        return execute(builder.buildRequest()).toString();
    }

    /**
     * 向渠道上的标签发送通知
     * @param channelId 渠道ID
     * @param data 通知数据
     * @return 发送结果，JSON格式
     */
    public String notify(String channelId, String data) throws YunException {
        // Verb code 2, with the channel id and data sent in the body; the whole reply is returned
        // as JSON text.
        SignReqBuilder builder = new QrReqBuilder(getServer(), KEY_PAIR, 2);
        builder.addApiAlias("notify");
        builder.addPath("/api/v3/channel/notify");
        builder.addBody("channel_id", channelId);
        builder.addBody("data", data);
        return execute(builder.buildRequest()).toString();
    }

    /**
     * 获取可用渠道ID
     * @return 可用渠道ID
     */
    public String channel() throws YunException {
        SignReqBuilder builder = new QrReqBuilder(getServer(), KEY_PAIR, 0);
        builder.addApiAlias("channel");
        builder.addPath("/api/v3/channel");
        // optString returns an empty string rather than null when channel_id is missing from the
        // reply.
        return execute(builder.buildRequest()).optString("channel_id");
    }
}
