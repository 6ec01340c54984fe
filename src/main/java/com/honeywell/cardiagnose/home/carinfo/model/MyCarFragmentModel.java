/*
 * Model for the car screen contract, with no data or behavior.
 */
package com.honeywell.cardiagnose.home.carinfo.model;

import com.honeywell.cardiagnose.home.carinfo.contract.MyCarFragmentContract;

public class MyCarFragmentModel implements MyCarFragmentContract.Model {
}
