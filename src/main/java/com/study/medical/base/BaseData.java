/*
 * Base for serializable data classes whose toString prints them as fastjson JSON.
 */
package com.study.medical.base;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public abstract class BaseData implements Serializable {
	private static final long serialVersionUID = 1L;
	
	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}
