/*
 * Runs rollbackGiftBalanceFreeze against in-memory H2 in MySQL mode, seeding rows with
 * JdbcTemplate and then checking one customer's balance and freeze_balance through balances and
 * each table's dr flags through drs. Class-level @Transactional rolls every test back except the
 * concurrency test, which opts out.
 */
package com.yx.tcbj.center.rebate.biz.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.yx.tcbj.center.rebate.RebateApplication;
import com.yx.tcbj.center.rebate.api.dto.request.RollbackGiftBalanceFreezeReqDto;
import com.yx.tcbj.center.rebate.biz.service.GiftBalanceV2Service;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionTemplate;

@SpringBootTest(classes = RebateApplication.class, properties = "spring.datasource.url=jdbc:h2:mem:rebate;MODE=MySQL")
@Transactional
class GiftBalanceV2ServiceImplTest {

    @Resource
    private GiftBalanceV2Service giftBalanceV2Service;
    @Resource
    private JdbcTemplate jdbc;
    @Resource
    private TransactionTemplate transactionTemplate;

    @Test
    void rollsBackNewestActiveFreezeThenTheNext() {
        // Customer 1: 100 balance, 50 frozen, split into an older 20 freeze and a newer 30 freeze
        // under SO1.
        jdbc.update("INSERT INTO gift_balance (customer_id, balance, freeze_balance) VALUES (1, 100, 50)");
        jdbc.update("INSERT INTO gift_balance_freeze (customer_id, business_no, status, freeze_amount, create_time)"
                + " VALUES (1, 'SO1', '01', 20, '2026-01-01 00:00:00'), (1, 'SO1', '01', 30, '2026-01-02 00:00:00')");
        jdbc.update("INSERT INTO gift_balance_statement (customer_id, business_no, trade_amount, trade_type, income_expenditure)"
                + " VALUES (1, 'SO1', 30, '01', '01'), (1, 'SO1', 20, '01', '01')");
        jdbc.update("INSERT INTO gift_balance_record (customer_id, order_no, gift_amount) VALUES (1, 'SO1', 30)");
        jdbc.update("INSERT INTO gift_balance_record_detail (customer_id, order_no, gift_amount) VALUES (1, 'SO1', 30), (1, 'SO2', 30)");

        // The newest freeze, 30, goes first: balance 100-30=70, frozen 50-30=20, and dr=1 lands on
        // that freeze, the 30 statement, the record and SO1's detail but not SO2's.
        rollback(1L, "SO1");
        assertEquals(List.of(new BigDecimal("70.00"), new BigDecimal("20.00")), balances(1L));
        assertEquals(List.of(0, 1), drs("gift_balance_freeze"));
        assertEquals(List.of(1, 0), drs("gift_balance_statement"));
        assertEquals(List.of(1), drs("gift_balance_record"));
        assertEquals(List.of(1, 0), drs("gift_balance_record_detail"));

        // A null business number still takes customer 1's remaining 20 freeze: 70-20=50 and
        // 20-20=0, with every freeze and statement row now marked.
        rollback(1L, null);
        assertEquals(List.of(new BigDecimal("50.00"), new BigDecimal("0.00")), balances(1L));
        assertEquals(List.of(1, 1), drs("gift_balance_freeze"));
        assertEquals(List.of(1, 1), drs("gift_balance_statement"));
    }

    @Test
    @Transactional(propagation = Propagation.NOT_SUPPORTED)
    void concurrentRollbacksTakeEachFreezeOnce() throws Exception {
        jdbc.update("INSERT INTO gift_balance (customer_id, balance, freeze_balance) VALUES (3, 100, 50)");
        jdbc.update("INSERT INTO gift_balance_freeze (customer_id, business_no, status, freeze_amount) VALUES (3, 'SO3', '01', 20), (3, 'SO3', '01', 30)");
        Thread second = new Thread(() -> rollback(3L, "SO3"));
        // The outer transaction holds the first rollback uncommitted for half a second while the
        // second thread starts its own call against the same freezes.
        transactionTemplate.executeWithoutResult(status -> {
            rollback(3L, "SO3");
            second.start();
            LockSupport.parkNanos(500_000_000L);
        });
        second.join();
        // Committed freeze rows are deleted because drs reads whole tables and would carry them
        // into other tests' dr lists.
        jdbc.update("DELETE FROM gift_balance_freeze");
        // Each freeze taken once gives 100-30-20=50 and 50-50=0; taking the 30 freeze twice would
        // leave 40 and -10.
        assertEquals(List.of(new BigDecimal("50.00"), new BigDecimal("0.00")), balances(3L));
    }

    @Test
    void changesNothingWithoutActiveFreezeOrBalance() {
        jdbc.update("INSERT INTO gift_balance (customer_id, balance, freeze_balance) VALUES (1, 100, 50)");
        // Customer 1's only freeze has status 02 rather than 01, and customer 2 has an 01 freeze
        // but no gift_balance row; neither call may change anything.
        jdbc.update("INSERT INTO gift_balance_freeze (customer_id, business_no, status, freeze_amount)"
                + " VALUES (1, 'SO1', '02', 30), (2, 'SO2', '01', 30)");
        jdbc.update("INSERT INTO gift_balance_statement (customer_id, business_no, trade_amount, trade_type, income_expenditure)"
                + " VALUES (1, 'SO1', 30, '01', '01'), (2, 'SO2', 30, '01', '01')");

        rollback(1L, "SO1");
        rollback(2L, "SO2");
        assertEquals(List.of(new BigDecimal("100.00"), new BigDecimal("50.00")), balances(1L));
        assertEquals(List.of(0, 0), drs("gift_balance_freeze"));
        assertEquals(List.of(0, 0), drs("gift_balance_statement"));
    }

    private void rollback(Long customerId, String businessNo) {
        RollbackGiftBalanceFreezeReqDto reqDto = new RollbackGiftBalanceFreezeReqDto();
        reqDto.setCustomerId(customerId);
        reqDto.setBusinessNo(businessNo);
        giftBalanceV2Service.rollbackGiftBalanceFreeze(reqDto);
    }

    private List<BigDecimal> balances(Long customerId) {
        return jdbc.queryForObject("SELECT balance, freeze_balance FROM gift_balance WHERE customer_id = ?",
                (rs, i) -> List.of(rs.getBigDecimal(1), rs.getBigDecimal(2)), customerId);
    }

    /**
     * Lists the dr flag of every row in table, ordered by id.
     */
    private List<Integer> drs(String table) {
        return jdbc.queryForList("SELECT dr FROM " + table + " ORDER BY id", Integer.class);
    }
}
