/*
 * Holds four private warning texts: power, temperature, tire and error.
 */
package com.honeywell.tire.view;

public class TireWarnView {
    private String powerWarnText;

    private String tempWarnText;

    private String tireWarnText;

    private String errorWarnText;
}
