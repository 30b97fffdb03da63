package com.velberia.kim.kit.contacts.service.model.share

/**
 * 分享 markdown 内容
 *
 * @property md markdown 原文
 * @property markWonSummary 分享弹窗里展示的摘要
 */
class ShareMarkdownModel(var md: String?, var markWonSummary: String?) : BaseShareModel
