/*
 * Reads car brands, series and model years from a SQLite database obtained through
 * getSqlLiteDatabase. Each method opens the database, walks a cursor into a new list, then closes
 * both the cursor and the database. If no database is returned, the list is empty.
 */
package com.honeywell.cardiagnose.person.car;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.honeywell.cardiagnose.bean.car.CarBrand;
import com.honeywell.cardiagnose.bean.car.CarSeries;

import java.util.ArrayList;
import java.util.HashMap;

public class CarSeriesDBService extends DBService {

	public static final String BRAND_TABLE_NAME = "car_brand";
	public static final String SERIES_TABLE_NAME = "car_series";
	public static final String MODEL_TABLE_NAME = "car_model";

	public ArrayList<CarBrand> getAllCarBrand(Context context) {
		SQLiteDatabase mDB = getSqlLiteDatabase(context);
		ArrayList<CarBrand> brand = new ArrayList<CarBrand>();
		if (mDB != null) {
			// Brands come back sorted by rel, then by brand_id.
			Cursor cursor = mDB.rawQuery("SELECT * FROM " + BRAND_TABLE_NAME
					+ " ORDER BY rel, brand_id", null);
			while (cursor.moveToNext()) {
				HashMap<String, String> item = new HashMap<String, String>();
				// Columns are read by position, so the first DB_KEY.length table columns must be
				// in DB_KEY order.
				for (int i = 0; i < CarBrand.DB_KEY.length; i++) {
					String data = cursor.getString(i);
					item.put(CarBrand.DB_KEY[i], data);
				}
				CarBrand carBrand = new CarBrand(item);
				brand.add(carBrand);
			}
			cursor.close();
			mDB.close();
		}
		return brand;
	}

	/**
	 * Returns the distinct model_year values for a series in row order; for example, rows 2015,
	 * 2016, 2015 give [2015, 2016].
	 */
	public synchronized ArrayList<String> getModel(Context context, int series_id) {
		SQLiteDatabase mDB = getSqlLiteDatabase(context);
		ArrayList<String> modelYear = new ArrayList<String>();
		if (mDB != null) {
			Cursor cursor = mDB.rawQuery("SELECT * FROM " + MODEL_TABLE_NAME
					+ " WHERE series_id = '" + series_id + "' COLLATE NOCASE",
					null);
			while (cursor.moveToNext()) {
				String modelYe = cursor.getString(cursor
						.getColumnIndex("model_year"));
				if (!modelYear.contains(modelYe))
					modelYear.add(modelYe);
			}
			cursor.close();
			mDB.close();
		}
		return modelYear;
	}

	public ArrayList<CarSeries> getCarSeriesByBrand(Context context, int brandid) {
		SQLiteDatabase mDB = getSqlLiteDatabase(context);
		ArrayList<CarSeries> series = new ArrayList<CarSeries>();
		if (mDB != null) {
			Cursor cursor = mDB.rawQuery("SELECT * FROM " + SERIES_TABLE_NAME
					+ " WHERE brand_id = '" + brandid + "' COLLATE NOCASE",
					null);
			while (cursor.moveToNext()) {
				HashMap<String, String> item = new HashMap<String, String>();
				// Same positional mapping as for brands: column i is stored under
				// CarSeries.DB_KEY[i].
				for (int i = 0; i < CarSeries.DB_KEY.length; i++) {
					item.put(CarSeries.DB_KEY[i], cursor.getString(i));
				}
				CarSeries seri = new CarSeries(item);
				series.add(seri);
			}
			cursor.close();
			mDB.close();
		}
		return series;
	}
}
