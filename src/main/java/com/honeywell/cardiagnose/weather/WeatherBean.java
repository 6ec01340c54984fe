package com.honeywell.cardiagnose.weather;

/**
 * Weather reply. No screen reads its fields yet (MyCarFragment.onWeatherUpdate is empty), so
 * none are declared.
 */
public class WeatherBean {
}
