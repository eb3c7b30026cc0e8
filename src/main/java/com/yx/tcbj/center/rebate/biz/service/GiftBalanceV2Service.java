/*
 * Contract for undoing a customer's gift balance freeze; callers receive a Void result.
 */
package com.yx.tcbj.center.rebate.biz.service;

import com.yx.tcbj.center.rebate.api.dto.request.RollbackGiftBalanceFreezeReqDto;

public interface GiftBalanceV2Service {

    Void rollbackGiftBalanceFreeze(RollbackGiftBalanceFreezeReqDto reqDto);
}
