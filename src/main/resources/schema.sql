CREATE TABLE IF NOT EXISTS gift_balance (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    customer_id BIGINT,
    balance DECIMAL(18, 2),
    freeze_balance DECIMAL(18, 2),
    create_time DATETIME,
    update_time DATETIME,
    dr INT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS gift_balance_freeze (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    customer_id BIGINT,
    business_no VARCHAR(64),
    status VARCHAR(8),
    freeze_amount DECIMAL(18, 2),
    create_time DATETIME,
    update_time DATETIME,
    dr INT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS gift_balance_statement (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    customer_id BIGINT,
    business_no VARCHAR(64),
    trade_amount DECIMAL(18, 2),
    trade_type VARCHAR(8),
    income_expenditure VARCHAR(8),
    create_time DATETIME,
    update_time DATETIME,
    dr INT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS gift_balance_record (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    customer_id BIGINT,
    order_no VARCHAR(64),
    gift_amount DECIMAL(18, 2),
    create_time DATETIME,
    update_time DATETIME,
    dr INT DEFAULT 0
);

CREATE TABLE IF NOT EXISTS gift_balance_record_detail (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    customer_id BIGINT,
    order_no VARCHAR(64),
    gift_amount DECIMAL(18, 2),
    create_time DATETIME,
    update_time DATETIME,
    dr INT DEFAULT 0
);
