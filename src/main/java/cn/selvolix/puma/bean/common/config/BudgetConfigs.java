/*
 * Serializable bean holding one string setting; getAmount_display and setAmount_display map to
 * bean property amount_display, since introspection lowers only the first letter after get or set.
 */
package cn.selvolix.puma.bean.common.config;

import java.io.Serializable;

public class BudgetConfigs implements Serializable {

	private String amount_display;

	public String getAmount_display() {
		return amount_display;
	}

	public void setAmount_display(String amount_display) {
		this.amount_display = amount_display;
	}
	
	
	
}
