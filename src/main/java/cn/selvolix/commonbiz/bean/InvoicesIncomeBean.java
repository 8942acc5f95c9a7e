/*
 * Groups two lists of InvoiceRefListBean, maps and docuList, with plain accessors. It is not
 * Serializable, and each list stays null until set.
 */
package cn.selvolix.commonbiz.bean;

import java.util.List;

public class InvoicesIncomeBean {

	private List<InvoiceRefListBean> maps;
	private List<InvoiceRefListBean> docuList;

	public List<InvoiceRefListBean> getMaps() {
		return maps;
	}

	public void setMaps(List<InvoiceRefListBean> maps) {
		this.maps = maps;
	}

	public List<InvoiceRefListBean> getDocuList() {
		return docuList;
	}

	public void setDocuList(List<InvoiceRefListBean> docuList) {
		this.docuList = docuList;
	}

}
