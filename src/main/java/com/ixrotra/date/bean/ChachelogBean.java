/*
 * Holds one tracking result: a success flag, EBusinessID, State, LogisticCode, ShipperCode and an
 * ordered list of trace entries. Each logBean entry stores AcceptStation, Remark and AcceptTime,
 * all as Strings. Both classes expose plain getters and setters. The toString methods nest, so
 * printing the outer bean also prints every trace through ArrayList.toString.
 */
package com.ixrotra.date.bean;

import java.util.ArrayList;

public class ChachelogBean {
	/**
	 * This is a boxed Boolean, so it stays null until set; unboxing a null value throws
	 * NullPointerException.
	 */
	private Boolean Success;
	private String EBusinessID;
	private String State;
	private String LogisticCode;
	private String ShipperCode;
	private ArrayList<logBean> Traces;

	public String getEBusinessID() {
		return EBusinessID;
	}

	public String getLogisticCode() {
		return LogisticCode;
	}

	public String getShipperCode() {
		return ShipperCode;
	}

	public String getState() {
		return State;
	}

	public Boolean getSuccess() {
		return Success;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it are seen by this
	 * bean.
	 */
	public ArrayList<logBean> getTraces() {
		return Traces;
	}

	public void setEBusinessID(String eBusinessID) {
		EBusinessID = eBusinessID;
	}

	public void setLogisticCode(String logisticCode) {
		LogisticCode = logisticCode;
	}

	public void setShipperCode(String shipperCode) {
		ShipperCode = shipperCode;
	}

	public void setState(String state) {
		State = state;
	}

	public void setSuccess(Boolean success) {
		Success = success;
	}

	public void setTraces(ArrayList<logBean> traces) {
		Traces = traces;
	}

	@Override
	public String toString() {
		return "ChachelogBean{" +
				"Success=" + Success +
				", EBusinessID='" + EBusinessID + '\'' +
				", State='" + State + '\'' +
				", LogisticCode='" + LogisticCode + '\'' +
				", ShipperCode='" + ShipperCode + '\'' +
				", Traces=" + Traces +
				'}';
	}

	/**
	 * This is a non-static inner class, so creating a logBean needs an enclosing ChachelogBean
	 * instance.
	 */
	public class logBean {

		private String AcceptStation;
		private String Remark;
		private String AcceptTime;

		public String getAcceptStation() {
			return AcceptStation;
		}

		public String getAcceptTime() {
			return AcceptTime;
		}

		public String getRemark() {
			return Remark;
		}

		public void setAcceptStation(String acceptStation) {
			AcceptStation = acceptStation;
		}

		public void setAcceptTime(String acceptTime) {
			AcceptTime = acceptTime;
		}

		public void setRemark(String remark) {
			Remark = remark;
		}

		@Override
		public String toString() {
			return "logBean{" +
					"AcceptStation='" + AcceptStation + '\'' +
					", Remark='" + Remark + '\'' +
					", AcceptTime='" + AcceptTime + '\'' +
					'}';
		}
	}
}
