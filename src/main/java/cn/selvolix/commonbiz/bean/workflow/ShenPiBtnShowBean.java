/*
 * Carries a ShenPiWorkFlowBean together with five string flags, each reached only through a plain
 * getter and setter, with no logic or checking between them. Implementing Serializable lets the
 * whole bean be serialized, nested bean included, since ShenPiWorkFlowBean is also Serializable.
 */
package cn.selvolix.commonbiz.bean.workflow;

import java.io.Serializable;

public class ShenPiBtnShowBean implements Serializable {
	
	
    /**
     * Held by reference: the setter stores the caller's object, so later changes to it show
     * through this bean, and the getter returns null until the setter is called.
     */
    private ShenPiWorkFlowBean shenPiWorkFlowBean;
    private String showCompleteBtn;
    private String showAlterBtn;
    private String showInvalidBtn;
    private String showOpenBtn;
    private String showStmtBtn;


	
	public ShenPiWorkFlowBean getShenPiWorkFlowBean() {
		return shenPiWorkFlowBean;
	}

	public void setShenPiWorkFlowBean(
			ShenPiWorkFlowBean shenPiWorkFlowBean) {
		this.shenPiWorkFlowBean = shenPiWorkFlowBean;
	}
	
	public void setShowCompleteBtn(String showCompleteBtn) {
		this.showCompleteBtn = showCompleteBtn;
	}

	public void setShowAlterBtn(String showAlterBtn) {
		this.showAlterBtn = showAlterBtn;
	}

	public void setShowInvalidBtn(String showInvalidBtn) {
		this.showInvalidBtn = showInvalidBtn;
	}

	public void setShowOpenBtn(String showOpenBtn) {
		this.showOpenBtn = showOpenBtn;
	}

	public String getShowCompleteBtn() {
		return showCompleteBtn;
	}

	public String getShowAlterBtn() {
		return showAlterBtn;
	}

	public String getShowInvalidBtn() {
		return showInvalidBtn;
	}

	public String getShowOpenBtn() {
		return showOpenBtn;
	}
	
	public String getShowStmtBtn() {
		return showStmtBtn;
	}

	public void setShowStmtBtn(String showStmtBtn) {
		this.showStmtBtn = showStmtBtn;
	}
}
