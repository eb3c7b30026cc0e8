/*
 * Request naming the customer and business number, which tests also pass as null.
 */
package com.yx.tcbj.center.rebate.api.dto.request;

import lombok.Data;

@Data
public class RollbackGiftBalanceFreezeReqDto {

    private Long customerId;

    private String businessNo;
}
