/*
 * Carries a single msg String, null until setMsg is called.
 */
package com.garnoren.recruitment.Model;

/**
 * 删除、上架、下架职位的结果
 */
public class DeleteJobModel {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
