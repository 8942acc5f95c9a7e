/*
 * Pairs an identity number with a corporate name as two separate string fields, each null until
 * its setter runs.
 */
package cn.selvolix.commonbiz.bean;

public class IndentityNoListBean {
	
	private String identityNo;
	private String salerCorpName;
	
	public String getIdentityNo() {
		return identityNo;
	}
	public void setIdentityNo(String identityNo) {
		this.identityNo = identityNo;
	}
	public String getSalerCorpName() {
		return salerCorpName;
	}
	public void setSalerCorpName(String salerCorpName) {
		this.salerCorpName = salerCorpName;
	}
	
}
