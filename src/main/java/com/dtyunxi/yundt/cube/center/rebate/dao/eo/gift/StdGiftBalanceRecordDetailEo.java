/*
 * Maps a gift_balance_record_detail row tying a gift amount to a customer and order number,
 * alongside BaseEo's id, timestamps and dr flag.
 */
package com.dtyunxi.yundt.cube.center.rebate.dao.eo.gift;

import com.baomidou.mybatisplus.annotation.TableName;
import com.dtyunxi.eo.BaseEo;

import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("gift_balance_record_detail")
public class StdGiftBalanceRecordDetailEo extends BaseEo {

    private Long customerId;

    private String orderNo;

    private BigDecimal giftAmount;
}
