/*
 * MyBatis-Plus mapper giving generic CRUD over GiftBalanceRecordEo rows, picked up by the
 * application's @MapperScan.
 */
package com.dtyunxi.yundt.cube.center.rebate.dao.gift.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dtyunxi.yundt.cube.center.rebate.dao.eo.gift.GiftBalanceRecordEo;

public interface GiftBalanceRecordMapper extends BaseMapper<GiftBalanceRecordEo> {
}
