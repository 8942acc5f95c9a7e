/*
 * Checks that pinyin entries built from index-list items sort by the first letter of their pinyin,
 * with a name that starts with a digit placed after all the lettered names under "#".
 */
package cn.selvolix.customlib.widget.indexList.cn;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import cn.selvolix.customlib.widget.indexList.search.IndexListItem;

public class CNPinyinFactoryTest {

    @Test
    public void sortsByPinyinInitialWithOthersLast() {
        List<IndexListItem> items = Arrays.asList(
                new IndexListItem("中国", "86"),
                new IndexListItem("1号", "0"),
                new IndexListItem("阿尔巴尼亚", "355"),
                new IndexListItem("巴西", "55"));
        List<CNPinyin<IndexListItem>> list = CNPinyinFactory.createCNPinyinList(items);
        // The sort uses CNPinyin's natural ordering. The expected list runs A, B, Z and then "#",
        // so the digit-led name ends up last even though it is second in the input.
        Collections.sort(list);

        List<String> order = new ArrayList<>();
        for (CNPinyin<IndexListItem> p : list) {
            order.add(p.getFirstChar() + ":" + p.data.name);
        }
        assertEquals(Arrays.asList("A:阿尔巴尼亚", "B:巴西", "Z:中国", "#:1号"), order);
        // initials holds the first letter of each syllable, so the five characters of the first
        // name give the five letters AEBNY.
        assertEquals("AEBNY", list.get(0).initials);
    }
}
