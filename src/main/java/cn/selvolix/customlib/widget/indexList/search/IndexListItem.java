package cn.selvolix.customlib.widget.indexList.search;

import cn.selvolix.customlib.widget.indexList.cn.CN;

/**
 * One entry of an index list: a display name (indexed by its pinyin) and its code.
 */
public class IndexListItem implements CN {
    public String name;
    public String code;

    public IndexListItem(String name, String code) {
        this.name = name;
        this.code = code;
    }

    @Override
    public String chinese() {
        return name;
    }
}
