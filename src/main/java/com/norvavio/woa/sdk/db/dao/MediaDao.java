/*
 * Declares the media storage contract, with every query scoped by an m_id value. It covers
 * single-entry lookups narrowed by fields such as media type, time or md5, Cursor and list loaders
 * over a category and a time value, and deletes of cached rows.
 */
package com.norvavio.woa.sdk.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.norvavio.woa.sdk.db.entity.MediaEntity;

import java.util.List;

public interface MediaDao {

    void insertAll(List<MediaEntity> list);

    MediaEntity find(long m_id, long id, long mediaType, long time, String md5);

    MediaEntity find(long m_id, long id, long mediaType, String md5);

    /**
     * Marked deprecated; it matches only m_id and id, while the other find overloads also match
     * md5 and, in some, media type and time.
     */
    @Deprecated
    MediaEntity find(long m_id, long id);

    MediaEntity find(long m_id, long id, String md5);

    void insert(MediaEntity entity);

    Cursor loadMedia(long m_id, long mediaType);

    Cursor loadMedia(long m_id, long category_id, long mediaType, long startTime, long endTime);

    Cursor loadMedia(long m_id, long category_id, long mediaType);

    Cursor loadMedia(long m_id, long category_id, long msgtime, long mediaType);

    Cursor loadMediaFromMsgId(long m_id, long category_id, long msgTime);

    Cursor loadMediaFromSearch(long m_id, long userId);

    void delete(long m_id, long userId, long mine);

    LiveData<Integer> getPosition(long m_id);

    List<MediaEntity> loadMediaEntityPre(long m_id, long category_id, long ctime, int limit);

    List<MediaEntity> loadMediaEntityNext(long m_id, long category_id, long ctime, int limit);

    List<MediaEntity> loadMediaEntityFromMsgId(long m_id, long category_id, long ctime);

    void deleteAllCache(long m_id, long mine);
}
