/*
 * Carries one message: its text, its send time, the sender and receiver numbers, and the contact
 * fields listed below. The class has getters only, so in the shown code nothing assigns the fields
 * and they stay null or 0 unless filled from outside.
 */
package com.ixrotra.date.bean;

public class lettershowBean {
    private String content;	//消息内容
    private String createtime;	//发送时间
    private int id;	//唯一标识
    private String qq;	//内部用户qq号
    private int receiveid;	//接收人编号
    private int sendid;	//发送人编号
    private String telephone;	//内部用户手机号号
    /**
     * Kept as text, not a number.
     */
    private String useluckval;	//使用幸运值
    private String weixin;	//内部用户微信号

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getId() {
        return id;
    }

    public String getQq() {
        return qq;
    }

    public int getReceiveid() {
        return receiveid;
    }

    public int getSendid() {
        return sendid;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getUseluckval() {
        return useluckval;
    }

    public String getWeixin() {
        return weixin;
    }
}
