/*
 * Carries one msg String from a work-time change result, null if unset.
 */
package com.garnoren.recruitment.Model;

/**
 * 修改工时结果（WorkclockTwo）
 */
public class SignInTwoModel {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
