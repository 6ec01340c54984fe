/*
 * Carries a list of strings under a BaseBean; the list starts empty, and setData swaps in the
 * given list.
 */
package com.honeywell.cardiagnose.bean;

import com.honeywell.cardiagnose.bean.user.BaseBean;

import java.util.ArrayList;

public class TireLoss extends BaseBean {

	private ArrayList<String> Data = new ArrayList<String>();

	public ArrayList<String> getData() {
		return Data;
	}

	public void setData(ArrayList<String> data) {
		Data = data;
	}

}
