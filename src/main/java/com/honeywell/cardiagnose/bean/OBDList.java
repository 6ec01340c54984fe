/*
 * Wraps a list of strings under a BaseBean; the field is named List but is reached through getData
 * and setData.
 */
package com.honeywell.cardiagnose.bean;

import com.honeywell.cardiagnose.bean.user.BaseBean;

import java.util.ArrayList;

public class OBDList extends BaseBean {

	private ArrayList<String> List = new ArrayList<String>();

	public ArrayList<String> getData() {
		return List;
	}

	public void setData(ArrayList<String> data) {
		List = data;
	}

}
