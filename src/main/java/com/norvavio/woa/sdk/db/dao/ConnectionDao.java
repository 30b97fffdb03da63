package com.norvavio.woa.sdk.db.dao;

import com.norvavio.woa.sdk.db.entity.ConnectionModel;

import java.util.List;

/**
 * 链接表Dao
 */
public interface ConnectionDao {

	/**
	 * 插入链接表
	 */
	void insert(ConnectionModel connectionModel);

	/**
	 * 查询当前账户下指定的链接
	 * @param mId 账户标识
	 */
	ConnectionModel find(long mId, int id);


	/**
	 * 查询当前账户下所有的链接
	 * @param mId 账户标识
	 * @return 链接列表
	 */
	List<ConnectionModel> findAll(long mId);

	/**
	 * 删除当前账户下的链接
	 * @param mId 账户标识
	 */
	void delete(long mId, int maxLinkCount);
}
