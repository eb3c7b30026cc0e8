/*
 * Maps a gift_balance row: a customer's balance and the frozen part of it, plus BaseEo's id,
 * timestamps and dr flag.
 */
package com.dtyunxi.yundt.cube.center.rebate.dao.eo.gift;

import com.baomidou.mybatisplus.annotation.TableName;
import com.dtyunxi.eo.BaseEo;

import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("gift_balance")
public class StdGiftBalanceEo extends BaseEo {

    private Long customerId;

    private BigDecimal balance;

    private BigDecimal freezeBalance;
}
