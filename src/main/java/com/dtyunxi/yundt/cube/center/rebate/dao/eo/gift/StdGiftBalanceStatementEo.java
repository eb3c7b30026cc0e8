/*
 * Maps a gift_balance_statement row: a trade amount for a customer and business number, with trade
 * type and income/expenditure codes plus BaseEo's id, timestamps and dr.
 */
package com.dtyunxi.yundt.cube.center.rebate.dao.eo.gift;

import com.baomidou.mybatisplus.annotation.TableName;
import com.dtyunxi.eo.BaseEo;

import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("gift_balance_statement")
public class StdGiftBalanceStatementEo extends BaseEo {

    private Long customerId;

    private String businessNo;

    private BigDecimal tradeAmount;

    private String tradeType;

    private String incomeExpenditure;
}
