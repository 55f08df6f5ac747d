/*
 * Plain holder linking an event name to its triggers, with no validation.
 */
package com.hikvision.vmsnetsdk;

import java.util.List;

/**
 * 事件信息
 *
 */
public class EventInfo {
	/**
	 * 名称
	 */
	private String name;

	/**
	 * 触发器
	 */
	private List<Trigger> triggers;

	public String getName() {
		return name;
	}

	public List<Trigger> getTriggers() {
		return triggers;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Keeps the caller's list itself, so that list's later changes show here.
	 */
	public void setTriggers(List<Trigger> triggers) {
		this.triggers = triggers;
	}

}
