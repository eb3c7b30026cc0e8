/*
 * Concrete gift balance entity, adding nothing to the gift_balance mapping it inherits.
 */
package com.dtyunxi.yundt.cube.center.rebate.dao.eo.gift;

public class GiftBalanceEo extends StdGiftBalanceEo {
}
