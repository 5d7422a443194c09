package com.zw.hotvideos.datas;

/**
 * 操作接口
 *
 */
public interface IStoreController {
	/**
	 * 获取当前积分总数
	 */
	public int getMyPoints();

	/**
     * 设置当前积分总数
     */
    public boolean setMyPoints(int points);

	/**
	 * 增加积分总数
	 */
	public boolean addMyPoints(int points);
	
	/**
	 * 增加下载记录
	 */
	public boolean addDownloadRecord(String key, int value);
	
	/**
	 * 获取下载记录
	 */
	public int getDownloadRecord(String key);
	
	/**
	 * 移除下载记录
	 */
	public boolean removeDownloadRecord(String key);
	
	/**
	 * 累减用户积分
	 */
	public boolean minusMyPoints(int points);


	/**
	 * 是否已经上传过
	 */
	public boolean hasUpload();


	/**
	 * 增加上传记录
	 */
	public boolean addUploadState(int uid);
	
}
