/*
 * MyBatis-Plus mapper giving generic CRUD over GiftBalanceEo rows, found through @MapperScan.
 */
package com.dtyunxi.yundt.cube.center.rebate.dao.gift.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dtyunxi.yundt.cube.center.rebate.dao.eo.gift.GiftBalanceEo;

public interface GiftBalanceMapper extends BaseMapper<GiftBalanceEo> {
}
