// Stand-in for the platform's base entity, which no registry serves.
package com.dtyunxi.eo;

import java.util.Date;

import lombok.Data;

@Data
public class BaseEo {

    private Long id;

    private Date createTime;

    private Date updateTime;

    private Integer dr;
}
