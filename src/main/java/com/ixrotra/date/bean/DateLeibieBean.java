/*
 * Describes one category by id and name, with four int values: publishgirl, publishboy,
 * receivegirl and receiveboy. All six fields are set through the constructor and can be replaced
 * through setters.
 */
package com.ixrotra.date.bean;

public class DateLeibieBean {

	private int id;
	private String name;
	private int publishgirl;
	private int publishboy;
	private int receivegirl;
	private int receiveboy;
	
	/**
	 * The four int parameters arrive as publishgirl, publishboy, receivegirl, receiveboy. Because
	 * all are ints, passing them in another order compiles and silently mixes them.
	 */
	public DateLeibieBean(int id, String name, int publishgirl,int publishboy,int receivegirl, int receiveboy) {
		super();
		this.id = id;
		this.name = name;
		this.publishgirl = publishgirl;
		this.publishboy = publishboy;
		this.receivegirl = receivegirl;
		this.receiveboy = receiveboy;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	

	/**
	 * These getters, and the setters below, run in alphabetical order, not in constructor order.
	 */
	public int getPublishboy() {
		return publishboy;
	}

	public int getPublishgirl() {
		return publishgirl;
	}

	public int getReceiveboy() {
		return receiveboy;
	}

	public int getReceivegirl() {
		return receivegirl;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	

	public void setPublishboy(int publishboy) {
		this.publishboy = publishboy;
	}

	public void setPublishgirl(int publishgirl) {
		this.publishgirl = publishgirl;
	}

	public void setReceiveboy(int receiveboy) {
		this.receiveboy = receiveboy;
	}

	public void setReceivegirl(int receivegirl) {
		this.receivegirl = receivegirl;
	}

	/**
	 * Prints the four values in constructor order, e.g. publishgirl=1, publishboy=0,
	 * receivegirl=2, receiveboy=0.
	 */
	@Override
	public String toString() {
		return "DateLeibieBean{" +
				"id=" + id +
				", name='" + name + '\'' +
				", publishgirl=" + publishgirl +
				", publishboy=" + publishboy +
				", receivegirl=" + receivegirl +
				", receiveboy=" + receiveboy +
				'}';
	}
}
