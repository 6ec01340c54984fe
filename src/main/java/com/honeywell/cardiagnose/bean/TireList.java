/*
 * Wraps one TireDevice under a BaseBean. TireDevice holds four string values, T1 to T4, with plain
 * getters and setters.
 */
package com.honeywell.cardiagnose.bean;

import com.honeywell.cardiagnose.bean.user.BaseBean;

public class TireList extends BaseBean {

	private TireDevice Data;

	public TireDevice getData() {
		return Data;
	}

	public void setData(TireDevice data) {
		Data = data;
	}

	/**
	 * Declared as an inner, non-static class, so each instance keeps a reference to its enclosing
	 * TireList and needs one to be created.
	 */
	public class TireDevice {
		private String T1;
		private String T2;
		private String T3;
		private String T4;

		public String getT1() {
			return T1;
		}

		public void setT1(String t1) {
			T1 = t1;
		}

		public String getT2() {
			return T2;
		}

		public void setT2(String t2) {
			T2 = t2;
		}

		public String getT3() {
			return T3;
		}

		public void setT3(String t3) {
			T3 = t3;
		}

		public String getT4() {
			return T4;
		}

		public void setT4(String t4) {
			T4 = t4;
		}
	}

}
