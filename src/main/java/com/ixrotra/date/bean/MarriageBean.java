package com.ixrotra.date.bean;

/**
 * The marriage certificate being chosen: its qualification type and owner.
 */
public class MarriageBean {
	/**
	 * Setters only; nothing in this class reads the values back.
	 */
	private int featureType;
	private int memberId;

	public void setFeatureType(int featureType) {
		this.featureType = featureType;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}
}
