/*
 * Mutable holder for brand, name and standard strings, an int isfocus, and a realName, telephone
 * and two address strings. It can be filled all at once through the full constructor. It can also
 * be built with the no-arg constructor and filled field by field through setters.
 */
package com.ixrotra.date.bean;

public class ChangeBean {
	private String brand;
	private String name;
	private String standard;
	/**
	 * This is a primitive int, so it reads 0 when never set; no range is enforced here.
	 */
	private int isfocus;
	private String realName;
	private String telephone;
	private String addr1;
	private String addr2;
	

	/**
	 * Leaves every String field null and isfocus 0 until setters run.
	 */
	public ChangeBean() {
		super();
	}

	/**
	 * Arguments are positional and seven of the eight are Strings, so swapping two of them
	 * compiles without error and fills the wrong fields.
	 */
	public ChangeBean(String brand, String name, String standard, int isfocus, String realName, String telephone, String addr1, String addr2) {
		this.brand = brand;
		this.name = name;
		this.standard = standard;
		this.isfocus = isfocus;
		this.realName = realName;
		this.telephone = telephone;
		this.addr1 = addr1;
		this.addr2 = addr2;
	}

	public String getAddr1() {
		return addr1;
	}

	public String getAddr2() {
		return addr2;
	}

	public String getBrand() {
		return brand;
	}

	public int getIsfocus() {
		return isfocus;
	}

	public String getName() {
		return name;
	}

	public String getRealName() {
		return realName;
	}

	public String getStandard() {
		return standard;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setAddr1(String addr1) {
		this.addr1 = addr1;
	}

	public void setAddr2(String addr2) {
		this.addr2 = addr2;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setIsfocus(int isfocus) {
		this.isfocus = isfocus;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	/**
	 * Null fields print as the text null inside the quotes, e.g. brand='null'.
	 */
	@Override
	public String toString() {
		return "ChangeBean{" +
				"brand='" + brand + '\'' +
				", name='" + name + '\'' +
				", standard='" + standard + '\'' +
				", isfocus=" + isfocus +
				", realName='" + realName + '\'' +
				", telephone='" + telephone + '\'' +
				", addr1='" + addr1 + '\'' +
				", addr2='" + addr2 + '\'' +
				'}';
	}
}
