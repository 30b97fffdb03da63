package cn.edu.elvevel.taskcenter.bean

data class CertInfo(
    val certType: String,// 证书类型
    val appName: String, // 证书所属系统
    val isFlow: Boolean, // 是否是流程
    val responsor: CertResponsor?, // 责任人信息

    var certId: String?, // 证书Id
    var flowId: String?, // 流程Id
    var stepId: String?  // 流程步骤Id
)
