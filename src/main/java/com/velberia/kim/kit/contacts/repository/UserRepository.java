/*
 * Fetches user contacts by comma-separated ids, and mirrors each result into the ContactsDatabase
 * user table and a static in-memory map keyed by user id string. Successful results from userInfo
 * are delivered on a cached thread executor, not on the caller's thread. Both public getUserInfo
 * overloads forward the result to their caller first and update the caches after that. The
 * database insert runs on the disk IO executor, while the map is updated right away on the current
 * thread.
 */
package com.velberia.kim.kit.contacts.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velberia.kim.kit.contacts.api.WoaWebService;
import com.velberia.kim.kit.contacts.db.ContactsDatabase;
import com.velberia.kim.kit.contacts.db.entity.UserDbModel;
import com.velberia.kim.kit.contacts.db.entity.UserEntity;
import com.velberia.kim.kit.contacts.model.Contact;
import com.norvavio.woa.lib.utils.ThreadManager;
import com.norvavio.woa.sdk.net.WCommonError;
import com.norvavio.woa.sdk.net.WResult;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class UserRepository {

    /**
     * Set by init and not read anywhere else here.
     */
    private volatile boolean hadInit = false;

    /**
     * Static, so it is shared process-wide. A newer entity for the same user id replaces the older
     * entry.
     */
    private static ConcurrentHashMap<String, UserDbModel> mUserCache = new ConcurrentHashMap<>();

    private static UserRepository sInstance;

    /**
     * Lazily creates the single instance, guarded by the class lock.
     */
    public static UserRepository getInstance() {
        if (sInstance == null) {
            synchronized (UserRepository.class) {
                if (sInstance == null) {
                    sInstance = new UserRepository();
                }
            }
        }
        return sInstance;
    }

    private UserRepository() {
        hadInit = false;
    }

    public void getUserInfo(String userIds, final FetchUserInfosCallback fetchUserInfosCallback) {
        userInfo(userIds, new UserInfoCallback() {
            @Override
            public void onFail(WCommonError error) {
                fetchUserInfosCallback.onFail(error);
            }

            @Override
            public void onSuss(Contact contact) {
                // Hands over the users before caching, so the cache is updated only after the
                // callback returns.
                fetchUserInfosCallback.onSuss(contact.getUsers());
                updateCache(contact);
            }
        });
    }

    private void updateCache(@Nullable Contact contact) {
        if (contact == null) {
            return;
        }
        // The same entity list feeds both the database insert and the in-memory map.
        List<UserEntity> userEntities = contact.turn2Entity();
        ThreadManager.getInstance().diskIO().execute(() -> {
            ContactsDatabase.Companion.getInstance().userDao().insertAll(userEntities);
        });
        updateCache(userEntities);
    }

    private void updateCache(@Nullable List<UserEntity> userEntities) {
        if (mUserCache != null && userEntities != null) {
            for (UserEntity userEntity : userEntities) {
                internalUpdateUser(userEntity);
            }
        }
    }

    /**
     * Wraps the entity in a new UserDbModel, replacing any entry already stored for that user id.
     */
    private void internalUpdateUser(@NonNull UserEntity userEntity) {
        UserDbModel userDbModel = new UserDbModel();
        if (mUserCache.containsKey(String.valueOf(userEntity.getUserid()))) {
            userDbModel.setUserEntity(userEntity);
        } else {
            userDbModel.setUserEntity(userEntity);
        }
        putUserEntityInCache(userDbModel);
    }

    private void putUserEntityInCache(UserDbModel userEntity) {
        if (userEntity != null) {
            mUserCache.put(String.valueOf(userEntity.getUserid()), userEntity);
        }
    }

    /**
     * Success is re-posted to the cached thread executor. Failure is reported directly on whatever
     * thread WResult uses for callbacks.
     */
    public void userInfo(String userIds, final UserInfoCallback userInfoCallback) {
        WoaWebService.INSTANCE.getContacts(userIds)
                .subscribe(new WResult.Callback<Contact>() {
                    @Override
                    public void onFailure(@NonNull WCommonError error) {
                        userInfoCallback.onFail(error);
                    }

                    @Override
                    public void onSuccess(Contact result) {
                        ThreadManager.getInstance().cachedThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                userInfoCallback.onSuss(result);
                            }
                        });
                    }
                });
    }

    public void getUserInfo(List<Long> userIds, final UserInfoCallback userInfoCallback) {
        // Joins ids with commas. For example, [5, 7] becomes "5,7". A null or empty list leaves id
        // empty, and the request is still sent.
        StringBuilder sb = new StringBuilder();
        if (userIds != null) {
            for (int i = 0; i < userIds.size(); i++) {
                sb.append(userIds.get(i)).append(",");
            }
        }
        String id = "";
        if (sb.length() > 0) {
            id = sb.subSequence(0, sb.length() - 1).toString();
        }
        userInfo(id, new UserInfoCallback() {
            @Override
            public void onFail(WCommonError error) {
                userInfoCallback.onFail(error);
            }

            @Override
            public void onSuss(Contact contact) {
                userInfoCallback.onSuss(contact);
                updateCache(contact);
            }
        });
    }

    /**
     * Only sets the flag and returns the same singleton, so calls can be chained.
     */
    public UserRepository init() {
        if (!hadInit) {
            hadInit = true;
        }
        return this;
    }

    public interface UserInfoCallback {
        void onFail(WCommonError error);

        void onSuss(Contact contact);
    }

    public interface FetchUserInfosCallback<T> {
        void onFail(WCommonError error);

        void onSuss(List<T> userList);
    }

}
