/*
 * Serializable bean holding a single string setting with a plain getter and setter; it reads null
 * until set.
 */
package cn.selvolix.puma.bean.common.config;

import java.io.Serializable;

public class PrintConfigs implements Serializable {
	
	//审批单据快捷打印方式
	private String workflowPrint;

	public String getWorkflowPrint() {
		return workflowPrint;
	}

	public void setWorkflowPrint(String workflowPrint) {
		this.workflowPrint = workflowPrint;
	}
	
}
