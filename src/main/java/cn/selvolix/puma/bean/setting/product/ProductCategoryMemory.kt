package cn.selvolix.puma.bean.setting.product

import cn.selvolix.commonbiz.bean.common.Category

/**
 * 产品分类列表内存缓存
 */
data class ProductCategoryMemory(val list:List<Category>?)
