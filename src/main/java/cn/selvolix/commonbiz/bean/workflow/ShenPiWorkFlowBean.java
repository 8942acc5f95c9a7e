/*
 * Holds the identifiers and per-action flags of one workflow record as strings, each exposed only
 * through a plain getter and setter. Nothing checks the values: the Y/N convention in the field
 * comments is not enforced, and any field left unset stays null.
 */
package cn.selvolix.commonbiz.bean.workflow;

import java.io.Serializable;

public class ShenPiWorkFlowBean implements Serializable {
	/**
	 * Both identifiers are kept as strings, so no numeric parsing or range check happens here, and
	 * each is null until set.
	 */
	private String workflowInfoId;
	private String workflowSeq;
	// 是否可以审核 Y 可以 N 不可以
	private String agree;

	// 是否有发起 或者 抄送 Y 有 N 没有
	private String sendForward;
	// 是否有发给谁 或者 退回 按钮 Y 有 N 没有
	private String sendback;
	/**
	 * Like the other flags, any string or null is accepted exactly as given.
	 */
	private String reject;
	// 是否显示最下面的通过驳回按钮 （示范业务）
	private String pass;
	// 催办标记
	private String urge;
	// 是否可以撤回 Y 可以 N 不可以
	private String drawBack;
	// 是否可以转交 Y 可以 N 不可以
	private String deliver;

	/**
	 * Stored and returned unchanged; this class never derives it from the individual flags above.
	 */
	private String showBtns;

	public String getDeliver() {
		return deliver;
	}

	public void setDeliver(String deliver) {
		this.deliver = deliver;
	}

	public String getUrge() {
		return urge;
	}

	public void setUrge(String urge) {
		this.urge = urge;
	}

	public String getDrawBack() {
		return drawBack;
	}

	public void setDrawBack(String drawBack) {
		this.drawBack = drawBack;
	}

	public void setWorkflowInfoId(String workflowInfoId) {
		this.workflowInfoId = workflowInfoId;
	}

	public void setWorkflowSeq(String workflowSeq) {
		this.workflowSeq = workflowSeq;
	}

	public void setAgree(String agree) {
		this.agree = agree;
	}

	public void setSendForward(String sendForward) {
		this.sendForward = sendForward;
	}

	public void setSendback(String sendback) {
		this.sendback = sendback;
	}

	public void setReject(String reject) {
		this.reject = reject;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public void setShowBtns(String showBtns) {
		this.showBtns = showBtns;
	}

	public String getWorkflowInfoId() {
		return workflowInfoId;
	}

	public String getWorkflowSeq() {
		return workflowSeq;
	}

	public String getAgree() {
		return agree;
	}

	public String getSendForward() {
		return sendForward;
	}

	public String getSendback() {
		return sendback;
	}

	public String getReject() {
		return reject;
	}

	public String getPass() {
		return pass;
	}

	public String getShowBtns() {
		return showBtns;
	}

}
