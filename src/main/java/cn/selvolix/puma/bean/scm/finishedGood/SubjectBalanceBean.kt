/*
 * Holds four balance amounts as an immutable value with generated equals, hashCode, copy and
 * toString.
 */
package cn.selvolix.puma.bean.scm.finishedGood

data class SubjectBalanceBean(val beginAmount: Double, val crAmount: Double, val drAmount: Double, val endAmount: Double)
