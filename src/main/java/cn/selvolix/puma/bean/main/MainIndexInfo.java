/*
 * Carries start-up notices: two lists of tip texts, four String switches for display tips, and
 * read-only novice-guide and VIP-feed statuses.
 */
package cn.selvolix.puma.bean.main;

import java.util.List;

public class MainIndexInfo {
	/**
	 * Public lists that are not initialised, so they stay null until assigned.
	 */
	public List<String> invoPayExpireInfos;
	public List<String> extPlanVipTipInfos;

	public String showMobileRetention;
	public String showSmsNumTip;
	public String showOcrNumTip;
	public String showAttachSpaceTip;

	private String noviceGuide;
	private String vipFeedStatus;

	public String getVipFeedStatus() {
		return vipFeedStatus;
	}

	public String getNoviceGuide() {
		return noviceGuide;
	}
}
