/*
 * Connects the contacts picker to sharing. When the picker opens, a handler matching the model is
 * obtained from ShareHandlerUtil; selected contacts are passed to it; when multi-select mode ends,
 * the results go to a ShareCallback or into the host activity's result Intent. beforeExit clears
 * the handlers that ShareHandlerUtil holds. The handler, callback and sync listener are transient,
 * so after the object is serialized and restored they are null until set again and the guarded
 * calls do nothing.
 */
package com.velberia.kim.kit.contacts.share;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velberia.kim.kit.contacts.service.ContactsPickerCallback;
import com.velberia.kim.kit.contacts.service.IContactable;
import com.velberia.kim.kit.contacts.service.IShareHandler;
import com.velberia.kim.kit.contacts.service.ShareCallback;
import com.velberia.kim.kit.contacts.service.model.ContactUser;
import com.velberia.kim.kit.contacts.service.model.share.BaseShareModel;
import com.velberia.kim.kit.contacts.share.handler.ShareHandler;
import com.velberia.kim.kit.contacts.util.KIMContactsUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Desc   : {@link ContactsPickerCallback} 实现类.</p>
 * <p>Other  : 作为单独Fragment 使用分享功能的参数 </p>
 */
public class ContactsPickerImpl implements ContactsPickerCallback<ContactUser> {

    /**
     * The content being shared; it decides which handler ShareHandlerUtil returns.
     */
    BaseShareModel model;
    boolean isFromDialog;
    /**
     * Transient, so it is dropped on serialization; after restore it is null and results go to the
     * activity result instead.
     */
    transient ShareCallback shareCallback;

    @SuppressWarnings("WeakerAccess")
    public ContactsPickerImpl(BaseShareModel model,boolean isFromDialog, ShareCallback shareCallback) {
        this.model = model;
        this.isFromDialog = isFromDialog;
        this.shareCallback = shareCallback;
    }

    /**
     * Stays null until onContactPickerOpen runs; until then onSelectedFinish and
     * exitMultiSelectMode skip the handler.
     */
    transient IShareHandler<BaseShareModel, ContactUser> shareHandler = null;


    @Override
    public void onContactPickerOpen(FragmentActivity activity,Fragment fragment,IContactable contactable, String assumerId) {
        // A null id is turned into an empty string before it is passed to
        // ShareHandlerUtil.getHandler.
        if (assumerId == null){
            assumerId = "";
        }
        //获取与当前类型的model匹配的handler
        shareHandler = ShareHandlerUtil.getHandler(activity,fragment, model,contactable, isFromDialog, assumerId);
    }

    @Override
    public void onSelectedFinish(Fragment fragment, List<ContactUser> selectedData) {
        // Selections made before the picker was opened, or after restore, are dropped without
        // error.
        if (shareHandler != null) {
            shareHandler.onSelectedFinish(selectedData);
        }
    }



    /**
     * Reports the share outcome. With a callback and a ShareHandler, a non-null result pair goes
     * to the callback as (first, second) and the method returns. If the pair is null, the method
     * falls through and sets RESULT_OK with an empty Intent. With no ShareHandler, the callback
     * gets two empty lists; with no callback, the activity gets an empty RESULT_OK Intent.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void exitMultiSelectMode(Fragment fragment) {
        if(shareCallback != null && shareHandler != null && shareHandler instanceof  ShareHandler){
            Pair result = ((ShareHandler) shareHandler).getShareResult();
            if(result != null){
               if( shareCallback != null){
                   shareCallback.onShareResult((List) result.first,(List) result.second);
                   return;
               }
            }
            Intent intent = new Intent();
            // Copies the lists before storing them with KIMContactsUtils, so later changes to the
            // handler's lists do not affect the Intent.
            List first = result == null ? null : (List) result.first;
            if (first != null) {
                KIMContactsUtils.putSuccessResult(intent, new ArrayList<>(first));
            }
            List second = result == null ? null : (List) result.second;
            if (second != null) {
                KIMContactsUtils.putFailedResult(intent, new ArrayList<>(second));
            }
            FragmentActivity activity = fragment.getActivity();
            // If the fragment is detached, no result is set and the method simply returns.
            if(activity == null ) return ;
            activity.setResult(Activity.RESULT_OK,intent);
            return;
        }

        if(shareCallback != null){
            shareCallback.onShareResult(new ArrayList<>(), new ArrayList<>());
        }else {
            Intent intent = new Intent();
            FragmentActivity activity = fragment.getActivity();
            if(activity == null ) return ;
            activity.setResult(Activity.RESULT_OK,intent);

        }
    }

    /**
     * Transient and optional; if it is unset, taps on the sync message entry do nothing.
     */
    transient OnSyncMessageListener syncMessageListener;

    @Override
    public void onSyncMessageClick(Fragment fragment) {
        if (syncMessageListener != null){
            syncMessageListener.onSyncMessage(fragment);
        }
    }

    @Override
    public void beforeExit() {
        // Clears the handler cache that ShareHandlerUtil keeps; this object's own shareHandler
        // field is not reset.
        ShareHandlerUtil.clearHandlers();
    }

    public ShareCallback getShareCallback() {
        return shareCallback;
    }

    @SuppressWarnings("unused")
    public void setSyncMessageListener(OnSyncMessageListener syncMessageListener) {
        this.syncMessageListener = syncMessageListener;
    }

    /**
     * Extends Serializable to fit the serializable callback, but the field that holds it is
     * transient.
     */
    public interface OnSyncMessageListener extends Serializable {
        void onSyncMessage(Fragment fragment);
    }
}
