/*
 * Serializable coin record whose vfor, count and time values are all kept as strings.
 */
package com.zw.hotvideos.datas;

import java.io.Serializable;

/**
 * 金币记录实体类
 */
public class CoinsBean implements Serializable {

	private static final long serialVersionUID = -5992372021107958754L;

	public String vfor;

	public String coins;	//金币数


    public String datetime;	//时间

}
