/*
 * MyBatis-Plus mapper giving generic CRUD over GiftBalanceFreezeEo rows, picked up by the
 * application's @MapperScan.
 */
package com.dtyunxi.yundt.cube.center.rebate.dao.gift.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dtyunxi.yundt.cube.center.rebate.dao.eo.gift.GiftBalanceFreezeEo;

public interface GiftBalanceFreezeMapper extends BaseMapper<GiftBalanceFreezeEo> {
}
