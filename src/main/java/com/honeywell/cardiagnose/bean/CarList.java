/*
 * Holds a list of Car records under a BaseBean. The list starts empty, and setData replaces it
 * with the list it is given.
 */
package com.honeywell.cardiagnose.bean;

import com.honeywell.cardiagnose.bean.user.BaseBean;
import com.honeywell.cardiagnose.database.bean.Car;

import java.util.ArrayList;

public class CarList extends BaseBean {

	private ArrayList<Car> Data = new ArrayList<Car>();

	public ArrayList<Car> getData() {
		return Data;
	}

	public void setData(ArrayList<Car> data) {
		Data = data;
	}


}
