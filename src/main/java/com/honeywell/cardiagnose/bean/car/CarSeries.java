/*
 * Holds one car series record, its own ID, the ID of the brand it belongs to, its name and its
 * group name, and converts it to and from maps keyed by four public column names. The brand ID is
 * what links a series to a CarBrand with the same value. Building from a map expects string
 * values, and getHashMap returns both IDs as boxed Integers.
 */
package com.honeywell.cardiagnose.bean.car;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 汽车系列实体类
 */
public class CarSeries implements Serializable {

	public static final String SERIES_ID = "series_id";
	public static final String BRAND_ID = "brand_id";
	public static final String SERIES_NAME = "series_name";
	public static final String SERIES_GROUP_NAME = "series_group_name";
	/**
	 * Column keys in the order series ID, brand ID, series name, group name; the constants are
	 * public so callers can build queries or maps with the same names.
	 */
	public static final String[] DB_KEY = new String[] { SERIES_ID, BRAND_ID, SERIES_NAME, SERIES_GROUP_NAME };

	// 系列ID
	private int mSeriesID;
	// 所属品牌ID
	private int mBrandID;
	// 系列名称
	private String mSeriesName;
	// 所属车系组
	private String mSeriesGroupName;

	public CarSeries(int seriesID, int brandID, String seriesName, String seriesGroupName) {
		mSeriesID = seriesID;
		mBrandID = brandID;
		mSeriesName = seriesName;
		mSeriesGroupName = seriesGroupName;
	}

	public CarSeries(HashMap<String, String> map) {
		// Both IDs go through Integer.parseInt, so a missing or non-numeric series_id or brand_id
		// throws NumberFormatException before any later field is set; for example "7" parses to 7.
		setSeriesID(Integer.parseInt(map.get(SERIES_ID)));
		setBrandID(Integer.parseInt(map.get(BRAND_ID)));
		setSeriesName(map.get(SERIES_NAME));
		setSeriesGroupName(map.get(SERIES_GROUP_NAME));
	}

	/**
	 * Returns a fresh map on each call, so changing it does not alter this object.
	 */
	public HashMap<String, Object> getHashMap() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put(SERIES_ID, mSeriesID);
		map.put(BRAND_ID, mBrandID);
		map.put(SERIES_NAME, mSeriesName);
		map.put(SERIES_GROUP_NAME, mSeriesGroupName);
		return map;
	}

	public int getSeriesID() {
		return mSeriesID;
	}

	public void setSeriesID(int seriesID) {
		mSeriesID = seriesID;
	}

	public int getBrandID() {
		return mBrandID;
	}

	public void setBrandID(int brandID) {
		mBrandID = brandID;
	}

	public String getSeriesName() {
		return mSeriesName;
	}

	public void setSeriesName(String seriesName) {
		mSeriesName = seriesName;
	}

	public String getSeriesGroupName() {
		return mSeriesGroupName;
	}

	public void setSeriesGroupName(String seriesGroupName) {
		mSeriesGroupName = seriesGroupName;
	}
}
