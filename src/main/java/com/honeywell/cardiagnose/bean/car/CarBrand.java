/*
 * Holds one car brand record, a numeric brand ID with rel and name strings, and converts it to and
 * from maps keyed by the same three column names. Building from a map expects every value as a
 * string, while getHashMap hands back the ID as a boxed Integer.
 */
package com.honeywell.cardiagnose.bean.car;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 汽车品牌实体类
 */
public class CarBrand implements Serializable {

	private static final String BRAND_ID = "brand_id";
	private static final String REL = "rel";
	private static final String NAME = "name";
	/**
	 * Column keys in the order brand ID, rel, name, shared by the map constructor and getHashMap
	 * so both sides use identical names.
	 */
	public static final String[] DB_KEY = new String[] { BRAND_ID, REL, NAME };

	// 品牌ID
	private int mBrandID;
	private String mRel;
	// 品牌名称
	private String mName;

	public CarBrand(int brandID, String rel, String name) {
		mBrandID = brandID;
		mRel = rel;
		mName = name;
	}

	public CarBrand(HashMap<String, String> map) {
		// Integer.parseInt throws NumberFormatException when brand_id is absent or not a decimal
		// integer; "12" gives 12 but "" fails, while a missing rel or name just stays null.
		setBrandID(Integer.parseInt(map.get(BRAND_ID)));
		setRel(map.get(REL));
		setName(map.get(NAME));
	}

	public HashMap<String, Object> getHashMap() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put(BRAND_ID, mBrandID);
		map.put(REL, mRel);
		map.put(NAME, mName);
		return map;
	}

	public int getBrandID() {
		return mBrandID;
	}

	public void setBrandID(int brandID) {
		mBrandID = brandID;
	}

	public String getRel() {
		return mRel;
	}

	public void setRel(String rel) {
		mRel = rel;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}
}
