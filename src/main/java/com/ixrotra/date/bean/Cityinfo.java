/*
 * Pairs a city id with a city_name, both Strings. It implements Serializable so instances can pass
 * through Java object serialization.
 */
package com.ixrotra.date.bean;

import java.io.Serializable;

public class Cityinfo implements Serializable{
	private String id;
	private String city_name;
	

	

	/**
	 * Creates an empty instance for filling through setters; both fields start null.
	 */
	public Cityinfo() {
	}

	public Cityinfo(String id, String city_name) {
		this.id = id;
		this.city_name = city_name;
	}

	public String getCity_name() {
		return city_name;
	}

	public String getId() {
		return id;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return "Cityinfo{" +
				"id='" + id + '\'' +
				", city_name='" + city_name + '\'' +
				'}';
	}
}
