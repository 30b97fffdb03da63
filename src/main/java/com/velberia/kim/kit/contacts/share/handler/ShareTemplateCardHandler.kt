/*
 * Shares an application card (a web page with URL, title, text and image) to chosen contacts and
 * works out which of them received it. onSelectedFinish shows a TextDialogFragment with the card
 * title and keeps it through a weak reference. The share button (code 2) calls handleShare, which
 * runs preCheck, resolves chat ids, posts an AppCardReq through sendAppCard and stores the
 * response in mAppCardForwardResult. getShareResult later reads that stored response to split the
 * picked users into shared and failed lists, so its answer depends on whether a send has
 * succeeded.
 */
package com.velberia.kim.kit.contacts.share.handler

import android.text.TextUtils
import android.util.Pair
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.api.WoaWebService
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.contacts.service.model.share.ShareTemplateCardModel
import com.velberia.kim.kit.contacts.share.api.CallbackExt
import com.velberia.kim.kit.contacts.share.bean.AppCardMsgRsp
import com.velberia.kim.kit.contacts.share.bean.AppCardReq
import com.velberia.kim.kit.contacts.share.dialog.TextDialogFragment
import com.norvavio.woa.lib.utils.WConvertUtil
import com.norvavio.woa.sdk.net.WCommonError
import java.lang.ref.WeakReference

/**
 * 应用卡
 */
class ShareTemplateCardHandler : ShareHandler<ShareTemplateCardModel>
{
	constructor(mHost: FragmentActivity, fragment: Fragment, extData: Any?) : super(
		mHost,
		fragment,
		extData
	)

	private var dialogFragmentRef: WeakReference<TextDialogFragment?>? = null

	override fun onSelectedFinish(users: List<ContactUser>) {
		super.onSelectedFinish(users)

		val model = mModel ?: return

		val dialogFragment =  TextDialogFragment(host)
		dialogFragment.setPositiveButtonText(getString(R.string.share))
		dialogFragment.setOnShareDialogInterface(mOnShareDialogInterface)
		// 配置
		configDialogUI(dialogFragment)

		// 2: the share button was pressed
		dialogFragment.setDialogListener { _, which ->
			if (which == 2) {
				handleShare(users)
			}
		}

		// With appName Docs and title Weekly, the dialog shows [Docs]Weekly; an empty or null
		// appName shows only the title.
		if(TextUtils.isEmpty(model.appName)) {
			dialogFragment.show(users, model.webPage.title)
		} else {
			val text = String.format("[%s]%s", model.appName, model.webPage.title)
			dialogFragment.show(users, text)
		}
		this.dialogFragmentRef = WeakReference(dialogFragment)
	}

	override fun handleShare(users: List<ContactUser>) {
		val shareModel = mModel ?: return

		val dialogFragment = this.dialogFragmentRef?.get() ?: return

		if (!preCheck(users, dialogFragment)) {
			return
		}

		resolveChatIds(users, object : UserId2ChatIdWResultCallback() {
			override fun onSuccess(chatList: List<SelectChat>) {
				val webPage: AppCardReq.WebPage = AppCardReq.WebPage();
				webPage.url = shareModel.webPage.url;
				webPage.title = shareModel.webPage.title;
				webPage.text = shareModel.webPage.text;
				webPage.image = shareModel.webPage.image;

				val req: AppCardReq = AppCardReq();
				req.appId = shareModel.appId;
				req.userIds = listOf();
				// Chat ids arrive as strings, and any that cannot be parsed are sent as 0. User
				// ids are left empty, so only chats are targeted.
				req.chatIds = chatList.map { WConvertUtil.parseLong(it.chatId, 0L) }
				req.webPage = webPage;

				val leaveMessage: String? = dialogFragment.leaveMessage
				WoaWebService.INSTANCE.sendAppCard(req)
					.subscribe(object : CallbackExt<AppCardMsgRsp>() {
						override fun onBefore() {
							dialogFragment.showLoadingView(true)
						}

						override fun onAfter() {
							dialogFragment.showLoadingView(false)
						}

						override fun onSuccess(appCardMsgRsp: AppCardMsgRsp) {
							super.onSuccess(appCardMsgRsp)
							mAppCardForwardResult = appCardMsgRsp

							// Each per-chat failure in the response becomes a FailChat entry. A
							// null failure list counts as no failures, and the count of successes
							// is passed along.
							val result = appCardMsgRsp.failures?.
							map { FailChat("${it.chatId}", it.error) }?.toList() ?: listOf()

							handleAfterPostSuc(
								dialogFragment, chatList.toMutableList(), result.toMutableList(), leaveMessage,
								appCardMsgRsp.successes.size, PostExt(1, false), true
							)
						}

						override fun onFailure(error: WCommonError) {
							super.onFailure(error)

							handleAfterPostFail(dialogFragment, chatList.toMutableList(), error.result, PostExt(1, false))
						}
					})
			}
		})
	}

	/**
	 * Stays null until a send succeeds; getShareResult treats null as every picked user having
	 * failed.
	 */
	var mAppCardForwardResult: AppCardMsgRsp? = null

	override fun getShareResult(): Pair<List<ContactUser>, List<ContactUser>> {
		// Starts with all picked users on one side: all shared after a successful response, all
		// failed otherwise. No picked users gives two empty lists.
		val result: Pair<List<ContactUser>, List<ContactUser>> = mPickUsers?.run {
			if(mAppCardForwardResult != null) {
				Pair(ArrayList(this), ArrayList())
			} else {
				Pair(ArrayList(), ArrayList(this))
			}
		} ?: Pair(ArrayList(), ArrayList())

		val forwardResult = mAppCardForwardResult ?: return result

		// For example, with three picked users and one failure whose user id matches the second
		// user, two stay shared and one moves to failed. A failure that matches no user moves
		// nothing.
		if(forwardResult.failures != null && !result.first.isNullOrEmpty()) {
			for(failure in forwardResult.failures ?: listOf()) {
				// move the failed user from the shared list to the failed list
				val failedUser = failure.user
				val failUser = if (failedUser != null) {
					removeUser(result.first as MutableList<ContactUser>, failedUser.userId)
				} else {
					removeUser(result.first as MutableList<ContactUser>, failure.chatId)
				}

				failUser?.let {
					(result.second as MutableList<ContactUser>).add(it)
				}
			}
		}

		return result
	}

	/**
	 * Removes and returns only the first user with that id, or null if there is none. Returning
	 * right after removeAt keeps the fixed loop bound from running past the shortened list.
	 */
	private fun removeUser(users: MutableList<ContactUser>, userId: Long): ContactUser? {
		val sz = users.size

		for(i in 0 until sz) {
			if(users[i].userId == userId) {
				return users.removeAt(i)
			}
		}

		return null
	}

}
