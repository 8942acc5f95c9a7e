/*
 * A serializable item that gives its Chinese text through chinese().
 */
package cn.selvolix.customlib.widget.indexList.cn;

import java.io.Serializable;

public interface CN extends Serializable{
    String chinese();
}
