package cn.selvolix.customlib.widget.swipe.menu;

/** <b>创建描述：</b>侧滑状态. */
public enum State {
	/** 左边菜单展开. */
	LEFTOPEN,
	/** 右边菜单展开. */
	RIGHTOPEN,
	/** 关闭. */
	CLOSE
}
