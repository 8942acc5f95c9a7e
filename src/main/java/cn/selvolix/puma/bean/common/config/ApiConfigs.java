/*
 * Serializable bean holding four string settings, three private behind getter/setter pairs and one
 * public field read and written directly.
 */
package cn.selvolix.puma.bean.common.config;

import java.io.Serializable;

public class ApiConfigs implements Serializable {

	private String importXbb;
	private String invoiceSystem;
	/**
	 * Public with no getter or setter, unlike its neighbours.
	 */
	public String showInvoiceSystem;
	private String payOnline;

	public String getImportXbb() {
		return importXbb;
	}

	public void setImportXbb(String importXbb) {
		this.importXbb = importXbb;
	}

	public String getInvoiceSystem() {
		return invoiceSystem;
	}

	public void setInvoiceSystem(String invoiceSystem) {
		this.invoiceSystem = invoiceSystem;
	}

	public String getPayOnline() {
		return payOnline;
	}

	public void setPayOnline(String payOnline) {
		this.payOnline = payOnline;
	}
	
}
