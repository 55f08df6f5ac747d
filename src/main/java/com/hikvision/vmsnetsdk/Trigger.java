/*
 * Mutable trigger description by name, type and numeric id, used as the element type of
 * EventInfo's trigger list.
 */
package com.hikvision.vmsnetsdk;

/**
 * 触发器
 *
 */
public class Trigger {
	/**
	 * 触发名称
	 */
	private String triggerName;

	/**
	 * 触发类型
	 */
	private String triggerType;

	/**
	 * 触发ID
	 */
	private int triggerId;

	public String getTriggerName() {
		return triggerName;
	}

	public String getTriggerType() {
		return triggerType;
	}

	public int getTriggerId() {
		return triggerId;
	}

	public void setTriggerName(String triggerName) {
		this.triggerName = triggerName;
	}

	public void setTriggerType(String triggerType) {
		this.triggerType = triggerType;
	}

	/**
	 * The id reads 0 until this is called, the int field default.
	 */
	public void setTriggerId(int triggerId) {
		this.triggerId = triggerId;
	}

}
