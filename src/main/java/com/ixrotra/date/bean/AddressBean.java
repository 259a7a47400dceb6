/*
 * Holds a list of address entries plus an int hasAddr flag, both exposed only through getters.
 * Each inner addrBean entry holds an id, member id, recipient name, telephone, two address strings
 * and a default marker.
 */
package com.ixrotra.date.bean;

import java.util.ArrayList;

public class AddressBean {

	private ArrayList<addrBean> addList;
	private int hasAddr;

	public ArrayList<addrBean> getAddList() {
		return addList;
	}
	public int getHasAddr() {
		return hasAddr;
	}

	/**
	 * This is a non-static inner class, so each addrBean instance needs an enclosing AddressBean
	 * instance.
	 */
	public class addrBean {
		private int id;
		private String addr1;
		private String addrdetail;
		/**
		 * This is a boxed Boolean that may be null; unboxing a null into a boolean throws
		 * NullPointerException.
		 */
		private Boolean isdefault;
		private int memberid;
		private String recname;
		private String telephone;

		public String getAddr1() {
			return addr1;
		}

		public String getAddrdetail() {
			return addrdetail;
		}

		public int getId() {
			return id;
		}

		public Boolean getIsdefault() {
			return isdefault;
		}

		public int getMemberid() {
			return memberid;
		}

		public String getRecname() {
			return recname;
		}

		public String getTelephone() {
			return telephone;
		}
	}
}
