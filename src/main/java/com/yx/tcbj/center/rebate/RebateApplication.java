/*
 * Boots the Spring application; @MapperScan registers the gift mapper interfaces from their
 * package as beans, so they can be injected despite living outside this class's package.
 */
package com.yx.tcbj.center.rebate;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
@MapperScan("com.dtyunxi.yundt.cube.center.rebate.dao.gift.mapper")
public class RebateApplication {

    public static void main(String[] args) {
        SpringApplication.run(RebateApplication.class, args);
    }
}
