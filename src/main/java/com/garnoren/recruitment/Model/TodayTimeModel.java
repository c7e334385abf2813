/*
 * Carries the day's work time as a single data String, not a list.
 */
package com.garnoren.recruitment.Model;

/**
 * 当日工时（getDayWorkTime）
 */
public class TodayTimeModel {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
