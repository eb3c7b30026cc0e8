/*
 * Reverses a customer's gift-balance freeze inside one transaction. It locks the newest matching
 * freeze row, then the customer's balance row. It subtracts the frozen amount from both the total
 * and the frozen balance, and sets dr to 1 on the matching statement, record, record-detail and
 * freeze rows. Every later step uses the business number and freeze amount of the freeze row found
 * first. If either locked lookup finds nothing, the method returns before any write.
 */
package com.yx.tcbj.center.rebate.biz.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.dtyunxi.eo.BaseEo;
import com.dtyunxi.yundt.cube.center.rebate.dao.eo.gift.GiftBalanceEo;
import com.dtyunxi.yundt.cube.center.rebate.dao.eo.gift.GiftBalanceFreezeEo;
import com.dtyunxi.yundt.cube.center.rebate.dao.eo.gift.GiftBalanceRecordDetailEo;
import com.dtyunxi.yundt.cube.center.rebate.dao.eo.gift.GiftBalanceRecordEo;
import com.dtyunxi.yundt.cube.center.rebate.dao.eo.gift.GiftBalanceStatementEo;
import com.dtyunxi.yundt.cube.center.rebate.dao.eo.gift.StdGiftBalanceEo;
import com.dtyunxi.yundt.cube.center.rebate.dao.eo.gift.StdGiftBalanceFreezeEo;
import com.dtyunxi.yundt.cube.center.rebate.dao.eo.gift.StdGiftBalanceRecordDetailEo;
import com.dtyunxi.yundt.cube.center.rebate.dao.eo.gift.StdGiftBalanceRecordEo;
import com.dtyunxi.yundt.cube.center.rebate.dao.eo.gift.StdGiftBalanceStatementEo;
import com.dtyunxi.yundt.cube.center.rebate.dao.gift.mapper.GiftBalanceFreezeMapper;
import com.dtyunxi.yundt.cube.center.rebate.dao.gift.mapper.GiftBalanceMapper;
import com.dtyunxi.yundt.cube.center.rebate.dao.gift.mapper.GiftBalanceRecordDetailMapper;
import com.dtyunxi.yundt.cube.center.rebate.dao.gift.mapper.GiftBalanceRecordMapper;
import com.dtyunxi.yundt.cube.center.rebate.dao.gift.mapper.GiftBalanceStatementMapper;
import com.yx.tcbj.center.rebate.api.dto.request.RollbackGiftBalanceFreezeReqDto;
import com.yx.tcbj.center.rebate.biz.service.GiftBalanceV2Service;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class GiftBalanceV2ServiceImpl implements GiftBalanceV2Service {

    private static final Logger logger = LoggerFactory.getLogger(GiftBalanceV2ServiceImpl.class);

    @Resource
    private GiftBalanceFreezeMapper giftBalanceFreezeMapper;
    @Resource
    private GiftBalanceMapper giftBalanceMapper;
    @Resource
    private GiftBalanceStatementMapper giftBalanceStatementMapper;
    @Resource
    private GiftBalanceRecordDetailMapper giftBalanceRecordDetailMapper;
    @Resource
    private GiftBalanceRecordMapper giftBalanceRecordMapper;

    @Override
    @Transactional
    public Void rollbackGiftBalanceFreeze(RollbackGiftBalanceFreezeReqDto reqDto) {
        logger.info("rollbackGiftBalanceFreeze开始");
        //查询客户额度冻结表  判断是否存在
        LambdaQueryWrapper<GiftBalanceFreezeEo> queryFreezeWrapper = new LambdaQueryWrapper<GiftBalanceFreezeEo>()
                .eq(!Objects.isNull(reqDto.getCustomerId()),GiftBalanceFreezeEo::getCustomerId,reqDto.getCustomerId())
                .eq(!Objects.isNull(reqDto.getBusinessNo()),GiftBalanceFreezeEo::getBusinessNo,reqDto.getBusinessNo())
                .eq(GiftBalanceFreezeEo::getStatus, "01")
                .eq(GiftBalanceFreezeEo::getDr, "0")
                .orderByDesc(GiftBalanceFreezeEo::getCreateTime)
                .last("limit 1 for update");

        GiftBalanceFreezeEo giftBalanceFreezeEo = giftBalanceFreezeMapper.selectOne(queryFreezeWrapper);
        logger.info("giftBalanceFreezeEo={}", JSON.toJSONString(giftBalanceFreezeEo));
        // A missing row, or one without an id, means nothing is frozen to release, so the call
        // changes nothing.
        if(giftBalanceFreezeEo == null || giftBalanceFreezeEo.getId() == null){
            logger.info("查询冻结额度单不存在，不用回滚 reqDto={}",reqDto);
            return null;
        }

        //查询客户账户额度表
        LambdaQueryWrapper<GiftBalanceEo> queryBalanceWrapper = new LambdaQueryWrapper<GiftBalanceEo>()
                .eq(GiftBalanceEo::getCustomerId, reqDto.getCustomerId())
                .last("for update");
        // The balance row is locked after the freeze row, so both rows are fixed before the new
        // amounts are computed.
        GiftBalanceEo originGiftBalanceEo = giftBalanceMapper.selectOne(queryBalanceWrapper);
        logger.info("originGiftBalanceEo={}", JSON.toJSONString(originGiftBalanceEo));
        if(originGiftBalanceEo == null || originGiftBalanceEo.getId() == null){
            logger.info("查询客户赠品额度表，数据不存在，不用回滚 reqDto={}",reqDto);
            return null;
        }

        //更新客户账户额度表
        //总额度减，冻结额度减
        GiftBalanceEo updatedGiftBalanceEo = new GiftBalanceEo();
        // Both balances drop by the same frozen amount. With a balance of 500, a frozen balance of
        // 200 and a freeze amount of 50, the row is written as 450 and 150.
        updatedGiftBalanceEo.setBalance(originGiftBalanceEo.getBalance().subtract(giftBalanceFreezeEo.getFreezeAmount()));
        updatedGiftBalanceEo.setFreezeBalance(originGiftBalanceEo.getFreezeBalance().subtract(giftBalanceFreezeEo.getFreezeAmount()));
        updatedGiftBalanceEo.setUpdateTime(new Date());
        // The update matches on customer id, not on the id of the row loaded above.
        giftBalanceMapper.update(updatedGiftBalanceEo,new LambdaQueryWrapper<GiftBalanceEo>()
                .eq(GiftBalanceEo::getCustomerId, reqDto.getCustomerId()));

        //客户赠品账户流水表  逻辑删除
        GiftBalanceStatementEo giftBalanceStatementEo = new GiftBalanceStatementEo();
        giftBalanceStatementEo.setDr(1);
        // Only statement rows whose business number and trade amount equal the freeze row's, and
        // whose trade type and income/expenditure are both "01", get dr 1. The customer's other
        // statement rows keep their dr value.
        giftBalanceStatementMapper.update(giftBalanceStatementEo,new LambdaQueryWrapper<GiftBalanceStatementEo>()
                .eq(GiftBalanceStatementEo::getCustomerId, reqDto.getCustomerId())
                .eq(GiftBalanceStatementEo::getBusinessNo, giftBalanceFreezeEo.getBusinessNo())
                .eq(GiftBalanceStatementEo::getTradeAmount, giftBalanceFreezeEo.getFreezeAmount())
                .eq(GiftBalanceStatementEo::getTradeType, "01")
                .eq(GiftBalanceStatementEo::getIncomeExpenditure, "01"));

        //客户赠品记录表 逻辑删除
        GiftBalanceRecordEo giftBalanceRecordEo = new GiftBalanceRecordEo();
        giftBalanceRecordEo.setDr(1);
        // Records match on order number against the freeze's business number, and on gift amount
        // against the freeze amount, so a record with a different amount is left as it is.
        giftBalanceRecordMapper.update(giftBalanceRecordEo,new LambdaQueryWrapper<GiftBalanceRecordEo>()
                .eq(GiftBalanceRecordEo::getCustomerId, reqDto.getCustomerId())
                .eq(GiftBalanceRecordEo::getOrderNo, giftBalanceFreezeEo.getBusinessNo())
                .eq(GiftBalanceRecordEo::getGiftAmount, giftBalanceFreezeEo.getFreezeAmount()));

        //客户赠品记录明细表 逻辑删除
        GiftBalanceRecordDetailEo giftBalanceRecordDetailEo = new GiftBalanceRecordDetailEo();
        giftBalanceRecordDetailEo.setDr(1);
        // Detail rows use the same three conditions as the records above.
        giftBalanceRecordDetailMapper.update(giftBalanceRecordDetailEo,new LambdaQueryWrapper<GiftBalanceRecordDetailEo>()
                .eq(GiftBalanceRecordDetailEo::getCustomerId, reqDto.getCustomerId())
                .eq(GiftBalanceRecordDetailEo::getOrderNo, giftBalanceFreezeEo.getBusinessNo())
                .eq(GiftBalanceRecordDetailEo::getGiftAmount, giftBalanceFreezeEo.getFreezeAmount()));

        //客户额度冻结表  逻辑删除
        GiftBalanceFreezeEo logicDeleteGiftBalanceFreezeEo = new GiftBalanceFreezeEo();
        // The freeze row is marked last and by the id found at the start, so exactly the row
        // locked above is retired. Its dr is no longer "0", so it no longer matches the first
        // query.
        logicDeleteGiftBalanceFreezeEo.setId(giftBalanceFreezeEo.getId());
        logicDeleteGiftBalanceFreezeEo.setDr(1);
        giftBalanceFreezeMapper.updateById(logicDeleteGiftBalanceFreezeEo);

        logger.info("rollbackGiftBalanceFreeze结束");
        return null;
    }
}
