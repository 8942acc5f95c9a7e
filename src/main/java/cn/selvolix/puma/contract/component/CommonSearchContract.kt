/*
 * Turns a SearchDataItem's parallel comma-separated backupsName and backupsId strings into typed
 * selection lists for a search screen. Every getter follows the same rule. Both strings must be
 * non-empty and must split into the same number of parts, and the i-th name is paired with the
 * i-th id. In any other case the getter returns an empty list. The presenter holds no state of its
 * own and makes no requests, so the getters can be called in any order, and View declares no
 * methods.
 */
package cn.selvolix.puma.contract.component

import android.text.TextUtils
import cn.selvolix.commonbiz.bean.common.Branch
import cn.selvolix.commonbiz.bean.common.CommonTypeItem
import cn.selvolix.commonbiz.bean.common.CustomerGroupItem
import cn.selvolix.commonbiz.bean.common.Department
import cn.selvolix.commonbiz.bean.common.Project
import cn.selvolix.commonbiz.bean.common.ProjectGroupItem
import cn.selvolix.commonbiz.bean.common.SearchDataItem
import cn.selvolix.commonbiz.bean.common.Staff
import cn.selvolix.commonbiz.ui.presenter.BasePresenter
import cn.selvolix.customlib.widget.dialog.BuildDialogItem

interface CommonSearchContract {

    interface View

    abstract class Presenter : BasePresenter<View>()

    class P : Presenter() {

        /**
         * Builds customer group items from item's names and ids; a new list is created on every
         * call, so callers may modify it freely.
         */
        fun getCustomerGroups(item: SearchDataItem): java.util.ArrayList<CustomerGroupItem> {
            val arrayList = ArrayList<CustomerGroupItem>()
            // Both strings must be present; if either is null or empty the method skips the split
            // and returns the empty list.
            if (!TextUtils.isEmpty(item.backupsName) && !TextUtils.isEmpty(item.backupsId)) {
                // The separator is a literal comma and no whitespace is trimmed, so "A, B" yields
                // the names "A" and " B"; Kotlin's split also keeps empty parts, so "A,,B" yields
                // three names, one of them empty.
                val names: Array<String> = item.backupsName.split(",".toRegex()).toTypedArray()
                val ids: Array<String> = item.backupsId.split(",".toRegex()).toTypedArray()
                // Pairing relies on matching counts: names "A,B" with ids "1,2" give (A,1) and
                // (B,2), while names "A,B" with ids "1" give an empty list rather than a partial
                // one.
                if (names.size == ids.size) {
                    for (i in names.indices) {
                        arrayList.add(CustomerGroupItem(names[i], ids[i]))
                    }
                }
            }
            return arrayList
        }

        /**
         * Same split-and-pair rule as getCustomerGroups, producing project group items.
         */
        fun getProjectGroups(item: SearchDataItem): java.util.ArrayList<ProjectGroupItem> {
            val arrayList = ArrayList<ProjectGroupItem>()
            if (!TextUtils.isEmpty(item.backupsName) && !TextUtils.isEmpty(item.backupsId)) {
                val names: Array<String> = item.backupsName.split(",".toRegex()).toTypedArray()
                val ids: Array<String> = item.backupsId.split(",".toRegex()).toTypedArray()
                if (names.size == ids.size) {
                    for (i in names.indices) {
                        arrayList.add(ProjectGroupItem(names[i], ids[i]))
                    }
                }
            }
            return arrayList
        }

        /**
         * Same split-and-pair rule, producing Project objects from each name and id pair.
         */
        fun getProjects(item: SearchDataItem): java.util.ArrayList<Project> {
            val arrayList = ArrayList<Project>()
            if (!TextUtils.isEmpty(item.backupsName) && !TextUtils.isEmpty(item.backupsId)) {
                val names: Array<String> = item.backupsName.split(",".toRegex()).toTypedArray()
                val ids: Array<String> = item.backupsId.split(",".toRegex()).toTypedArray()
                if (names.size == ids.size) {
                    for (i in names.indices) {
                        arrayList.add(Project(names[i], ids[i]))
                    }
                }
            }
            return arrayList
        }

