/*
 * Declares six private String fields and no constructor or methods, so each field starts null.
 */
package com.ixrotra.date.bean;

public class ChangeSuccessBean {
	private String address;
	private String addr1;
	private String addrdetail;
	private String recname;
	private String telephone;
	private String name;
}
