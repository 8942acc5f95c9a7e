package cn.selvolix.puma.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Product-line rule the goods/contract add jobs rest on: the unit price is backed out of a line
 * amount through quantity and discount, and tax is added on top (taxType "0") or left out ("2").
 */
public class BizDataUtilPriceTest {

    @Test
    public void calculatePrice_backsOutUnitPrice_andTaxFollowsTaxType() {
        // amount 90, quantity 10, discount 90% -> 90 / (10 x 0.9) = 10
        assertEquals(10.0, BizDataUtil.calculatePrice("101", 90, 10, 90, 13, "1"), 0);
        // price 10 x quantity 10 x 90% = 90, tax 13% on top -> 11.7
        assertEquals(11.7, BizDataUtil.calculateTaxAmount("101", 10, 10, 90, 13, "0"), 0);
        assertEquals(0.0, BizDataUtil.calculateTaxAmount("101", 10, 10, 90, 13, "2"), 0);
    }
}