        /**
         * Same split-and-pair rule, producing Department objects.
         */
        fun getDepts(item: SearchDataItem): java.util.ArrayList<Department> {
            val arrayList = ArrayList<Department>()
            if (!TextUtils.isEmpty(item.backupsName) && !TextUtils.isEmpty(item.backupsId)) {
                val names: Array<String> = item.backupsName.split(",".toRegex()).toTypedArray()
                val ids: Array<String> = item.backupsId.split(",".toRegex()).toTypedArray()
                if (names.size == ids.size) {
                    for (i in names.indices) {
                        arrayList.add(Department(names[i], ids[i]))
                    }
                }
            }
            return arrayList
        }

        /**
         * Same split-and-pair rule, producing Staff objects.
         */
        fun getStaffs(item: SearchDataItem): java.util.ArrayList<Staff> {
            val arrayList = ArrayList<Staff>()
            if (!TextUtils.isEmpty(item.backupsName) && !TextUtils.isEmpty(item.backupsId)) {
                val names: Array<String> = item.backupsName.split(",".toRegex()).toTypedArray()
                val ids: Array<String> = item.backupsId.split(",".toRegex()).toTypedArray()
                if (names.size == ids.size) {
                    for (i in names.indices) {
                        arrayList.add(Staff(names[i], ids[i]))
                    }
                }
            }
            return arrayList
        }

        /**
         * Same split-and-pair rule, producing Branch objects.
         */
        fun getBranches(item: SearchDataItem): java.util.ArrayList<Branch> {
            val arrayList = ArrayList<Branch>()
            if (!TextUtils.isEmpty(item.backupsName) && !TextUtils.isEmpty(item.backupsId)) {
                val names: Array<String> = item.backupsName.split(",".toRegex()).toTypedArray()
                val ids: Array<String> = item.backupsId.split(",".toRegex()).toTypedArray()
                if (names.size == ids.size) {
                    for (i in names.indices) {
                        arrayList.add(Branch(names[i], ids[i]))
                    }
                }
            }
            return arrayList
        }

        /**
         * Same split-and-pair rule, but the pairs become BuildDialogItem entries, the item type of
         * the custom dialog widget.
         */
        fun getBizTypes(item: SearchDataItem): java.util.ArrayList<BuildDialogItem> {
            val arrayList = ArrayList<BuildDialogItem>()
            if (!TextUtils.isEmpty(item.backupsName) && !TextUtils.isEmpty(item.backupsId)) {
                val names: Array<String> = item.backupsName.split(",".toRegex()).toTypedArray()
                val ids: Array<String> = item.backupsId.split(",".toRegex()).toTypedArray()
                if (names.size == ids.size) {
                    for (i in names.indices) {
                        arrayList.add(BuildDialogItem(names[i], ids[i]))
                    }
                }
            }
            return arrayList
        }

        /**
         * Same split-and-pair rule, producing CommonTypeItem entries.
         */
        fun getCommonTypes(item: SearchDataItem): java.util.ArrayList<CommonTypeItem> {
            val arrayList = ArrayList<CommonTypeItem>()
            if (!TextUtils.isEmpty(item.backupsName) && !TextUtils.isEmpty(item.backupsId)) {
                val names: Array<String> = item.backupsName.split(",".toRegex()).toTypedArray()
                val ids: Array<String> = item.backupsId.split(",".toRegex()).toTypedArray()
                if (names.size == ids.size) {
                    for (i in names.indices) {
                        // Unlike the other getters, this one passes a third constructor argument,
                        // which is always an empty string here.
                        arrayList.add(CommonTypeItem(names[i], ids[i], ""))
                    }
                }
            }
            return arrayList
        }
    }
}
