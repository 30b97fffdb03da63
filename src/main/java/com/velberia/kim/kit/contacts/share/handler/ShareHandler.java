/*
 * Collects the outcome of sharing to picked contacts. The picker hands over the chosen users, and
 * onShareSuccess stores the forward response. getShareResult then splits the picked users into
 * succeeded and failed lists. Without a stored response every picked user counts as failed. With
 * one, users whose ids appear in the response's failed chats or users move from the first list to
 * the second.
 */
package com.velberia.kim.kit.contacts.share.handler;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velberia.kim.kit.contacts.service.model.ContactUser;
import com.velberia.kim.kit.contacts.service.model.share.BaseShareModel;
import com.velberia.kim.kit.contacts.share.api.model.MessageRsp;

import java.util.ArrayList;
import java.util.List;

public abstract class ShareHandler<T extends BaseShareModel> extends BaseShareHandler<T> {

    protected List<ContactUser> mPickUsers;


    protected MessageRsp.Forward mForwardResult;

    public ShareHandler(@NonNull FragmentActivity mHost, @NonNull Fragment fragment, @Nullable Object extData) {
        super(mHost, fragment, extData);
    }

    /**
     * Builds new lists on each call, so callers may change them without touching mPickUsers. A
     * null pick list yields two empty lists.
     */
    public Pair<List<ContactUser>,List<ContactUser>> getShareResult(){
        Pair<List<ContactUser>,List<ContactUser>> result;
        if(mPickUsers != null){
            if(mForwardResult != null){
                result = new Pair<>( new ArrayList<>(mPickUsers),new ArrayList<>());
            }else{
                result = new Pair<>(new ArrayList<>(),  new ArrayList<>(mPickUsers));
            }
        }else{
            result = new Pair<>(new ArrayList<>(),  new ArrayList<>());
        }
        if(mForwardResult != null && (mForwardResult.failed != null)){
            if(!result.first.isEmpty()){

                if (mForwardResult.failed.chats != null) {
                    for(MessageRsp.Forward.FailureDesc failureDesc :mForwardResult.failed.chats){
                        // Failure ids for both chats and users are matched against userId. An id
                        // that matches no picked user, or one whose user was already moved, is
                        // ignored.
                        ContactUser user = removeUser(result.first, failureDesc.id);
                        if(user != null){
                            result.second.add(user);
                        }
                    }
                }

                if (mForwardResult.failed.users != null) {
                    for(MessageRsp.Forward.FailureDesc failureDesc :mForwardResult.failed.users){
                        ContactUser user = removeUser(result.first, failureDesc.id);
                        if(user != null){
                            result.second.add(user);
                        }
                    }
                }

            }

        }

        return result;
    }


    /**
     * Removes and returns only the first user with that id, or null when none match.
     */
    private ContactUser removeUser(List<ContactUser> targets,long userId){
        for (int i = 0; i < targets.size(); i++) {
            if(targets.get(i).userId == userId){
                return targets.remove(i);
            }
        }
        return null;
    }


    @Override
    public void onSelectedFinish(List<ContactUser> userList) {
        // Keeps the caller's list by reference; getShareResult copies it.
        mPickUsers = userList;
    }

    public void onShareSuccess(MessageRsp.Forward forward) {
        mForwardResult = forward;
    }
}
