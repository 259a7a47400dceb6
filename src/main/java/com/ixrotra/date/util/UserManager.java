/*
 * Keeps one shared UserBean in a static field; uploads read its id as the member id.
 */
package com.ixrotra.date.util;

import com.ixrotra.date.bean.UserBean;

/** 
 * @类说明:用户管理器
 */
public class UserManager {
	
	public static UserBean user;
	
	public static UserBean getUser() {
		return user;
	}
}
